package com.bravelix.horizontalscrollmenulibrary.extras;

/**
 * One entry of a HorizontalScrollMenuView: an icon, a label and whether it is marked selected.
 */
public class MenuItem {
    private int icon;
    private String text;
    private boolean selected;

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
