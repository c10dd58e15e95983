/*
 * Covers the settings screen: the first-project form, the upgrade prompt for a second project,
 * editing, locking, deleting, sharing, rearranging and mailing projects, and the top bar. Books
 * are written through DataBaseHandler before the screen opens, so the list reads them during
 * setup. Rows are reached by flat position in the ExpandableListView after idling the main looper,
 * so group rows and an expanded group's detail row share one numbering. Two static flags are reset
 * before each test because recreating the activity does not reset static fields.
 */
package com.braveza.bronze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private DataBaseHandler db;
	private ActivityController<SettingActivity> controller;
	private SettingActivity settings;
	private View screen;
	private ExpandableListView list;

	@Before
	public void freshScreenState() {
		db = new DataBaseHandler(RuntimeEnvironment.getApplication());
		// Zero and false are the values a fresh screen is expected to start with; a value left by
		// an earlier test would otherwise carry over.
		SettingActivity.securityCheckInt = 0;
		SettingExpandableListAdapter.showLinear = false;
	}

	private void open() {
		controller = Robolectric.buildActivity(SettingActivity.class).setup();
		settings = controller.get();
		// The decor view is the window's root, so the inline form and the list can both be
		// searched from it by id.
		screen = settings.getWindow().getDecorView();
		list = (ExpandableListView) settings.findViewById(R.id.lvExpSetting);
	}

	/**
	 * Idles first so rows rebound after a click or a data change exist before being read;
	 * getChildAt counts laid-out rows only, so a row off the screen comes back null.
	 */
	private View row(int flatPosition) {
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(flatPosition);
	}

	/**
	 * With group 0 expanded, its detail row sits at flat position 1 and group 1's row moves to 2.
	 */
	private View expandFirst() {
		list.expandGroup(0);
		return row(1);
	}

	private void type(View parent, int id, String text) {
		((TextView) parent.findViewById(id)).setText(text);
	}

	private void click(View parent, int id) {
		parent.findViewById(id).performClick();
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * AlertDialog delivers button clicks through a message on the main looper, so idling is what
	 * runs the listener.
	 */
	private void answerYes(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String nextStarted() {
		return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
	}

	private Intent nextChosen() {
		// Sends from this screen go through a chooser; the wrapped intent is returned after
		// checking the wrapper's action.
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Ids come out 1, 2, 3 in call order, each book with a 50000 goal and 12500 written.
	 */
	private void addBooks(String... names) {
		for (String name : names) {
			db.addBook(new Books(name, 50000, 12500, 0, Color.colorBlue));
		}
	}

	@Test
	public void firstProjectIsSavedFromTheForm() {
		open();
		// With no books stored, the add button reveals the inline first-project form.
		click(screen, R.id.btn_settingAddProjectId);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.FirstBookRltvID).getVisibility());
		type(screen, R.id.etBookName, "Novel");
		type(screen, R.id.etGoalCount, "50000");
		type(screen, R.id.etCurrentCount, "10000");
		click(screen, R.id.imBarColorSetting);
		// The colour button opens a dialog, and its red swatch is clicked through that dialog's
		// own window.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.color_red);
		((CheckBox) settings.findViewById(R.id.cbwidgetSetting)).setChecked(true);

		click(screen, R.id.security_lay_adap);
		Intent lock = shadowOf(settings).getNextStartedActivity();
		assertEquals("first", lock.getStringExtra("extra"));
		// The screen is paused while SecurityActivity stores "abcd" and resumed afterwards, as a
		// real trip to another activity would, before the form is saved.
		controller.pause();
		View security = Robolectric.buildActivity(SecurityActivity.class, lock).setup().get().getWindow().getDecorView();
		type(security, R.id.et_enter_pin, "abcd");
		type(security, R.id.et_reenter_pin, "abcd");
		click(security, R.id.button_security);
		controller.resume();
		click(screen, R.id.btn_Save_security);

		Books book = db.getBook(1);
		assertEquals("Novel", book.getBookName());
		assertEquals(50000, book.getGoalWordCount());
		assertEquals(10000, book.getCurrentWordCount());
		assertEquals(Color.colorRed, book.getColor());
		assertEquals(1, book.getSecurity());
		// Ticking the widget box stores the new book's id, 1, as the widget's book.
		assertEquals(1, new Prefrence(settings).getShowInWidget());
		assertEquals(View.GONE, settings.findViewById(R.id.FirstBookRltvID).getVisibility());
		assertEquals("Novel", text(row(0), R.id.tv_group_list));
	}

	@Test
	public void firstProjectFormRefusesMissingOrOverGoalCountsAndCancelClearsIt() {
		open();
		click(screen, R.id.btn_settingAddProjectId);
		type(screen, R.id.etBookName, "Novel");
		// Only the name is filled, so the blank count fields are refused.
		click(screen, R.id.btn_Save_security);
		assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.etGoalCount, "100");
		type(screen, R.id.etCurrentCount, "200");
		// A current count of 200 over a goal of 100 is refused and nothing is stored.
		click(screen, R.id.btn_Save_security);
		assertEquals("Current Word Count must be less then Goal Word Count", ShadowToast.getTextOfLatestToast());
		assertEquals(0, db.getBookCount());

		// Cancel clears the typed name and hides the form again.
		click(screen, R.id.cancelButtonId_security);
		assertEquals("", text(screen, R.id.etBookName));
		assertEquals(View.GONE, settings.findViewById(R.id.FirstBookRltvID).getVisibility());
	}

	@Test
	public void bronzeEditionSendsASecondProjectToTheUpgrade() {
		addBooks("Novel");
		open();
		// With one book already stored, Add shows an alert instead of the form; confirming it
		// opens the upgrade screen and adds no book.
		click(screen, R.id.btn_settingAddProjectId);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You need to update the application to add new projects", shadowOf(dialog).getMessage());
		assertEquals(View.GONE, settings.findViewById(R.id.FirstBookRltvID).getVisibility());

		answerYes(dialog);
		assertEquals(UpgradeActivity.class.getName(), nextStarted());
		assertEquals(1, db.getBookCount());
	}

	@Test
	public void projectEditedInTheListIsUpdated() {
		addBooks("Novel");
		open();
		View item = expandFirst();
		// Edits go into the expanded detail row's own fields and are saved by that row's button.
		type(item, R.id.etBookNameSettingAdap, "Memoir");
		type(item, R.id.etGoalCountSettingAdap, "40000");
		type(item, R.id.etCurrentCountSettingAdap, "20000");
		click(item, R.id.imBarColorSettingAdap);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.color_purple);
		((CheckBox) item.findViewById(R.id.cbwidgetSettingAdap)).setChecked(true);
		click(item, R.id.btnlistItemSettingAdap);

		assertEquals("Project updated successfully", ShadowToast.getTextOfLatestToast());
		Books book = db.getBook(1);
		assertEquals("Memoir", book.getBookName());
		assertEquals(40000, book.getGoalWordCount());
		assertEquals(20000, book.getCurrentWordCount());
		assertEquals(Color.colorPurple, book.getColor());
		assertEquals(1, new Prefrence(settings).getShowInWidget());
		// 20000 of 40000 is 50%, shown in the same row after saving.
		assertEquals("50%", text(item, R.id.percentage));
		assertEquals("20000 / 40000", text(item, R.id.progressBarupto));
	}

	@Test
	public void projectEditRefusesEmptyFieldsAndCurrentOverGoal() {
		addBooks("Novel");
		open();
		View item = expandFirst();
		type(item, R.id.etBookNameSettingAdap, "");
		// An empty name is refused, then a 60000 count over the 50000 goal; the stored book is
		// unchanged after both.
		click(item, R.id.btnlistItemSettingAdap);
		assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());

		type(item, R.id.etBookNameSettingAdap, "Memoir");
		type(item, R.id.etCurrentCountSettingAdap, "60000");
		click(item, R.id.btnlistItemSettingAdap);
		assertEquals("Current Count Must Be Less Then Goal Count", ShadowToast.getTextOfLatestToast());
		assertEquals("Novel", db.getBook(1).getBookName());
		assertEquals(12500, db.getBook(1).getCurrentWordCount());
	}

	@Test
	public void lockedProjectFieldsAskForThePassword() {
		addBooks("Novel");
		db.updateBookSecurity(new Books(1, "Novel", 50000, 12500, 1, Color.colorBlue));
		open();
		// On a locked book, touching the goal field starts SecurityActivity in "second" mode with
		// the book's id instead of allowing the edit.
		click(expandFirst(), R.id.etGoalCountSettingAdap);

		Intent security = shadowOf(settings).getNextStartedActivity();
		assertEquals(SecurityActivity.class.getName(), security.getComponent().getClassName());
		assertEquals("second", security.getStringExtra("extra"));
		assertEquals(1, security.getIntExtra("id", 0));
	}

	@Test
	@Config(qualifiers = "h2000dp")
	public void deletedProjectIsRemovedAndTheFollowingMoveUp() {
		addBooks("First", "Second", "Third");
		open();
		expandFirst();
		// Flat position 2 is Second's group row, since 1 is First's detail row; item 0 of the
		// long-press dialog asks to delete, then a confirmation follows.
		row(2).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("The Project will be deleted", shadowOf(confirm).getMessage());
		answerYes(confirm);

		// Deleting the middle book renumbers the rest: Third moves from id 3 to 2, so ids keep
		// running 1..n.
		assertEquals(2, db.getBookCount());
		assertEquals("First", db.getBook(1).getBookName());
		assertEquals("Third", db.getBook(2).getBookName());
		// Third's group row is expected at flat position 1, so after the deletion the first group
		// is no longer shown expanded.
		assertEquals("Third", text(row(1), R.id.tv_group_list));
	}

	@Test
	public void sharedProjectSendsItsNameAndCounts() {
		addBooks("Novel");
		open();
		row(0).performLongClick();
		// Item 1 of the long-press dialog shares that project through a chooser.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

		String shared = nextChosen().getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.contains("Project Name : Novel"));
		assertTrue(shared, shared.contains("Project Goal Count : 50000"));
		assertTrue(shared, shared.contains("Project Current Count : 12500"));
	}

	@Test
	public void rearrangeSwapsNeighboursUpToTheEnds() {
		addBooks("First", "Second");
		open();
		// With two books, the drop-down's position 1 is Rearrange; choosing it relabels the add
		// button "Done" and shows up and down buttons on each group row.
		click(screen, R.id.dropDownlinLay);
		LinearLayout menu = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
		assertEquals("Rearrange", ((TextView) menu.getChildAt(1)).getText().toString());
		menu.getChildAt(1).performClick();
		assertEquals("   Done  ", text(screen, R.id.btn_settingAddProjectId));
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.linLayUpDownButton).getVisibility());

		// The top row cannot move up; moving it down swaps the two books' stored ids, so
		// getBook(1) returns Second and the list reorders to match.
		click(row(0), R.id.buttonAtTopID);
		assertEquals("Can't go further up", ShadowToast.getTextOfLatestToast());
		click(row(0), R.id.buttonAtDownID);
		assertEquals("Second", db.getBook(1).getBookName());
		assertEquals("First", db.getBook(2).getBookName());
		assertEquals("Second", text(row(0), R.id.tv_group_list));

		// The last row likewise cannot move down; moving it up swaps the ids back.
		click(row(1), R.id.buttonAtDownID);
		assertEquals("Can't go further down", ShadowToast.getTextOfLatestToast());
		click(row(1), R.id.buttonAtTopID);
		assertEquals("First", db.getBook(1).getBookName());
	}

	@Test
	public void emailListsEveryProject() {
		addBooks("First", "Second");
		open();
		// The mail button sends one message/rfc822 intent whose body lists each stored book.
		click(screen, R.id.btn_settingMailMeId);

		Intent email = nextChosen();
		assertEquals("message/rfc822", email.getType());
		String body = email.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("Project Name : First"));
		assertTrue(body, body.contains("Project Name : Second"));
	}

	@Test
	public void topBarGoesHomeSharesAndOffersAboutWithoutRearrangeForOneProject() {
		addBooks("Novel");
		open();
		LinearLayout bar = (LinearLayout) settings.findViewById(R.id.searchHeight);
		bar.getChildAt(0).performClick();
		assertEquals(HomeActivity.class.getName(), nextStarted());
		bar.getChildAt(2).performClick();
		assertTrue(nextChosen().getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.braveza.bronze"));

		click(screen, R.id.dropDownlinLay);
		// With one book the menu has a single row, About, and no Rearrange entry, unlike the
		// two-row menu above.
		LinearLayout menu = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
		assertEquals(1, menu.getChildCount());
		menu.getChildAt(0).performClick();
		assertEquals(AboutUs.class.getName(), nextStarted());
	}
}
