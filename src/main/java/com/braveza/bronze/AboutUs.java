/*
 * An about screen. It shows the app's version, contact and blog text with clickable links in
 * Arial, and a header title in a script font. A drop-down quick-action popup holds one Settings
 * item. The popup opens when dropDownlinLay is tapped, or on the options-menu callbacks anchored
 * to v1. It is dismissed on pause and on configuration change so it does not outlive its anchor. A
 * banner ad is added to a container layout and loaded with test-device settings. goSetting opens a
 * plain-text share chooser.
 */
package com.braveza.bronze;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AboutUs extends Activity {

	AdView adView;
	RelativeLayout layoutTextView;
	private AdRequest adRequest;
	private RelativeLayout addRealtiveLayout;
	DataBaseHandler db;
	TextView textViewAbout, AboutText;
	private QuickAction quickAction;
	/**
	 * Action id given to the single quick-action item; the click listener compares against it to
	 * decide where to navigate.
	 */
	private static final int ID_Settings = 1;
	ScrollView scroller;
	/*
	 * Header
	 */
	TextView actionTitle;
	Button actionTitle1;
	private LinearLayout searchHeight;
	View v1;
	private LinearLayout dropDownlinLay;

	@Override
	protected void onCreate(Bundle saveInstanseState) {
		super.onCreate(saveInstanseState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acitivity_aboutus);
		String writerText = "Writer's Progress Bar\n Version 1.5\n";
		String feedBackText = "\nReport bugs and send comments, \nfeedback, and suggestions for improvements\nby emailing\n";
		String emailID = "<a href='contact@novelmeter.example'>contact@novelmeter.example</a>";
		String kickStarttext = "\n\nFor updates on our Kickstarter project, go to our blog at\n";
		String blogAddress = "<a href='www.novelmeter-blog.example'>www.novelmeter-blog.example</a>";
		String copyrightText = "\n\nCopyright © 2013 Inkwell Labs, LLC";
		textViewAbout = (TextView) findViewById(R.id.textViewAbout);
		// The auto-link mask must be set before setText, because linkification is applied when the
		// text is set.
		textViewAbout.setLinksClickable(true);
		textViewAbout.setAutoLinkMask(Linkify.ALL);
		// The + concatenation turns each Html.fromHtml result into plain text, so the clickable
		// links come from the auto-link mask rather than from the HTML anchors.
		textViewAbout.setText(writerText + feedBackText + Html.fromHtml(emailID) + kickStarttext + Html.fromHtml(blogAddress) + copyrightText);
		db = new DataBaseHandler(this);
		AboutText = (TextView) findViewById(R.id.AboutTextID);
		Typeface casulTypeface = Typeface.createFromAsset(getAssets(), "fonts/Casual Script SSi.ttf");
		Typeface arialTypeface = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");

		/*
		 * Header
		 */
		actionTitle = (TextView) findViewById(R.id.actionTitle);
		actionTitle.setTypeface(casulTypeface, Typeface.NORMAL);
		actionTitle.setText("Writer's Progress Bar");
		actionTitle.setTextColor(getResources().getColor(R.color.purewhite));

		textViewAbout.setTypeface(arialTypeface, Typeface.NORMAL);
		AboutText.setTypeface(arialTypeface, Typeface.NORMAL);

		ActionItem nextItem = new ActionItem(ID_Settings, "Settings", null);
		nextItem.setSticky(true);
		// vertical quick action menu
		quickAction = new QuickAction(this, 1);
		quickAction.addActionItem(nextItem);

		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// here we can filter which action item was clicked with pos or
				// actionId
				// parameter
				if (actionId == ID_Settings) {
					Intent i = new Intent(AboutUs.this, SettingActivity.class);
					// With CLEAR_TOP and SINGLE_TOP, an existing SettingActivity in the task has
					// the activities above it closed and receives the intent in onNewIntent
					// instead of being recreated.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
				}

			}
		});

		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			public void onDismiss() {

			}
		});
		/*
		 * QuickAction Ends
		 */
		searchHeight = (LinearLayout) findViewById(R.id.searchHeight);
		// The second child of the search bar is the anchor for the menu-key popup; it is null when
		// the bar has fewer than two children, which the menu callbacks check.
		v1 = searchHeight.getChildAt(1);

		dropDownlinLay = (LinearLayout) findViewById(R.id.dropDownlinLay);
		dropDownlinLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quickAction.show(v);
				quickAction.setAnimStyle(4);

			}
		});

		// Create an ad.
		adView = new AdView(this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Add the ad to the view.
		addRealtiveLayout = (RelativeLayout) findViewById(R.id.addLayoutID);
		// The ad view is inserted into the layout before loading so the banner has a parent to
		// draw in once a response arrives.
		addRealtiveLayout.addView(adView);
		// Initiate a generic request to load it with an ad
		adRequest = new AdRequest();

		// for real devices
		// ------------

		adRequest.addTestDevice(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

		// for emulators
		// ------------

		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);

		adView.loadAd(adRequest);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// This runs only for configuration changes the activity declares it handles itself;
		// dismissing here keeps the popup from staying at a position computed for the old layout.
		quickAction.dismiss();

	}

	/*
	 * This event is call when click on Home
	 */
	public void onHome(View v) {
		Intent i = new Intent(AboutUs.this, HomeActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Opening the options menu shows the quick-action popup instead of a menu; the super call
		// still returns the default menu result.
		if (v1 != null) {
			quickAction.show(v1);
			quickAction.setAnimStyle(4);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// onPrepareOptionsMenu runs each time the menu is about to show, so the popup reappears on
		// every menu-key press, not only the first.
		if (v1 != null) {
			quickAction.show(v1);
			quickAction.setAnimStyle(4);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Click handler bound from the layout; it opens the share chooser, not settings.
	 */
	public void goSetting(View v) {
		share();

	}

	/**
	 * sharing function
	 * 
	 * */
	private void share() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Hey, check out this great app for writers http://play.google.com/store/apps/details?id=com.braveza.bronze";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, " Writer's Progress Bar");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		// Wrapping in a chooser makes the user pick the target app on every share, with no
		// remembered default.
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing on pause prevents the popup window from being left attached to a window that
		// is going away.
		quickAction.dismiss();
	}

}
