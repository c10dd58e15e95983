/*
 * Runs the settings screen for the stored writing projects (Books). It lists them from
 * DataBaseHandler in an expandable list, and offers a form to add a first project with name, goal
 * count, current count, security flag, bar colour and widget choice. A long press on a project row
 * offers delete or share, and other buttons email a summary of all projects, share the app, or
 * switch the list into rearrange mode through a QuickAction drop-down. prepareData loads the
 * static expList, which every adapter built afterwards reads, so it must run before each adapter
 * rebuild. The static securityCheckInt holds the security choice for the project being added until
 * addData, clearText or onPause resets it. onPause also broadcasts a widget update so the
 * home-screen widget picks up any edits.
 */
package com.braveza.bronze;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends Activity {
	
	/**
	 * Action ids given to the ActionItems and compared in the quick-action click listener to tell
	 * Rearrange from About; they must stay distinct.
	 */
	private static final int ID_Rearrange = 1;
	private static final int ID_About = 2;
	LinearLayout securityLayImg;
	LinearLayout showFirstBookRltv;
	/**
	 * Security choice for the next project added: 0 shows the "off" image in onResume and any
	 * other value shows "on". Being public and static, it can be changed from outside this
	 * instance. addData copies it into the new book and resets it to 0, and clearText and onPause
	 * reset it too.
	 */
	public static int securityCheckInt = 0;
	EditText bookNameEditText, goalCountEditText, currentCountEditText;
	protected int tempColor;
	Button btn_Save_security;
	Button actionTitle1;
	TextView onTv_Security,offTv_security;
	private View v1;
	TextView actionTitle, SettingText, TextViewProjectName, tvGoalText_setting,
			tvcurrentText_setting, tv_Security_Text_setting, tv_color_security,
			tv_ShowInWidget_Text;
	ImageView barColorImageView;
	Button cancelButtonId_security, btn_settingMailMeId,
			btn_settingAddProjectId;
	/**
	 * Opened in onCreate; every list rebuild reads all books through it.
	 */
	DataBaseHandler db;
	Prefrence pref;
	/**
	 * Static so the static refreshData can reach it; it holds the list view found in the most
	 * recent onCreate.
	 */
	static ExpandableListView expListView;
	ImageView securityImageView;
	CheckBox showInWidgetCheckBox;
	/**
	 * Colour given to the next project added; it starts as green in onCreate and each swatch in
	 * the colour dialog replaces it.
	 */
	int barColor;
	private LinearLayout dropDownlinLay;
	private LinearLayout searchHeight;
	/**
	 * Drop-down menu built once in onCreate; whether it offers Rearrange depends on the book count
	 * at that moment.
	 */
	private QuickAction quickAction;

	/**
	 * Books loaded by prepareData; each SettingExpandableListAdapter is built from whatever this
	 * holds at construction time.
	 */
	static List<Books> expList;

	static SettingExpandableListAdapter listAdapter;
	private RelativeLayout addRealtiveLayout;
	// Create an ad.
	AdView adView;

	private AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_screen);

		db = new DataBaseHandler(this);
		pref = new Prefrence(this);
		barColor = Color.colorGreen;
		Typeface casulTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Casual Script SSi.ttf");
		Typeface arialTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/arial.ttf");

		actionTitle = (TextView) findViewById(R.id.actionTitle);
		actionTitle.setTypeface(casulTypeface, Typeface.NORMAL);
		actionTitle.setText("Writer's Progress Bar");
		actionTitle.setTextColor(getResources().getColor(R.color.purewhite));

		// ---Title text size based on the screen size class ---
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			actionTitle.setTextSize(25);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			actionTitle.setTextSize(18);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			actionTitle.setTextSize(16);
		} else if ((getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_UNDEFINED) {
			actionTitle.setTextSize(22);
		} else if ((getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			actionTitle.setTextSize(22);
		} else {
			actionTitle
					.setTextSize(16 * getResources().getDisplayMetrics().density);
		}

		showFirstBookRltv = (LinearLayout) findViewById(R.id.FirstBookRltvID);
		// The add-project form starts hidden; addMoreBooksMethod shows it only when the database
		// has no books.
		showFirstBookRltv.setVisibility(View.GONE);
		expListView = (ExpandableListView) findViewById(R.id.lvExpSetting);

		// Preparing the list data
		prepareData();

		bookNameEditText = (EditText) findViewById(R.id.etBookName);
		goalCountEditText = (EditText) findViewById(R.id.etGoalCount);
		currentCountEditText = (EditText) findViewById(R.id.etCurrentCount);
		securityImageView = (ImageView) findViewById(R.id.imSecuritySetting);
		securityLayImg = (LinearLayout) findViewById(R.id.security_lay_adap);
		showInWidgetCheckBox = (CheckBox) findViewById(R.id.cbwidgetSetting);
		barColorImageView = (ImageView) findViewById(R.id.imBarColorSetting);
		SettingText = (TextView) findViewById(R.id.SettingText);
		TextViewProjectName = (TextView) findViewById(R.id.TextViewProjectName);
		tvGoalText_setting = (TextView) findViewById(R.id.tvGoalText_setting);
		tvcurrentText_setting = (TextView) findViewById(R.id.tvcurrentText_setting);
		tv_Security_Text_setting = (TextView) findViewById(R.id.tv_Security_Text_setting);
		tv_color_security = (TextView) findViewById(R.id.tv_color_security);
		tv_ShowInWidget_Text = (TextView) findViewById(R.id.tv_ShowInWidget_Text);
		onTv_Security = (TextView) findViewById(R.id.onTv_Security);
		offTv_security = (TextView) findViewById(R.id.offTv_security);
		btn_Save_security = (Button) findViewById(R.id.btn_Save_security);
		cancelButtonId_security = (Button) findViewById(R.id.cancelButtonId_security);
		btn_settingMailMeId = (Button) findViewById(R.id.btn_settingMailMeId);
		btn_settingAddProjectId = (Button) findViewById(R.id.btn_settingAddProjectId);

		bookNameEditText.setTypeface(arialTypeface, Typeface.NORMAL);
		goalCountEditText.setTypeface(arialTypeface, Typeface.NORMAL);
		currentCountEditText.setTypeface(arialTypeface, Typeface.NORMAL);
		SettingText.setTypeface(arialTypeface, Typeface.NORMAL);
		TextViewProjectName.setTypeface(arialTypeface, Typeface.NORMAL);
		tvGoalText_setting.setTypeface(arialTypeface, Typeface.NORMAL);
		tvcurrentText_setting.setTypeface(arialTypeface, Typeface.NORMAL);
		tv_Security_Text_setting.setTypeface(arialTypeface, Typeface.NORMAL);
		tv_color_security.setTypeface(arialTypeface, Typeface.NORMAL);
		tv_ShowInWidget_Text.setTypeface(arialTypeface, Typeface.NORMAL);
		onTv_Security.setTypeface(arialTypeface, Typeface.NORMAL);
		offTv_security.setTypeface(arialTypeface, Typeface.NORMAL);
		btn_Save_security.setTypeface(arialTypeface, Typeface.NORMAL);
		cancelButtonId_security.setTypeface(arialTypeface, Typeface.NORMAL);
		btn_settingMailMeId.setTypeface(arialTypeface, Typeface.NORMAL);
		btn_settingAddProjectId.setTypeface(arialTypeface, Typeface.NORMAL);

		securityLayImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The extra tells SecurityActivity which case applies: "first" when the stored
				// password check matches the empty literal, "second" otherwise.
				Intent intent = new Intent(SettingActivity.this,
						SecurityActivity.class);
				if (pref.getPassword() == "") {
					intent.putExtra("extra", "first");
				} else {
					intent.putExtra("extra", "second");
				}
				SettingActivity.this.startActivity(intent);

			}
		});
		listAdapter = new SettingExpandableListAdapter(SettingActivity.this,
				expList);
		listAdapter.notifyDataSetChanged();
		expListView.setAdapter(listAdapter);
		// Each pass expands group 0, so when any project exists the first group ends up open.
		int len = listAdapter.getGroupCount();
		for (int i = 0; i < len; i++) {
			expListView.expandGroup(0);
		}

		// Listview Group expanded listener
		expListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {

						// With the add form not visible, expanding a group collapses every other
						// group, so only one project is open at a time. For example, expanding
						// group 1 of three collapses groups 0 and 2. With the form visible, every
						// group is collapsed, including the one just expanded, so only the form
						// stays open.
						if (showFirstBookRltv.getVisibility() != View.VISIBLE) {
							showFirstBookRltv.setVisibility(View.GONE);

							int len = listAdapter.getGroupCount();
							for (int i = 0; i < len; i++) {
								if (i != groupPosition) {
									expListView.collapseGroup(i);
								}
							}
						} else {
							int len = listAdapter.getGroupCount();
							for (int i = 0; i < len; i++) {
								expListView.collapseGroup(i);
							}
						}
					}
				});

		// Listview Group collasped listener
		expListView
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

					@Override
					public void onGroupCollapse(int groupPosition) {
					}
				});

		expListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {

						boolean returnValue = true;

						// Only project (group) rows get the options dialog. Child rows return
						// false, so their long click is left to default handling.
						if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {

							AlertDialog.Builder builder = new AlertDialog.Builder(
									SettingActivity.this);

							CharSequence[] items = { "Delete",
									"Share this project" };

							builder.setTitle("Choose Option.."); // dialog title

							builder.setItems(items, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											// which is the index into items: 0 is Delete, 1 is
											// Share this project.
											switch (which) {
											case 0: {
												Log.i("dialog", "text 1 is clicked");
												AlertDialog.Builder alertDialog = new AlertDialog.Builder(
														SettingActivity.this);

												// Setting Dialog Message
												alertDialog.setMessage("The Project will be deleted");

												// Setting Positive "Ok" Button
												alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog,
																	int which) {
																// The group position plus one is used as the
																// database key, so group 0 reads book 1. This
																// depends on keys running contiguously from 1, which
																// the renumbering loop below keeps after each
																// delete.
																int idIs = db.getBook(ExpandableListView.getPackedPositionGroup(id) + 1)._id;
																db.deleteBook(idIs);
																// Reloads expList right after the delete. The loop
																// then renumbers the rows, and a second reload plus
																// a fresh adapter shows the final order, because the
																// old adapter still holds the previous list.
																prepareData();

																// Move each following book down one id to close the gap
																for (int i = idIs; i <= db.getBookCount(); i++) {

																	Books updateBook = new Books(i,
																			db.getBook(i + 1).getBookName(),
																			db.getBook(i + 1).getGoalWordCount(),
																			db.getBook(i + 1).getCurrentWordCount(),
																			db.getBook(i + 1).getSecurity(),
																			db.getBook(i + 1).getColor());
																	db.updateBookReOrder(updateBook, i + 1);
																	db.deleteBook(i + 1);

																}

																prepareData();
																listAdapter = new SettingExpandableListAdapter(
																		SettingActivity.this,expList);
																expListView.setAdapter(listAdapter);

															}

														});

												// Setting Negative "Cancel" Button
												alertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog,int which) {
																dialog.cancel();
															}
														});

												// Showing Alert Message
												alertDialog.show();
											}
												break;
											case 1: {
												Log.i("dialog", "text 2 is clicked");
												// Uses the same position-to-key mapping as Delete,
												// so the shared text describes the row that was
												// long-pressed.
												final Books book = db.getBook(ExpandableListView.getPackedPositionGroup(id) + 1);
												// The platform line separator keeps each field of
												// the shared text on its own line.
												final String NEW_LINE = System.getProperty("line.separator");
												final String bookName = "Project Name : "+ book._bookName;
												final String goalCount = "Project Goal Count : "+ book._goalWordCount;
												final String currentCount = "Project Current Count : "+ book._currentWordCount;
												
												final Intent sharingIntent = new Intent(
														Intent.ACTION_SEND);
												sharingIntent
														.setType("text/plain");
												String shareBody = 
														"I've updated my project!"+NEW_LINE+
														bookName+NEW_LINE+
														goalCount+NEW_LINE+
														currentCount+NEW_LINE+
														"Hey, check out this great app for writers http://play.google.com/store/apps/details?id=com.braveza.bronze"+NEW_LINE+
														NEW_LINE;

												sharingIntent
														.putExtra(
																android.content.Intent.EXTRA_SUBJECT,
																" Writer's Progress Bar Data");
												sharingIntent
														.putExtra(
																android.content.Intent.EXTRA_TEXT,
																shareBody);
												// createChooser lets the user pick which app
												// receives the plain-text share.
												startActivity(Intent
														.createChooser(
																sharingIntent,
																"Share via"));
											}
												break;

											}

										}

									});
							AlertDialog alert = builder.create();
							alert.show();

						} else {
							// Returning false for non-group rows tells the list the long click was
							// not consumed.
							returnValue = false;
						}
						return returnValue;
					}
				});
		// Listview on child click listener
		expListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// Returning false leaves child clicks to the list's default handling.
						return false;
					}
				});

		// The banner ad goes into addLayoutID. This device's ANDROID_ID and the emulator are
		// registered as test devices, so requests from them are sent as test requests.
		adView = new AdView(this, AdSize.BANNER,
				"ca-app-pub-0000000000000000/0000000000");
		addRealtiveLayout = (RelativeLayout) findViewById(R.id.addLayoutID);
		addRealtiveLayout.addView(adView);
		adRequest = new AdRequest();
		adRequest.addTestDevice(Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID));
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adView.loadAd(adRequest);
		
		// Rearrange is offered only when more than one book exists at creation. The menu is not
		// rebuilt later in this instance, even if the count changes.
		if(db.getBookCount()>1){
			ActionItem nextItem = new ActionItem(ID_Rearrange, "Rearrange", null);
			ActionItem prevItem = new ActionItem(ID_About, "About", null);
			nextItem.setSticky(true);
			prevItem.setSticky(true);
			quickAction = new QuickAction(this, 1);
			quickAction.addActionItem(prevItem);
			quickAction.addActionItem(nextItem);
		}else{
			ActionItem prevItem = new ActionItem(ID_About, "About", null);
			prevItem.setSticky(true);
			quickAction = new QuickAction(this, 1);
			quickAction.addActionItem(prevItem);	
		}
		
		
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos,int actionId) {
				
					if (actionId == ID_About) {
						// CLEAR_TOP with SINGLE_TOP brings an existing AboutUs in the task to the
						// front instead of stacking a new one.
						Intent aboutUsIntent = new Intent(SettingActivity.this, AboutUs.class);
						aboutUsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(aboutUsIntent);
					} else if (actionId == ID_Rearrange) {
						// Turns on the adapter's static showLinear flag and sets the same adapter
						// again so the rows redraw. The add button becomes "Done", and
						// addMoreBooksMethod treats its next press as leaving rearrange mode.
						quickAction.dismiss();
						SettingExpandableListAdapter.showLinear = true;
						expListView.setAdapter(listAdapter);
						btn_settingAddProjectId.setText("   Done  ");
					}
				
			}
		});
		searchHeight = (LinearLayout) findViewById(R.id.searchHeight);
		// The second child of the header row is kept as the anchor for showing the quick action
		// when the options menu is requested.
		v1 = searchHeight.getChildAt(1);
		dropDownlinLay = (LinearLayout) findViewById(R.id.dropDownlinLay);
		dropDownlinLay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Shows the drop-down anchored under the tapped layout, then applies animation
				// style 4 to it.
				quickAction.show(v);
				quickAction.setAnimStyle(4);
			}
		});
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Closes any open drop-down when the configuration changes, so it is not left anchored to
		// an old layout.
		quickAction.dismiss();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The options-menu request shows the quick action under v1 instead of a regular menu. Both
		// the create and prepare callbacks do this, so each later request shows it again.
		if (v1 != null) {
			quickAction.show(v1);
			quickAction.setAnimStyle(4);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (v1 != null) {
			quickAction.show(v1);
			quickAction.setAnimStyle(4);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Click handler that shares the app's promotional text through share().
	 */
	public void goSetting(View v) {
		share();
	}
	
	/**
	 * Builds a plain-text summary of every book in database order. Each entry has the id with a
	 * dot, then name, goal and current count on separate lines, and four line separators before
	 * the next entry. For example, book 3 "Novel" with goal 50000 and current 1200 gives "3.",
	 * "Project Name : Novel", "Project Goal Count : 50000" and "Project Current Count : 1200".
	 * With no books, the body is empty.
	 */
	public void emailMeMethod(View v) {
		List<Books> bookList = db.getAllBooks();
		StringBuilder csvList = new StringBuilder();
		for (Books book : bookList) {
			csvList.append(book._id + ".");
			csvList.append(System.getProperty("line.separator"));
			csvList.append("Project Name" + " : " + book._bookName);
			csvList.append(System.getProperty("line.separator"));
			csvList.append("Project Goal Count" + " : " + book._goalWordCount);
			csvList.append(System.getProperty("line.separator"));
			csvList.append("Project Current Count" + " : "
					+ book._currentWordCount);
			csvList.append(System.getProperty("line.separator"));
			csvList.append(System.getProperty("line.separator"));
			csvList.append(System.getProperty("line.separator"));
			csvList.append(System.getProperty("line.separator"));
		}
		String emailText = csvList.toString();
		Intent email = new Intent(Intent.ACTION_SEND);
		// Prefills a single empty recipient. The rfc822 type limits the chooser to apps that
		// handle email.
		email.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		email.putExtra(Intent.EXTRA_SUBJECT, "Writer's Progress Bar Data");
		email.putExtra(Intent.EXTRA_TEXT, emailText);
		email.setType("message/rfc822");
		startActivity(Intent.createChooser(email, "Choose an Email client :"));

	}

	/**
	 * Sends a fixed subject and body through the system share chooser. It does not include any
	 * project data.
	 */
	private void share() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Hey, check out this great app for writers http://play.google.com/store/apps/details?id=com.braveza.bronze";
		sharingIntent
				.putExtra(android.content.Intent.EXTRA_SUBJECT, " Writer's Progress Bar");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * Returns to HomeActivity, reusing an existing instance in the task through CLEAR_TOP with
	 * SINGLE_TOP.
	 */
	public void onHome(View v) {
		Intent homeIntent = new Intent(SettingActivity.this,
				HomeActivity.class);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(homeIntent);
	}

	/**
	 * Handles three cases in order. In rearrange mode, it leaves the mode, restores the "Add"
	 * label and redraws the list. With no books, it collapses all groups and shows the add form.
	 * Otherwise it shows the upgrade prompt, so this screen adds a project only when the list is
	 * empty.
	 */
	public void addMoreBooksMethod(View v) {

		if (SettingExpandableListAdapter.showLinear == true) {
			SettingExpandableListAdapter.showLinear = false;
			btn_settingAddProjectId.setText("   Add   ");
			expListView.setAdapter(listAdapter);
		} else if (db.getBookCount() < 1) {
			int len = listAdapter.getGroupCount();
			for (int i = 0; i < len; i++) {
				expListView.collapseGroup(i);
			}
			showFirstBookRltv.setVisibility(View.VISIBLE);
		} else {
			showDialogBook();
		}
	}

	/**
	 * Offers to open UpgradeActivity or cancel; it is reached only when at least one book already
	 * exists.
	 */
	private void showDialogBook() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				SettingActivity.this);

		// Setting Dialog Message
		alertDialog
				.setMessage("You need to update the application to add new projects");

		// Setting Positive "Update" Button
		alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent upgradeIntent = new Intent(SettingActivity.this,UpgradeActivity.class);
				upgradeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(upgradeIntent);
			}
		});

		// Setting Negative "Cancel" Button
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		// Showing Alert Message
		alertDialog.show();

	}

	
	/**
	 * The dialog does not block, so the line after it paints the preview with the colour chosen
	 * before. The new choice is applied by the swatch listeners inside showCustomDialog.
	 */
	public void onColorChooseMethod(View v) {
		showCustomDialog();
		barColorImageView.setBackgroundColor(barColor);
	}
	/**
	 * Opens a title-less dialog with nine swatches. Each swatch sets barColor to its Color
	 * constant, repaints the preview and closes the dialog. Closing without a tap leaves barColor
	 * unchanged.
	 */
	protected void showCustomDialog() {
		
		final Dialog dialog = new Dialog(SettingActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.custom_color_dialog);
		
		ImageView color_red = (ImageView) dialog.findViewById(R.id.color_red);
		ImageView color_blue = (ImageView) dialog.findViewById(R.id.color_blue);
		ImageView color_green = (ImageView) dialog.findViewById(R.id.color_green);
		ImageView color_yellow = (ImageView) dialog.findViewById(R.id.color_yellow);
		ImageView color_cyan = (ImageView) dialog.findViewById(R.id.color_cyan);
		ImageView color_magenta = (ImageView) dialog.findViewById(R.id.color_magenta);
		ImageView color_black = (ImageView) dialog.findViewById(R.id.color_black);
		ImageView color_orange = (ImageView) dialog.findViewById(R.id.color_orange);
		ImageView color_purple = (ImageView) dialog.findViewById(R.id.color_purple);

		color_red.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				barColor = Color.colorRed;
				barColorImageView.setBackgroundColor(barColor);
				dialog.dismiss();
			}

		});
		color_blue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				barColor = Color.colorBlue;
				barColorImageView.setBackgroundColor(barColor);
				dialog.dismiss();
			}

		});
		color_green.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				barColor = Color.colorGreen;
				barColorImageView.setBackgroundColor(barColor);
				dialog.dismiss();
			}

		});
		color_yellow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				barColor = Color.colorYellow;
				barColorImageView.setBackgroundColor(barColor);
				dialog.dismiss();
			}

		});
		color_cyan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				barColor = Color.colorCyan;
				barColorImageView.setBackgroundColor(barColor);
				dialog.dismiss();
			}

		});
		color_magenta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				barColor = Color.colorMagenta;
				barColorImageView.setBackgroundColor(barColor);
				dialog.dismiss();
			}

		});
		color_black.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				barColor = Color.colorBlack;
				barColorImageView.setBackgroundColor(barColor);
				dialog.dismiss();
			}

		});
		color_orange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				barColor = Color.colorOrange;
				barColorImageView.setBackgroundColor(barColor);
				dialog.dismiss();
			}

		});
		color_purple.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				barColor = Color.colorPurple;
				barColorImageView.setBackgroundColor(barColor);
				dialog.dismiss();
			}

		});

		
		dialog.show();

	}

	/**
	 * An empty field gives a toast, then a goal lower than the current count gives a second toast.
	 * Only input that passes both checks is saved, so equal counts such as 1000 and 1000 pass,
	 * while goal 500 with current 800 is rejected. Integer.parseInt throws NumberFormatException
	 * for text that is not an int, such as a value above 2147483647, and nothing here catches it.
	 */
	public void updateMethod(View v) {
		
		if(bookNameEditText.getText().toString().matches("")||goalCountEditText.getText().toString().matches("")||currentCountEditText.getText().toString().matches("")){
			Toast.makeText(SettingActivity.this,
			"Please fill all the fields",
			Toast.LENGTH_SHORT).show();
		}
		else if(Integer.parseInt(goalCountEditText.getText()
				.toString()) < Integer.parseInt(currentCountEditText
				.getText().toString())){
			Toast.makeText(SettingActivity.this,
			"Current Word Count must be less then Goal Word Count",
			Toast.LENGTH_SHORT).show();
		}else{
			addData();
		} 
	}

	/**
	 * Hides the add form and resets its fields and the security choice.
	 */
	public void cancelSettingMethod(View v) {

		showFirstBookRltv.setVisibility(View.GONE);
		clearText();
	}

	private void prepareData() {
		// The new list is replaced at once by what getAllBooks returns, so expList is that list.
		expList = new ArrayList<Books>();
		expList = db.getAllBooks();
	}

	/**
	 * Builds a Books from the form, consuming securityCheckInt and barColor. db.addBook returns
	 * the new row id, which is stored as the widget's project only when the checkbox is ticked.
	 * Afterwards it reloads the list, sets a fresh adapter, and clears and hides the form.
	 */
	private void addData() {
		long BookId;
		Books addBook = new Books();

		addBook._bookName = bookNameEditText.getText().toString();
		addBook._goalWordCount = Integer.parseInt(goalCountEditText.getText().toString());
		addBook._currentWordCount = Integer.parseInt(currentCountEditText.getText().toString());
		addBook._security = securityCheckInt;
		securityCheckInt = 0;
		addBook._color = barColor;
		BookId = db.addBook(addBook);
		if (showInWidgetCheckBox.isChecked()) {
			pref.setShowInWidget(BookId);
		}
		prepareData();
		listAdapter = new SettingExpandableListAdapter(SettingActivity.this,expList);
		expListView.setAdapter(listAdapter);
		clearText();
		showFirstBookRltv.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds the adapter from the current expList without reading the database, so callers see
	 * whatever prepareData last loaded. It needs onCreate to have set expListView.
	 */
	public static void refreshData(Context _con) {
		listAdapter = new SettingExpandableListAdapter(_con, expList);
		expListView.setAdapter(listAdapter);

	}

	@Override
	public void onResume() {

		// Reloads and redraws the list each time the screen returns, so changes made elsewhere
		// show up. The security image then reflects securityCheckInt as it was left while away.
		prepareData();
		listAdapter = new SettingExpandableListAdapter(SettingActivity.this,expList);
		expListView.setAdapter(listAdapter);

		prepareData();

		if (securityCheckInt == 0) {
			securityImageView.setImageResource(R.drawable.off);
		} else {
			securityImageView.setImageResource(R.drawable.on);
		}
		super.onResume();
	}

	/**
	 * Empties the three text fields and sets the security choice back to off, both the image and
	 * the flag.
	 */
	public void clearText() {
		bookNameEditText.setText("");
		goalCountEditText.setText("");
		currentCountEditText.setText("");
		securityImageView.setImageResource(R.drawable.off);
		securityCheckInt = 0;
	}

	/**
	 * Leaving the screen closes the drop-down, ends rearrange mode and drops an unsaved security
	 * choice. It then sends an explicit APPWIDGET_UPDATE broadcast to WidgetProvider so the widget
	 * redraws with the current data.
	 */
	@Override
	protected void onPause() {
		quickAction.dismiss();
		SettingExpandableListAdapter.showLinear = false;
		securityCheckInt = 0;
		Intent intent = new Intent(this, WidgetProvider.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] ids = { R.xml.widget_info };
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		sendBroadcast(intent);
		super.onPause();
	}

}
