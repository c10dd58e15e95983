/*
 * Shows the app name in the script font for two seconds, then opens the home screen and closes
 * itself.
 */
package com.braveza.bronze;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

public class Splash extends Activity{

	TextView writerTextView, applicationTextView;

	/**
	 * Delay in milliseconds before the home screen is opened.
	 */
	private static final int SPLASH_DISPLAY_TIME = 2000;	//..For Splash information


	@Override
	protected void onCreate(Bundle saveInstanseState) {
		super.onCreate(saveInstanseState);

		// Must come before setContentView, since a window feature cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);


		Typeface casulTypeface = Typeface.createFromAsset(getAssets(),  "fonts/Casual Script SSi.ttf");

		writerTextView = (TextView)findViewById(R.id.writerTextView);
		writerTextView.setTypeface(casulTypeface,Typeface.NORMAL);
		writerTextView.setText("Writer's");
		writerTextView.setTextColor(getResources().getColor(R.color.purewhite));

		applicationTextView = (TextView)findViewById(R.id.applicationTextView);
		applicationTextView.setTypeface(casulTypeface, Typeface.NORMAL);
		applicationTextView.setText("Progress Bar");
		applicationTextView.setTextColor(getResources().getColor(R.color.purewhite));

		startupCode();
	}

	/**
	 * Back is ignored, so the timed switch to the home screen always happens.
	 */
	@Override
	public void onBackPressed() { 
	}
	
	public void startupCode(){
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run(){
				Intent loginIntent = new Intent(Splash.this, HomeActivity.class);
				startActivity(loginIntent);
				// Finishing takes the splash off the back stack, so pressing back on the home
				// screen does not return here.
				finish();
			}

		}, SPLASH_DISPLAY_TIME);
	}
}
