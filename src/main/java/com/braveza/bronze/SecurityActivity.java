/*
 * Lets the user create a PIN, confirm it to unlock or to toggle a project's lock, or change it
 * after giving the old one. onCreate reads the launch mode from the intent extra "extra" and hides
 * rows to match: "first" shows only the new and re-entry fields, and "second" shows a single PIN
 * field. SecurityButtonMethod checks the fields for that mode, or for reset mode once
 * resetButtonMethod has set resetBool. It saves the PIN through Prefrence and, when an "id" extra
 * is present, sets or flips that book's security flag in the database. The top-bar drop-down and
 * the menu key open the same Settings/About popup, and a banner ad is loaded into the ad
 * container.
 */
package com.braveza.bronze;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class SecurityActivity extends Activity {
	TextView SecurityTextView;
	LinearLayout forgotLinearLayout_old;
	LinearLayout reEnterPinLayout;
	Prefrence pref;
	EditText password_editText;
	EditText re_password_editText;
	EditText old_password_editText;
	Button button_security;
	TextView tv_old_pass_pin_security;
	TextView tv_enter_pin_security;
	TextView tv_reenter_pin_security;
	Button resetButton;
	DataBaseHandler db;
	/**
	 * Launch extras: "extra" picks the mode ("first" or "second"), and an optional Integer "id"
	 * names the book whose security flag is set or toggled.
	 */
	Bundle bundle;
	
	/**
	 * Set by resetButtonMethod and never cleared in this class; while true, SecurityButtonMethod
	 * takes the change-PIN branch, which also needs the old PIN.
	 */
	boolean resetBool = false;
	
	AdView adView;	
	private AdRequest adRequest;

	private RelativeLayout addRealtiveLayout;

	/* initializing Tex View of Top Bar*/
	private LinearLayout dropDownlinLay;
	TextView actionTitle;
	Button actionTitle1;

	/* initializing Quick Action Pop Up */
	private QuickAction quickAction;
	/**
	 * Action ids given to the two popup items and matched in the click listener.
	 */
	private static final int ID_Settings 	= 1;  
	private static final int ID_About 		= 2;  

	/* View of SearchHeight Linear Layout */
	private LinearLayout searchHeight;
	/**
	 * Second child of the searchHeight bar, used as the popup anchor for the menu key; it is null
	 * when the bar has fewer than two children, and then the menu key shows nothing.
	 */
	private View v1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_screen);
		
		/* initialiing Preference */
		pref = new Prefrence(this);
		
		forgotLinearLayout_old = (LinearLayout)findViewById(R.id.lin_lay_old_pass_security);
		reEnterPinLayout = (LinearLayout)findViewById(R.id.lin_lay_security);
		password_editText = (EditText)findViewById(R.id.et_enter_pin);
		re_password_editText = (EditText)findViewById(R.id.et_reenter_pin);
		old_password_editText = (EditText)findViewById(R.id.et_oldenter_pin_security);
		SecurityTextView = (TextView)findViewById(R.id.SecurityText);
		tv_old_pass_pin_security = (TextView)findViewById(R.id.tv_old_pass_pin_security);
		tv_enter_pin_security = (TextView)findViewById(R.id.tv_enter_pin_security);
		tv_reenter_pin_security = (TextView)findViewById(R.id.tv_reenter_pin_security);
		button_security = (Button)findViewById(R.id.button_security);
		resetButton = (Button)findViewById(R.id.tv_forgot_password_Reset);
		db = new DataBaseHandler(this);
		bundle = getIntent().getExtras();
		
		// The launching intent must carry extras with an "extra" value, or this equals call
		// throws. "first" is PIN creation: the old-PIN row and the reset button are hidden,
		// leaving the new and re-entry fields.
		if(bundle.get("extra").equals("first"))
		{
			forgotLinearLayout_old.setVisibility(LinearLayout.GONE);
			resetButton.setVisibility(LinearLayout.GONE);
			
		}
		
		// Both ifs run, but "extra" can match at most one of them; "second" is PIN verification,
		// so only the single PIN field stays visible until reset mode shows the other rows.
		if(bundle.get("extra").equals("second"))
		{
			reEnterPinLayout.setVisibility(LinearLayout.GONE);
			forgotLinearLayout_old.setVisibility(LinearLayout.GONE);
			
			
		}
		
		Typeface casulTypeface = Typeface.createFromAsset(getAssets(),  "fonts/Casual Script SSi.ttf");
		Typeface arialTypeface = Typeface.createFromAsset(getAssets(),  "fonts/arial.ttf");
		
		/* initialising Title TextViews */
		actionTitle = (TextView)findViewById(R.id.actionTitle);
		actionTitle.setTypeface(casulTypeface,Typeface.NORMAL);
		actionTitle.setText("Writer's Progress Bar");
		actionTitle.setTextColor(getResources().getColor(R.color.purewhite));

		// Title size comes from the screen-size bucket in screenLayout: large 25, normal 18, small
		// 16, undefined and xlarge 22; setTextSize takes scaled pixels.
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
			// Any other bucket scales 16 by display density, e.g. a density of 2.0 gives 32.
			float dens=getResources().getDisplayMetrics().density;
			actionTitle.setTextSize(16*dens);
		}

		password_editText.setTypeface(arialTypeface, Typeface.NORMAL);
		re_password_editText.setTypeface(arialTypeface, Typeface.NORMAL);
		old_password_editText.setTypeface(arialTypeface, Typeface.NORMAL);
		SecurityTextView.setTypeface(arialTypeface, Typeface.NORMAL);
		tv_old_pass_pin_security.setTypeface(arialTypeface, Typeface.NORMAL);
		tv_enter_pin_security.setTypeface(arialTypeface, Typeface.NORMAL);
		tv_reenter_pin_security.setTypeface(arialTypeface, Typeface.NORMAL);
		button_security.setTypeface(arialTypeface, Typeface.NORMAL);
		resetButton.setTypeface(arialTypeface, Typeface.NORMAL);

		/* setting up quick action pop up engine */
		ActionItem nextItem 	= new ActionItem(ID_Settings, "Settings", null);  
		ActionItem prevItem 	= new ActionItem(ID_About, "About", null);  

		prevItem.setSticky(true);
		nextItem.setSticky(true);  


		quickAction 	= new QuickAction(this, 1);  
		quickAction.addActionItem(nextItem);  
		quickAction.addActionItem(prevItem);  

		// Both items open their screen with CLEAR_TOP and SINGLE_TOP, so an instance already in
		// the task is brought forward and the activities above it are closed, rather than a new
		// copy being stacked.
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == ID_About) { 
					Intent aboutUsIntent = new Intent(SecurityActivity.this, AboutUs.class);
					aboutUsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(aboutUsIntent);
				} 
				else if(actionId == ID_Settings){
					Intent settingIntent = new Intent(SecurityActivity.this, SettingActivity.class);
					settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(settingIntent);
				}
			}
		}); 

		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {			
			@Override
			public void onDismiss() {
			}
		});

		/* setting up QuickAction bar with setting Button */
		searchHeight = (LinearLayout)findViewById(R.id.searchHeight);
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
		// This runs each time the menu is about to open, so the popup comes back on every menu-key
		// press, not only the first.
		if(v1 != null){
			quickAction.show(v1);  
			quickAction.setAnimStyle(4);  
		}
		return super.onPrepareOptionsMenu(menu);

	}  
	
	
	// share button method //
	public void goSetting(View v){  	  
		// Opens the share chooser; no settings screen is started here.
		share();
  	}
	
	public void onHome(View v)
	{
		Intent homeIntent = new Intent(this, HomeActivity.class);
		// Brings an existing HomeActivity forward and closes everything above it, this screen
		// included.
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(homeIntent);
	}
	
	/**
	 * Switches to change-PIN mode: all three fields are cleared and both the old-PIN and re-entry
	 * rows are shown, so the next submit goes through the resetBool branch.
	 */
	public void resetButtonMethod(View view){
		old_password_editText.setText("");
		password_editText.setText("");
		re_password_editText.setText("");
		
		forgotLinearLayout_old.setVisibility(LinearLayout.VISIBLE);
		reEnterPinLayout.setVisibility(LinearLayout.VISIBLE);
		resetBool = true;
		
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
	
	public void SecurityButtonMethod(View view){
		// The new-PIN field needs at least 4 characters before any mode is checked, reset mode
		// included, e.g. "123" stops here with a toast.
		if(password_editText.getText().length()<4)
		{
			Toast.makeText(this, "Password cannot be less then 4 character", Toast.LENGTH_SHORT).show();
			
		}
		
		else if(!resetBool)
		{
			// Creation mode: the two new entries must match before the PIN is saved.
			if(bundle.get("extra").equals("first"))
			{
				if(password_editText.getText().toString().equals("") && re_password_editText.getText().toString().equals(""))
				{
					Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// On a mismatch only the re-entry field is cleared, so the first entry stays
					// in place.
					if(!password_editText.getText().toString().equals(re_password_editText.getText().toString()))
					{
						re_password_editText.setText("");
						Toast.makeText(this, "Password MisMatch", Toast.LENGTH_SHORT).show();
					}
					else
					{					
						pref.setPassword(password_editText.getText().toString());
						// Saving also sets SettingActivity.securityCheckInt to 1, a static shared
						// with that screen.
						SettingActivity.securityCheckInt=1;
						Toast.makeText(this, "Password Stored Successfully",Toast.LENGTH_SHORT).show();
						
						if(bundle.get("id")!=null)
						{
							int _id = (Integer) bundle.get("id");
							// Rebuilds the book from its stored name, goal, current count and
							// color, with 1 as the security value, so only the lock flag changes.
							db.updateBookSecurity(new Books(_id, db.getBook(_id)._bookName, db.getBook(_id)._goalWordCount, db.getBook(_id)._currentWordCount,1,db.getBook(_id)._color));
							Toast.makeText(this, "Security is Applied to the selected Project", Toast.LENGTH_SHORT).show();
							
						}
						
						// finish() does not return from this method; the "second" check below
						// still runs but cannot match.
						finish();
					}
				}
			}
			
				
			if(bundle.get("extra").equals("second"))
			{
				
				if(password_editText.getText().toString()!=null)
				{	
					
						if(bundle.get("id")!=null)
						{
							// With an "id" extra, a correct PIN toggles that book: 0 becomes 1
							// (locked) and 1 becomes 0 (released); any other stored value changes
							// nothing and the screen stays open.
							if(pref.getPassword().equals(password_editText.getText().toString()))
							{
								int _id = (Integer) bundle.get("id");
								if(db.getBook(_id)._security==0){
									db.updateBookSecurity(new Books(_id, db.getBook(_id)._bookName, db.getBook(_id)._goalWordCount, db.getBook(_id)._currentWordCount,1,db.getBook(_id)._color));
									Toast.makeText(this, "Security is Applied to the selected Project", Toast.LENGTH_SHORT).show();
									finish();
								}
								
								else if(db.getBook(_id)._security==1){
									db.updateBookSecurity(new Books(_id, db.getBook(_id)._bookName, db.getBook(_id)._goalWordCount, db.getBook(_id)._currentWordCount,0,db.getBook(_id)._color));
									Toast.makeText(this, "Security is Released from the selected Project", Toast.LENGTH_SHORT).show();
									finish();
								}
								
							}
							
							else 
							{
								// A wrong PIN clears the field; an empty one only gets a prompt.
								if(password_editText.getText().toString().equals(""))
								{
									Toast.makeText(this, "Please fill the Password", Toast.LENGTH_SHORT).show();
								}
								else{
									Toast.makeText(this, "Password Mismatch", Toast.LENGTH_SHORT).show();
									password_editText.setText("");
								}
							}
							
						}
					
					
					else if(pref.getPassword().equals(password_editText.getText().toString()))
					{
						// Without an "id", a correct PIN only marks the check as passed through
						// the shared static and closes the screen.
						SettingActivity.securityCheckInt=1;
						finish();
					}
					else
					{
						Toast.makeText(this, "Password Mismatch", Toast.LENGTH_SHORT).show();
						password_editText.setText("");
					}
				}
				else
				{
					Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		
		else if(resetBool)
		{
			
			// Reset mode needs all three fields filled, the old PIN equal to the stored one, and
			// the two new entries equal to each other.
			if(old_password_editText.getText().toString().equals("") || password_editText.getText().toString().equals("") || re_password_editText.getText().toString().equals(""))
			{
				Toast.makeText(this, "Please fill all the fields",Toast.LENGTH_SHORT).show();
			}
			else
			{
				if(!old_password_editText.getText().toString().equals(pref.getPassword())) 
				{
					Toast.makeText(this, "Password not Matched with Old Password",Toast.LENGTH_SHORT).show();
					// Any failure in this branch clears all three fields, while creation mode
					// clears only the re-entry field.
					old_password_editText.setText("");
					password_editText.setText("");
					re_password_editText.setText("");
				}
				else
				{
					if(!password_editText.getText().toString().equals(re_password_editText.getText().toString()))
					{
						Toast.makeText(this, "Password MisMatch",Toast.LENGTH_SHORT).show();
						old_password_editText.setText("");
						password_editText.setText("");
						re_password_editText.setText("");
					}
					else
					{
						// The new PIN replaces the stored one before the book is touched; with an
						// "id", the same 0/1 toggle as verification mode is applied.
						pref.setPassword(password_editText.getText().toString());
						Toast.makeText(this, "Password Restored Successfully", Toast.LENGTH_SHORT).show();
						
						if(bundle.get("id")!=null)
						{
							int _id = (Integer) bundle.get("id");
							
							if(db.getBook(_id)._security==0){
								db.updateBookSecurity(new Books(_id, db.getBook(_id)._bookName, db.getBook(_id)._goalWordCount, db.getBook(_id)._currentWordCount,1,db.getBook(_id)._color));
								Toast.makeText(this, "Security is Applied to the selected book", Toast.LENGTH_SHORT).show();
							}
							
							else if(db.getBook(_id)._security==1){
								db.updateBookSecurity(new Books(_id, db.getBook(_id)._bookName, db.getBook(_id)._goalWordCount, db.getBook(_id)._currentWordCount,0,db.getBook(_id)._color));
								Toast.makeText(this, "Security is Released from the selected book", Toast.LENGTH_SHORT).show();
							}
						}
						
						
						// The screen closes after a successful change whether or not a book was
						// named.
						finish();
					}
				}
			}
			
		}
		
		
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Dismisses the popup so it is not left on screen across a configuration change delivered
		// to this activity.
		quickAction.dismiss();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Also dismissed whenever the activity leaves the foreground.
		quickAction.dismiss();
	}
	
	/**
	 * Walks the view tree depth-first. Each view that is not an EditText gets a touch listener
	 * that hides the keyboard, and returning false leaves the touch unconsumed, so the view still
	 * handles it.
	 */
	public void setupUI(View view) {
	    //Set up touch listener for non-text box views to hide keyboard.
	    if(!(view instanceof EditText)) {
	        view.setOnTouchListener(new View.OnTouchListener() {
	            public boolean onTouch(View v, MotionEvent event) {
	                hideSoftKeyboard(SecurityActivity.this);
	                return false;
	            }
	        });
	    }

	    //If a layout container, iterate over children and seed recursion.
	    if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            View innerView = ((ViewGroup) view).getChildAt(i);
	            setupUI(innerView);
	        }
	    }
	}

	public static void hideSoftKeyboard(Activity activity) {
	    InputMethodManager inputMethodManager = 
	        (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	    // Uses the window token of the view that has focus, so a view must hold focus when this is
	    // called.
	    inputMethodManager.hideSoftInputFromWindow(
	        activity.getCurrentFocus().getWindowToken(), 0);
	}
	
}
