/*
 * Stand-in for the ad request of the Google AdMob SDK (see AdView): it asks for nothing.
 */
package com.google.ads;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public void addTestDevice(String deviceId) {
	}
}
