package com.dornetor.chocolate.toffi.lolipop.wallpaper;

/**
 * Gson-style holder pairing an equities object with a long.
 */
public class ettan {
    public equities abdulhameed;
    public long slovak;
}
