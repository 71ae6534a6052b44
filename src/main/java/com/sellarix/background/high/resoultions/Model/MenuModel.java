/*
 * Plain mutable holder for one menu entry's title, selected flag and integer id, filled through
 * setters; until set they read as null, false and zero.
 */
package com.sellarix.background.high.resoultions.Model;

public class MenuModel {

    private String stringMenuTitle;
    /**
     * Defaults to false, so a new entry starts unselected.
     */
    private boolean boolMenuSelect;
    private int intMenuId;

    public String getStringMenuTitle() {
        return stringMenuTitle;
    }

    public void setStringMenuTitle(String stringMenuTitle) {
        this.stringMenuTitle = stringMenuTitle;
    }

    public boolean isBoolMenuSelect() {
        return boolMenuSelect;
    }

    public void setBoolMenuSelect(boolean boolMenuSelect) {
        this.boolMenuSelect = boolMenuSelect;
    }

    public int getIntMenuId() {
        return intMenuId;
    }

    public void setIntMenuId(int intMenuId) {
        this.intMenuId = intMenuId;
    }
}
