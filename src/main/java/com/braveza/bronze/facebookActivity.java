/*
 * Posts a progress message about a book to the user's Facebook wall through the Facebook Android
 * SDK. onCreate builds the message from the book, current and goal intent extras. It then posts at
 * once if the session is valid, or opens the login dialog, whose listener posts on success and
 * shows a toast on error or cancel. postToWall sends the message to me/feed and reports the
 * outcome by toast. saveCredentials and restoreCredentials keep the access token and its expiry in
 * private shared preferences.
 */
package com.braveza.bronze;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class facebookActivity extends Activity{
	Button mBtnPostStatus;
    private Facebook facebook;
    
    // You'll have to change this to your application's id:

    private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
    /**
     * Built once in onCreate and read again by the login listener, so the post made after login
     * carries the same text.
     */
    private String messageToPost;
    /**
     * Name of the preference file. TOKEN and EXPIRES are the entry names inside it.
     */
    private static final String KEY = "facebook-credentials";
    private static final String TOKEN = "access_token";
    private static final String EXPIRES = "expires_in";
    /**
     * Write permission requested at login so the feed post can be made.
     */
    private static final String[] PERMISSIONS =
      new String[] {"publish_stream"};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.facebook_screen);
        
        this.facebook = new Facebook(APP_ID);
        
        this.messageToPost="I've updated my project " + getIntent().getStringExtra("book") + ": " + getIntent().getIntExtra("current", 0) + " / " + getIntent().getIntExtra("goal", 0) + " words";
       
       // With no valid session the post waits for LoginDialogListener.onComplete; otherwise it
       // goes out immediately.
       if(!facebook.isSessionValid())
       {
    	   loginAndPostToWall();
       }
        else
        {
        	postToWall(this.messageToPost);
        }
    }
    /**
     * commit writes synchronously and returns whether the save succeeded.
     */
    public boolean saveCredentials(Facebook facebook) {
        SharedPreferences.Editor editor =
          getApplicationContext().getSharedPreferences(KEY, MODE_PRIVATE).edit();
        editor.putString(TOKEN, facebook.getAccessToken());
        editor.putLong(EXPIRES, facebook.getAccessExpires());
        return editor.commit();
      }

      /**
       * Loads the token (null if absent) and the expiry (0 if absent) into the given object, then
       * returns isSessionValid for that state.
       */
      public boolean restoreCredentials(Facebook facebook) {
        SharedPreferences sharedPreferences =
          getApplicationContext().getSharedPreferences(KEY, MODE_PRIVATE);
        facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
        facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
        return facebook.isSessionValid();
      }
    public void loginAndPostToWall() {
    	
        // The result arrives later in LoginDialogListener, so nothing is posted here.
        facebook.authorize(this, PERMISSIONS, Facebook.FORCE_DIALOG_AUTH, new LoginDialogListener());
       
      
    }
    public void postToWall(String message){
    	Bundle parameters = new Bundle();
       
        parameters.putString("message", message);
        parameters.putString("description", "topic share");

        try {

            String response = facebook.request("me");
            // The POST response is logged. A null, empty or "false" body is reported as blank, and
            // any other body as success.
            response = facebook.request("me/feed", parameters, "POST");
            Log.d("Tests", "got response: " + response);
            if (response == null || response.equals("") ||
                    response.equals("false")) {
                showToast("Blank response.");
            } else {
               showToast("Message posted to your facebook wall!");
            }

        } catch (Exception e) {
            // Any exception from either request ends in the failure toast, with the stack trace
            // printed.
            showToast("Failed to post to wall!");
            e.printStackTrace();
        }
    }
    
    /**
     * Receives the outcome of the login dialog. Success triggers the post, while each failure or
     * cancel path only shows a toast.
     */
    class LoginDialogListener implements Facebook.DialogListener {
       
    	@Override
        public void onComplete(Bundle values) {
        	
            // Posts the message built in onCreate once authorization completes.
            if(messageToPost!=null){
                 postToWall(messageToPost);
            }
           
        }
        @Override
        public void onFacebookError(FacebookError error) {
            showToast("Authentication with Facebook failed!");
           
        }
        @Override
        public void onError(DialogError error) {
                showToast("Authentication with Facebook failed!");
               
        }
        @Override
        public void onCancel() {
                showToast("Authentication with Facebook cancelled!");
               
        }
}
    /**
     * Short toast on the application context. Every outcome reported in this activity goes through
     * here.
     */
    private void showToast(String message){
        Toast.makeText(getApplicationContext(), message,
        Toast.LENGTH_SHORT).show();
}
}
