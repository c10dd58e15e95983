/*
 * Stand-in for the Facebook Android SDK's sign-in and Graph API posting. There is no network
 * and no Facebook here: authorize() signs in at once and completes the listener, and request()
 * answers with a reply made from the path, method and parameters it was given.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

	public static final int FORCE_DIALOG_AUTH = -1;

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	// a token that never expires has 0 as its expiry
	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		accessToken = appId + ":" + TextUtils.join(",", permissions);
		accessExpires = 0;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public String request(String graphPath) throws JSONException {
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("path", graphPath);
		reply.put("method", httpMethod);
		for (String key : parameters.keySet()) {
			reply.put(key, parameters.getString(key));
		}
		return reply.toString();
	}

	public static interface DialogListener {

		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
