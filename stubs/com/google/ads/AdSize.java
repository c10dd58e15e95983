/*
 * Stand-in for the banner size of the Google AdMob SDK (see AdView): a name only.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
