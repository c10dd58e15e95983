/*
 * Shows the upgrade screen: each label and price gets the Arial font, the title gets the script
 * font sized by screen bucket, and a store button opens the paid app's listing. The top-bar
 * drop-down and the menu key open one Settings/About popup anchored on the tapped view or on v1.
 * The share action sends a plain-text link through a chooser, and a banner ad is requested into
 * the ad container.
 */
package com.braveza.bronze;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class UpgradeActivity extends Activity {
	AdView adView;	
	private AdRequest adRequest;

	private RelativeLayout addRealtiveLayout;
	
	/* initializing Tex View of Top Bar*/
	private LinearLayout dropDownlinLay;
	TextView actionTitle;
	Button actionTitle1;
	
	/* initializing Quick Action Pop Up */
	private QuickAction quickAction;
	private static final int ID_Settings 	= 1;  
	private static final int ID_About 		= 2;  
	
	/* View of SearchHeight Linear Layout */
	private LinearLayout searchHeight;
	View v1;
	DataBaseHandler db;
	Button btnlistItemSettingAdap; 
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade_screen);
		
		// Loaded once and applied to every label, price and the list button below.
		final Typeface arial = Typeface.createFromAsset(getAssets(),  "fonts/arial.ttf");
		
		db = new DataBaseHandler(this);
		
		TextView upgradeText = (TextView) findViewById(R.id.upgradeText);
		upgradeText.setTypeface(arial,Typeface.NORMAL);
		
		TextView textBronz = (TextView) findViewById(R.id.textBronz);
		textBronz.setTypeface(arial,Typeface.NORMAL);
		
		TextView textSilver = (TextView) findViewById(R.id.textSilver);
		textSilver.setTypeface(arial,Typeface.NORMAL);
		
		TextView textAds = (TextView) findViewById(R.id.textAds);
		textAds.setTypeface(arial,Typeface.NORMAL);
		
		TextView textWidget = (TextView) findViewById(R.id.textWidget);
		textWidget.setTypeface(arial,Typeface.NORMAL);
		
		
		
		TextView textColor = (TextView) findViewById(R.id.textColor);
		textColor.setTypeface(arial,Typeface.NORMAL);
		
		
		
		TextView textProject = (TextView) findViewById(R.id.textProject);
		textProject.setTypeface(arial,Typeface.NORMAL);
		
		TextView textPrice = (TextView) findViewById(R.id.textPrice);
		textPrice.setTypeface(arial,Typeface.NORMAL);
		
		TextView btnBronzePrice = (TextView) findViewById(R.id.btnBronzePrice);
		btnBronzePrice.setTypeface(arial,Typeface.NORMAL);
		
		TextView btnSilverPrice = (TextView) findViewById(R.id.btnSilverPrice);
		btnSilverPrice.setTypeface(arial,Typeface.NORMAL);
		
		
		btnlistItemSettingAdap = (Button)findViewById(R.id.btnlistItemSettingAdap);
		btnlistItemSettingAdap.setTypeface(arial,Typeface.NORMAL);
		
		
		

		Typeface casulTypeface = Typeface.createFromAsset(getAssets(),  "fonts/Casual Script SSi.ttf");
		
		/* initialising Title TextViews */
		actionTitle = (TextView)findViewById(R.id.actionTitle);
		actionTitle.setTypeface(casulTypeface,Typeface.NORMAL);
		actionTitle.setText("Writer's Progress Bar");
		actionTitle.setTextColor(getResources().getColor(R.color.purewhite));

		// Title size by screen-size bucket: large 25, normal 18, small 16, and 22 for undefined,
		// xlarge and any other value.
		if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_LARGE){
			actionTitle.setTextSize(25);
		}

		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
			actionTitle.setTextSize(18);
		}

		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_SMALL){
			actionTitle.setTextSize(16);
		}

		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_UNDEFINED){
			actionTitle.setTextSize(22);
		}

		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
			actionTitle.setTextSize(22);
		}

		else{
			actionTitle.setTextSize(22);
		}

		/* setting up quick action pop up engine */
		ActionItem nextItem 	= new ActionItem(ID_Settings, "Settings", null);  
		ActionItem prevItem 	= new ActionItem(ID_About, "About", null);  

		prevItem.setSticky(true);
		nextItem.setSticky(true);  


		// Two sticky items, Settings (id 1) and About (id 2), in that order.
		quickAction 	= new QuickAction(this, 1);  
		quickAction.addActionItem(nextItem);  
		quickAction.addActionItem(prevItem);  

		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// The item is looked up by position only for the fallback toast below.
				ActionItem actionItem = quickAction.getActionItem(pos);  
				// About and Settings start their screens without intent flags; any other id, which
				// neither added item uses, only toasts the item's title.
				if (actionId == ID_About) { 
					Intent aboutUsIntent = new Intent(UpgradeActivity.this, AboutUs.class);
					startActivity(aboutUsIntent);
				} 
				else if(actionId == ID_Settings){
					Intent settingIntent = new Intent(UpgradeActivity.this, SettingActivity.class);
					startActivity(settingIntent);
				}

				else { 
					Toast.makeText(getApplicationContext(), actionItem.getTitle() + " selected", Toast.LENGTH_SHORT).show(); 
				}  
			}
		}); 

		/* setting up QuickAction bar with setting Button */
		searchHeight = (LinearLayout)findViewById(R.id.searchHeight);
		// Second child of the searchHeight bar, the popup anchor for the menu key; null when the
		// bar has fewer than two children, and then the menu key shows nothing.
		v1 = searchHeight.getChildAt(1);

		/* --for opening menu bar (quick action bar engine) over action bar */
		dropDownlinLay = (LinearLayout)findViewById(R.id.dropDownlinLay);

		// Tapping the top-bar drop-down shows the popup anchored on the tapped view.
		dropDownlinLay.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				quickAction.show(v);  
				quickAction.setAnimStyle(4);  
			}
		});
		
		/* ------------------ Loading Admobs ----------------- */        

		adView = new AdView(this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		addRealtiveLayout = (RelativeLayout)findViewById(R.id.addLayoutID);	

		addRealtiveLayout.addView(adView);  

		adRequest = new AdRequest();	
		// The current device's ANDROID_ID and the emulator are registered as test devices, so the
		// request gets test ads on them.
		adRequest.addTestDevice(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);

		adView.loadAd(adRequest);   

		
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Dismisses the popup so it is not left showing across a configuration change delivered to
		// this activity.
		quickAction.dismiss();
	}

	/* on override methods for menu key press */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key shows the popup on v1 in place of a standard options menu; no items are
		// added and the superclass result is returned.
		if(v1 != null){  
			quickAction.show (v1);  
			quickAction.setAnimStyle(4);
		}
		return super.onCreateOptionsMenu(menu);
	}  

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs each time the menu is about to open, so the popup comes back on every menu-key
		// press.
		if(v1 != null){
			quickAction.show(v1);  
			quickAction.setAnimStyle(4);  
		}
		return super.onPrepareOptionsMenu(menu);

	}  
	
	
	public void onHome(View v)
	{
		Intent homeIntent = new Intent(this, HomeActivity.class);
		// Brings an existing HomeActivity forward and closes everything above it, this screen
		// included.
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(homeIntent);
	}
	
	
	// share button method //
	public void goSetting(View v){  	  
		// Opens the share chooser; no settings screen is started here.
		share();
  	}
	
	private void share(){
		//share code
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND); 
		// A plain-text send intent with a subject and the store link; createChooser lets the
		// system list every app that can receive it.
		sharingIntent.setType("text/plain");
		String shareBody = "Hey, check out this great app for writers http://play.google.com/store/apps/details?id=com.braveza.bronze";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, " Writer's Progress Bar");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
	
	
	public void goToPlayMethod(View view){
		//Navigate to the Silver app in the store
		try {
		    // The market: scheme opens the listing in an installed store app; when no activity
		    // handles it, ActivityNotFoundException falls through to the same listing as a web
		    // page.
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.braveza.silver")));
		} catch (ActivityNotFoundException anfe) {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.braveza.silver")));
		}
	}
}
