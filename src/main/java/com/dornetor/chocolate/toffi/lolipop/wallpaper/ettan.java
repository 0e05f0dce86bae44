package com.dornetor.chocolate.toffi.lolipop.wallpaper;

/**
 * Gson-style holder pairing a PopupConfig object with a long.
 */
public class ettan {
    public PopupConfig abdulhameed;
    public long slovak;
}
