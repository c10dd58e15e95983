/*
 * Drives the About and Upgrade screens and checks what each shows and which screen or intent each
 * control starts. Started intents are read back one at a time from the screen's shadow, so every
 * read consumes the intent of the earliest click not yet checked, and the reads must follow the
 * order of the clicks. useTopBar covers the shared top bar (Home, Share, drop-down menu) and then
 * picks a menu entry whose position differs by screen: entry 0 on About leads to settings, entry 1
 * on Upgrade leads to About.
 */
package com.braveza.bronze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutAndUpgradeTest {

	/**
	 * The web form of the Silver store page; the third test registers a browser for exactly this
	 * URI and expects the started intent to carry it.
	 */
	private static final String SILVER_WEB = "http://play.google.com/store/apps/details?id=com.braveza.silver";

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * getNextStartedActivity removes the oldest recorded intent from the queue, so a second call
	 * returns the next click's intent, not the same one.
	 */
	private String nextStarted(Activity screen) {
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	/** Home and Share of the top bar, then the drop-down menu's item at menuPosition. */
	private void useTopBar(Activity screen, int menuPosition) {
		// Children 0 and 2 of the bar are taken as Home and Share; child 1 is not clicked here.
		LinearLayout bar = (LinearLayout) screen.findViewById(R.id.searchHeight);
		bar.getChildAt(0).performClick();
		assertEquals(HomeActivity.class.getName(), nextStarted(screen));
		bar.getChildAt(2).performClick();
		// Share starts a chooser, so the text lives on the intent wrapped under EXTRA_INTENT; only
		// the app's own store id in it is checked.
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.braveza.bronze"));
		screen.findViewById(R.id.dropDownlinLay).performClick();
		// The menu is a PopupWindow, so its rows are reached through the application shadow's
		// latest popup rather than the activity's view tree; R.id.tracks is the container
		// QuickAction adds its rows to, in the order they were added.
		LinearLayout menu = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
		menu.getChildAt(menuPosition).performClick();
	}

	@Test
	public void aboutShowsVersionAndContactAndItsBarLeads() {
		AboutUs about = Robolectric.setupActivity(AboutUs.class);
		String text = text(about, R.id.textViewAbout);
		// Passing the text as the message makes a failure print what the screen actually showed.
		assertTrue(text, text.contains("Version 1.5"));
		assertTrue(text, text.contains("contact@novelmeter.example"));
		assertTrue(text, text.contains("www.novelmeter-blog.example"));

		useTopBar(about, 0);
		assertEquals(SettingActivity.class.getName(), nextStarted(about));
	}

	@Test
	public void upgradeComparesTheEditionsAndOpensSilverInTheMarket() {
		UpgradeActivity upgrade = Robolectric.setupActivity(UpgradeActivity.class);
		assertEquals("Bronze", text(upgrade, R.id.textBronz));
		assertEquals("Silver", text(upgrade, R.id.textSilver));
		assertEquals("Projects", text(upgrade, R.id.textProject));

		// Activity resolution is not checked in this test, so the market intent is recorded as
		// started even though nothing handles it.
		upgrade.findViewById(R.id.btnlistItemSettingAdap).performClick();
		Intent market = shadowOf(upgrade).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.braveza.silver"), market.getData());

		useTopBar(upgrade, 1);
		assertEquals(AboutUs.class.getName(), nextStarted(upgrade));
	}

	@Test
	public void upgradeOpensTheWebAddressWhereNoMarketAppAnswers() {
		// With checkActivities(true), starting an intent that no activity resolves throws
		// ActivityNotFoundException, which stands for a device without a store app; only the web
		// URI gets a handler below, so the market attempt fails and the web intent is the next one
		// recorded.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(SILVER_WEB)), browser);

		UpgradeActivity upgrade = Robolectric.setupActivity(UpgradeActivity.class);
		upgrade.findViewById(R.id.btnlistItemSettingAdap).performClick();
		assertEquals(Uri.parse(SILVER_WEB), shadowOf(upgrade).getNextStartedActivity().getData());
	}
}
