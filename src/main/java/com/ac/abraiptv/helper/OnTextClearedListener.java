package com.ac.abraiptv.helper;

/**
 * Set through ClearableEditText.setOnTextClearedListener, which holds one listener at a time.
 */
public interface OnTextClearedListener {

    /**
     * Called when the clear control is tapped, before the text is cleared.
     */
    void onTextCleared();
}
