package com.ac.abraiptv;

import static org.junit.Assert.assertEquals;

import com.ac.abraiptv.helper.Function;

import org.junit.Test;

/** The EPG rows rest on this: an unreadable time shows as nothing rather than failing the row. */
public class HelperTest {

    @Test
    public void anUnreadableEpgTimeIsEmpty() {
        assertEquals("", Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", "tonight"));
        assertEquals("", Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", null));
    }
}
