/*
 * Shows the home screen: a top bar titled in a script font, an expandable list of every stored
 * book, and a drop-down menu that opens Settings or About. The menu is built once in onCreate and
 * opens when the top-bar layout is tapped. onResume reads all books from DataBaseHandler and sets
 * a fresh adapter, and onPause closes the menu. The share button sends a plain-text message
 * through the system chooser.
 */
package com.braveza.bronze;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HomeActivity extends Activity {

	static ExpandableListView expListView;
	ExpandableListAdapter listAdapter;
	DataBaseHandler db;

	/* initializing Text View of Top Bar */
	private LinearLayout dropDownlinLay;
	TextView actionTitle;

	/* initializing Quick Action Pop Up */
	private QuickAction quickAction;
	/**
	 * These are the actionIds the menu passes back to its click listener, which is how onItemClick
	 * tells the two entries apart.
	 */
	private static final int ID_Settings 	= 1;
	private static final int ID_About 		= 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);

		db = new DataBaseHandler(this);
		expListView = (ExpandableListView) findViewById(R.id.lvExp);

		Typeface casulTypeface = Typeface.createFromAsset(getAssets(),  "fonts/Casual Script SSi.ttf");

		/* initialising Title TextViews */
		actionTitle = (TextView)findViewById(R.id.actionTitle);
		actionTitle.setTypeface(casulTypeface,Typeface.NORMAL);
		actionTitle.setText("Writer's Progress Bar");
		actionTitle.setTextColor(getResources().getColor(R.color.purewhite));

		/* setting up quick action pop up engine */
		ActionItem nextItem 	= new ActionItem(ID_Settings, "Settings", null);
		ActionItem prevItem 	= new ActionItem(ID_About, "About", null);

		// Sticky items do not close the menu themselves; the launched screen pauses this activity,
		// and onPause then dismisses it.
		prevItem.setSticky(true);
		nextItem.setSticky(true);

		// Items appear in the order added, with Settings above About.
		quickAction 	= new QuickAction(this, 1);
		quickAction.addActionItem(nextItem);
		quickAction.addActionItem(prevItem);

		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// Any other actionId is ignored.
				if (actionId == ID_About) {
					Intent aboutUsIntent = new Intent(HomeActivity.this, AboutUs.class);
					startActivity(aboutUsIntent);
				}
				else if(actionId == ID_Settings){
					Intent settingIntent = new Intent(HomeActivity.this, SettingActivity.class);
					startActivity(settingIntent);
				}
			}
		});

		/* --for opening menu bar (quick action bar engine) over action bar */
		dropDownlinLay = (LinearLayout)findViewById(R.id.dropDownlinLay);
		dropDownlinLay.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// The menu drops down below the tapped layout.
				quickAction.show(v);
				quickAction.setAnimStyle(4);
			}
		});
	}

	/* projects are added and changed in Settings: the list is filled again each time Home shows */
	@Override
	protected void onResume() {
		super.onResume();
		// A new adapter over a fresh query is set each time, so books added, edited or deleted
		// elsewhere show up on return.
		listAdapter = new ExpandableListAdapter(this, db.getAllBooks());
		expListView.setAdapter(listAdapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the popup so it is not left attached to a screen going into the background.
		quickAction.dismiss();
	}

	public void onHome(View v)
	{
		Intent homeIntent = new Intent(this, HomeActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a running HomeActivity and closes the screens above it,
		// instead of stacking a new copy.
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(homeIntent);
	}

	// share button method //
	public void goSetting(View v){
		// Opens the share chooser, not a settings screen.
		share();
	}

	private void share(){
		//share code
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Hey, check out this great app for writers http://play.google.com/store/apps/details?id=com.braveza.bronze";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, " Writer's Progress Bar");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		// createChooser asks the user to pick the sending app each time, even when a default is
		// set.
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
}
