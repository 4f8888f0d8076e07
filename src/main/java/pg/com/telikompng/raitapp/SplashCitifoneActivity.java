/*
 * Splash screen that inflates activity_splash_citifone and fades in the logo. It keeps only pin
 * and msisdn from the "XMLData" DataParcel, and after a 2000 ms delay runs a
 * CitifoneSplashRunnable that is given this activity.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import pg.com.telikompng.classes.DataParcel;

public class SplashCitifoneActivity extends Activity {

	TextView lbStatus;
	
	Animation animationFadeIn;
	
	ImageView imgLogo; 
	
	String msisdn;
	String pin;

	
	/**
	 * Delay in milliseconds. The Handler created in onCreate binds to the main thread's looper, so
	 * the runnable runs on the UI thread.
	 */
	private static int SPLASH_TIME_OUT = 2000; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash_citifone);
		
		lbStatus = (TextView) findViewById(R.id.lbStatusSplash);
		animationFadeIn = AnimationUtils.loadAnimation(SplashCitifoneActivity.this, R.anim.anim_fade_in_splash);
		
		imgLogo = (ImageView) findViewById(R.id.imgLogo);
		imgLogo.setAnimation(animationFadeIn);
		
		Intent intent = getIntent();
		
		// Needs the "XMLData" extra; without extras, getExtras() returns null and this line
		// throws.
		DataParcel splashData = (DataParcel) intent.getExtras().getParcelable("XMLData");
						
        pin = splashData.getPin();
		msisdn = splashData.getMsisdn();

	    // Run a handler to implement the delay
	    new Handler().postDelayed(new CitifoneSplashRunnable(this), SPLASH_TIME_OUT);		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash_citifone, menu);
		return true;
	}

}
