package com.badlogic.gdx;

/**
 * One of the four kinds of waste in res/txt/waste_kind.txt.
 */
public class WasteKind {
    public String name;
    public String intro;
    /** Image names under res/laji_intro/. */
    public String icon;
    public String detail_pic;
    public String desc;
}
