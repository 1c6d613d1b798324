package com.badlogic.gdx;

/**
 * A quiz question in res/txt/waste_test.txt: the answers a, and r the right one counted from 1.
 */
public class LitQuestion {
    public String q;
    public String[] a;
    public int r;
}
