/*
 * Exercises the password screen in its three uses: storing the first password, releasing a locked
 * project, and resetting the password. The "extra" string picks the use: "first" when started from
 * the settings lock switch, "second" once a password is stored, with "id" naming the book to
 * release. Outcomes are read from the Prefrence store and the book's security flag, both shared
 * with the screens that start this one.
 */
package com.braveza.bronze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

	private DataBaseHandler db;
	private Prefrence pref;
	private SecurityActivity security;

	@Before
	public void seed() {
		// Every test starts with one unlocked book, id 1, and no stored password, so getPassword
		// returns "" until a test sets one.
		db = new DataBaseHandler(RuntimeEnvironment.getApplication());
		pref = new Prefrence(RuntimeEnvironment.getApplication());
		db.addBook(new Books("Novel", 50000, 12500, 0, Color.colorBlue));
	}

	private void open(Intent intent) {
		security = Robolectric.buildActivity(SecurityActivity.class, intent).setup().get();
	}

	private Intent asking(String extra) {
		return new Intent(RuntimeEnvironment.getApplication(), SecurityActivity.class).putExtra("extra", extra);
	}

	/**
	 * Fills two fields and presses the one submit button, which serves all three uses.
	 */
	private void submit(int id, String text, int id2, String text2) {
		((TextView) security.findViewById(id)).setText(text);
		((TextView) security.findViewById(id2)).setText(text2);
		security.findViewById(R.id.button_security).performClick();
	}

	@Test
	public void firstPasswordIsStoredAndLocksTheProject() {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		ExpandableListView list = (ExpandableListView) settings.findViewById(R.id.lvExpSetting);
		list.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idle();
		// The lock switch in the settings list's detail row launches this screen; its intent is
		// taken from the settings shadow so the screen opens with the extras settings chose.
		list.getChildAt(1).findViewById(R.id.security_lay_adap).performClick();
		open(shadowOf(settings).getNextStartedActivity());

		// "abc" is refused for length, before the two fields are compared.
		submit(R.id.et_enter_pin, "abc", R.id.et_reenter_pin, "abc");
		assertEquals("Password cannot be less then 4 character", ShadowToast.getTextOfLatestToast());
		submit(R.id.et_enter_pin, "abcd", R.id.et_reenter_pin, "abce");
		assertEquals("Password MisMatch", ShadowToast.getTextOfLatestToast());
		// Neither refusal writes the password.
		assertEquals("", pref.getPassword());

		submit(R.id.et_enter_pin, "abcd", R.id.et_reenter_pin, "abcd");
		assertTrue(ShadowToast.showedToast("Password Stored Successfully"));
		assertEquals("abcd", pref.getPassword());
		// Storing the first password also locks book 1 and finishes the screen.
		assertEquals(1, db.getBook(1).getSecurity());
		assertTrue(security.isFinishing());
	}

	@Test
	public void rightPasswordReleasesTheLockAndAWrongOneIsRefused() {
		pref.setPassword("abcd");
		db.updateBookSecurity(new Books(1, "Novel", 50000, 12500, 1, Color.colorBlue));
		open(asking("second").putExtra("id", 1));
		assertEquals(View.GONE, security.findViewById(R.id.lin_lay_security).getVisibility());

		// Only the first field is needed to release a lock, so the re-enter field is left empty; a
		// wrong password clears the field, keeps the lock and leaves the screen open.
		submit(R.id.et_enter_pin, "wxyz", R.id.et_reenter_pin, "");
		assertEquals("Password Mismatch", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) security.findViewById(R.id.et_enter_pin)).getText().toString());
		assertEquals(1, db.getBook(1).getSecurity());
		assertFalse(security.isFinishing());

		submit(R.id.et_enter_pin, "abcd", R.id.et_reenter_pin, "");
		assertEquals("Security is Released from the selected Project", ShadowToast.getTextOfLatestToast());
		assertEquals(0, db.getBook(1).getSecurity());
		assertTrue(security.isFinishing());
	}

	@Test
	public void resetNeedsTheOldPassword() {
		pref.setPassword("abcd");
		open(asking("second"));
		// The reset link reveals the old-password field; the new pair still goes through the same
		// submit button.
		security.findViewById(R.id.tv_forgot_password_Reset).performClick();
		assertEquals(View.VISIBLE, security.findViewById(R.id.lin_lay_old_pass_security).getVisibility());

		((TextView) security.findViewById(R.id.et_oldenter_pin_security)).setText("zzzz");
		submit(R.id.et_enter_pin, "efgh", R.id.et_reenter_pin, "efgh");
		assertEquals("Password not Matched with Old Password", ShadowToast.getTextOfLatestToast());
		// A wrong old password leaves the stored password as it was.
		assertEquals("abcd", pref.getPassword());

		((TextView) security.findViewById(R.id.et_oldenter_pin_security)).setText("abcd");
		submit(R.id.et_enter_pin, "efgh", R.id.et_reenter_pin, "efgh");
		assertEquals("Password Restored Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("efgh", pref.getPassword());
	}
}
