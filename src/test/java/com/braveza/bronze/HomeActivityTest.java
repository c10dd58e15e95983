/*
 * Checks the home screen's project list: the expanded detail row updates the word count and
 * redraws its bar, refuses bad input, sends a locked project to the password screen, posts to
 * Facebook, and the top bar navigates. Each test starts from one book with a 50000 goal and 12500
 * written, which fixes the percentages asserted. The list is an ExpandableListView, so once group
 * 0 is expanded, flat position 0 is the group row and 1 its detail row, and these rows exist only
 * after the main looper has been idled.
 */
package com.braveza.bronze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private DataBaseHandler db;
	private HomeActivity home;
	private ExpandableListView list;

	@Before
	public void seed() {
		// Runs before every test, so the seeded book is the only one and getBook(1) refers to it.
		db = new DataBaseHandler(RuntimeEnvironment.getApplication());
		db.addBook(new Books("Novel", 50000, 12500, 0, Color.colorBlue));
	}

	/** Home with its first project expanded: the list's group row, then its child row. */
	private void openHome() {
		home = Robolectric.setupActivity(HomeActivity.class);
		list = (ExpandableListView) home.findViewById(R.id.lvExp);
		list.expandGroup(0);
		// The list lays out its rows on the main looper; idling it creates the child views
		// getChildAt returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Types into the detail row's count field and presses that row's update button.
	 */
	private void typeCount(String count) {
		((TextView) list.getChildAt(1).findViewById(R.id.tvDailyCount)).setText(count);
		list.getChildAt(1).findViewById(R.id.btnlistItemAdap).performClick();
	}

	@Test
	public void countUpdateSavesAndRedrawsTheBar() {
		openHome();
		View item = list.getChildAt(1);
		ProgressBar bar = (ProgressBar) item.findViewById(R.id.myProgress);
		// The progress layer is expected to be tinted with the book's colour in SRC_IN mode;
		// PorterDuffColorFilter compares by colour and mode, so a freshly built filter compares
		// equal.
		assertEquals(new PorterDuffColorFilter(Color.colorBlue, PorterDuff.Mode.SRC_IN), ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress).getColorFilter());

		typeCount("30000");
		assertEquals("Project updated successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(30000, db.getBook(1).getCurrentWordCount());
		// 30000 of 50000 is 60%; the bar and labels are read from the row view fetched before the
		// update, so the same view is expected to be redrawn.
		assertEquals(60, bar.getProgress());
		assertEquals("60%", ((TextView) item.findViewById(R.id.percentage)).getText().toString());
		assertEquals("30000 / 50000", ((TextView) item.findViewById(R.id.progressBarupto)).getText().toString());
	}

	@Test
	public void countUpdateRefusesAnEmptyFieldAndACountOverTheGoal() {
		openHome();
		typeCount("");
		assertEquals("Please Fill the field", ShadowToast.getTextOfLatestToast());

		// 60000 exceeds the 50000 goal, so it is refused and the stored count stays at the seeded
		// 12500.
		typeCount("60000");
		assertEquals("Current count must be less than goal count and greater than zero", ShadowToast.getTextOfLatestToast());
		assertEquals(12500, db.getBook(1).getCurrentWordCount());
	}

	@Test
	public void lockedProjectCountFieldAsksForThePassword() {
		db.updateBookSecurity(new Books(1, "Novel", 50000, 12500, 1, Color.colorBlue));
		openHome();
		// On a locked book, touching the count field itself, before any update, starts
		// SecurityActivity.
		list.getChildAt(1).findViewById(R.id.tvDailyCount).performClick();

		Intent security = shadowOf(home).getNextStartedActivity();
		assertEquals(SecurityActivity.class.getName(), security.getComponent().getClassName());
		assertEquals("second", security.getStringExtra("extra"));
		assertEquals(1, security.getIntExtra("id", 0));
	}

	@Test
	public void facebookButtonPostsTheProjectsProgress() {
		openHome();
		list.getChildAt(0).findViewById(R.id.buttonFb).performClick();
		Intent post = shadowOf(home).getNextStartedActivity();
		assertEquals(facebookActivity.class.getName(), post.getComponent().getClassName());

		// Starting the Facebook screen with the intent Home built runs the post; the reply the
		// screen logged under the "Tests" tag is then searched.
		Robolectric.buildActivity(facebookActivity.class, post).setup();
		assertEquals("Message posted to your facebook wall!", ShadowToast.getTextOfLatestToast());
		String reply = ShadowLog.getLogsForTag("Tests").get(0).msg;
		// The expected text carries a backslash before the slash, matching the escaped form in
		// which the reply shows it.
		assertTrue(reply, reply.contains("I've updated my project Novel: 12500 \\/ 50000 words"));
	}

	@Test
	public void topBarGoesHomeSharesAndOpensTheMenu() {
		openHome();
		LinearLayout bar = (LinearLayout) home.findViewById(R.id.searchHeight);
		bar.getChildAt(0).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		bar.getChildAt(2).performClick();
		// Share starts a chooser; the send intent holding the text is the one wrapped under
		// EXTRA_INTENT.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.braveza.bronze"));

		home.findViewById(R.id.dropDownlinLay).performClick();
		LinearLayout menu = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
		// Position 0 leads to settings and 1 to About; the second click uses the rows captured
		// before the first, and although a non-sticky item dismisses the window, its rows still
		// run their listeners.
		menu.getChildAt(0).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		menu.getChildAt(1).performClick();
		assertEquals(AboutUs.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
