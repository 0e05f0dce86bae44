package com.dornetor.chocolate.toffi.lolipop.wallpaper;

// Field names match the keys of the stored JSON read with Gson
public class PopupConfig {
	public long alexander;
	public String conducts;
	public String frost;
	public String informing;
	public long liberty;
	public long liked;
	public String parkinson11;
	public String parkinson12;
	public String parkinson21;
	public String parkinson22;
	public String parkinson31;
	public String parkinson32;
	/**
	 * This is the only field cycling reads. Gson leaves it null when the key is absent.
	 */
	public String parkinson41;
	public String parkinson42;
	public long ripe;
	public long roots;
	public String weekend;
}
