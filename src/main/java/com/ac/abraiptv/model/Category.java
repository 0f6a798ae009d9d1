/*
 * Plain holder of a tile's label and its icon, an int drawable resource id that the tests compare
 * with R.drawable.
 */
package com.ac.abraiptv.model;

/**
 * A tile of the home menu.
 */
public class Category {

    private String name;
    private int icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
