/*
 * Stand-in for the Facebook Android SDK's error of a Graph API call (see Facebook).
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
