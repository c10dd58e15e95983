package com.braveza.bronze;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefrence {

	private static final String PREF_NAME = "WritersProgressBar";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_SHOW_IN_WIDGET = "showInWidget";

	SharedPreferences pref;

	public Prefrence(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	// "" while no password was set
	public String getPassword() {
		return pref.getString(KEY_PASSWORD, "");
	}

	public void setPassword(String password) {
		pref.edit().putString(KEY_PASSWORD, password).commit();
	}

	// id of the book shown in the widget, -1 while none was chosen
	public long getShowInWidget() {
		return pref.getLong(KEY_SHOW_IN_WIDGET, -1);
	}

	public void setShowInWidget(long id) {
		pref.edit().putLong(KEY_SHOW_IN_WIDGET, id).commit();
	}
}
