/*
 * Shows the splash layout with a fading-in logo and copies pin, msisdn, password and uuid out of
 * the "XMLData" DataParcel. After a two-second delay it runs a SplashRunnable that is given this
 * activity. The password and uuid come from the parcel's toMsisdn and amount fields.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import pg.com.telikompng.classes.DataParcel;

public class SplashActivity extends Activity {

	TextView lbStatus;
	
	Animation animationFadeIn;
	
	ImageView imgLogo; 
	
	String msisdn;
	String password;
	String uuid;
	String pin;
	
	/**
	 * Delay in milliseconds before the posted runnable runs.
	 */
	private static int SPLASH_TIME_OUT = 2000; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splashscreen);
		
		lbStatus = (TextView) findViewById(R.id.lbStatusSplash);
		animationFadeIn = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.anim_fade_in_splash);
		
		imgLogo = (ImageView) findViewById(R.id.imgLogo);
		imgLogo.setAnimation(animationFadeIn);
		
		Intent intent = getIntent();
		
		// getExtras() is null when the intent carries no extras, so launching without "XMLData"
		// throws here.
		DataParcel splashData = (DataParcel) intent.getExtras().getParcelable("XMLData");
						
        pin = splashData.getPin();
		msisdn = splashData.getMsisdn();
		password = splashData.getToMsisdn();
		uuid = splashData.getAmount();

	    // Run a handler to implement the delay
	    new Handler().postDelayed(new SplashRunnable(this), SPLASH_TIME_OUT);		
	}

}
