package com.ac.abraiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ImageView;

import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.helper.ImageFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the EPG rows and movie posters rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    @Test
    public void epgTimesBecomeHoursAndAnUnreadableOneIsEmpty() {
        assertEquals("07:05", Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", "2026-12-12 07:05:00"));
        assertEquals("", Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", "tonight"));
        assertEquals("", Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", null));
    }

    @Test
    public void onlyInlineImageDataIsDecodedIntoThePoster() {
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAGCAIAAABrW6giAAAAEElEQVR4XmNYKxIORwyUcgAIWhpBQjML4gAAAABJRU5ErkJggg==";
        ImageView poster = new ImageView(TestSupport.context());
        ImageFunction.base64ImageView("http://127.0.0.1/" + png, poster);
        assertNull(poster.getDrawable());
        ImageFunction.base64ImageView(png, poster);
        assertNotNull(poster.getDrawable());
    }
}
