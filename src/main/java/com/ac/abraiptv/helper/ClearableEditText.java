/*
 * Shows or hides a clear icon in the end compound-drawable slot as the text changes, and
 * intercepts touches that land on that icon. Whether the end slot is non-null is the shared state:
 * setClearIconVisible writes it and onTouchEvent reads it to decide whether a touch is on the
 * control. The listener comes in through the setter and is called on release.
 */
package com.ac.abraiptv.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear control at its end, shown while it holds text. A tap on the control tells
 * the listener first, while the text is still there, then clears the field.
 */
public class ClearableEditText extends AppCompatEditText {

    private Drawable clearIcon;
    private OnTextClearedListener onTextClearedListener;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // The drawable needs bounds set, since compound drawables are drawn with the bounds they
        // already have.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnTextClearedListener(OnTextClearedListener onTextClearedListener) {
        this.onTextClearedListener = onTextClearedListener;
    }

    private void setClearIconVisible(boolean visible) {
        // Indexes 0 to 3 are start, top, end and bottom; only the end slot changes, so any other
        // drawables set in XML stay.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is measured from the right edge. On a field 400 px wide with 16 px right
        // padding and a 48 px icon, touches with x above 336 count.
        boolean onIcon = getCompoundDrawablesRelative()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth();
        if (onIcon) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (onTextClearedListener != null) {
                    onTextClearedListener.onTextCleared();
                }
                setText("");
            }
            // Down and move events on the icon are consumed too, so the text cursor does not move
            // before the ACTION_UP.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
