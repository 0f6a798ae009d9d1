package com.ac.abraiptv.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

public class ImageFunction {

    /**
     * Shows an image sent inline as Base64 data ("data:image/png;base64,..." or bare Base64). An
     * address or anything that does not decode to an image leaves the view as it is.
     */
    public static void base64ImageView(String data, ImageView imageView) {
        // Addresses are skipped; only inline data is decoded here.
        if (data == null || data.contains("://")) {
            return;
        }
        try {
            // With no comma, indexOf gives -1 and the whole string is decoded, so bare Base64
            // works too.
            byte[] bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
