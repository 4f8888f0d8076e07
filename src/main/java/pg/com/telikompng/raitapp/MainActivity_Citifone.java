package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import pg.com.telikompng.classes.DialogHelper;

/**
 * Alternate menu screen. It passes only the operator name to the next screen and closes itself
 * after navigating.
 */
public class MainActivity_Citifone extends Activity {
	
	String operatorName;
	Button btnBalance, btnRecharge, btnTransfer,btnBundles,btnRetailer,btnQueries;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_citifone);
		
		// Load operator name
		this.operatorName = DialogHelper.getCarrierName(getBaseContext());
		// Link UI components to their objects
		btnBalance = (Button) findViewById(R.id.btnBalance);
		btnRecharge = (Button) findViewById(R.id.btnRecharge);
		btnTransfer = (Button) findViewById(R.id.btnTransfer);
		btnBundles = (Button) findViewById(R.id.btnBundles);
		btnRetailer = (Button) findViewById(R.id.btnRetailer);
		btnQueries = (Button) findViewById(R.id.btnQueries);
		
		// Assign click event to buttons
		
		// Button is clicked
		btnBalance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Check if credentials are available
				if (sessionHelper.isUserCredentialsEmpty(getBaseContext()) == true) {
					sessionHelper.showNoSessionFound(MainActivity_Citifone.this, "LOGIN");
				}
				else{
					// Check if session is expired
					if (sessionHelper.isSessionExpired(getBaseContext(), 30)==true){
						sessionHelper.showSessionExpired(MainActivity_Citifone.this, "SESSION");
					}
					else{
						// Balance Activity is opened
						new CitifoneBalanceClick(MainActivity_Citifone.this).onClick(v);
						// Main Menu is closed
						finish();					
					}
				}
			}
		});
		
		// Button is clicked
				btnRecharge.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Check if credentials are available
						if (sessionHelper.isUserCredentialsEmpty(getBaseContext()) == true) {
							sessionHelper.showNoSessionFound(MainActivity_Citifone.this, "LOGIN");
						}
						else{
							// Check if session is expired
							if (sessionHelper.isSessionExpired(getBaseContext(), 30)==true){
								sessionHelper.showSessionExpired(MainActivity_Citifone.this, "SESSION");
							}
							else{
								// Top-up Activity is opened
								new CitifoneTopUpClick(MainActivity_Citifone.this).onClick(v);
								// Main Menu is closed
								finish();					
							}
						}
					}
				});
		
		// Button is clicked
		btnTransfer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Check if credentials are available
				if (sessionHelper.isUserCredentialsEmpty(getBaseContext()) == true) {
					sessionHelper.showNoSessionFound(MainActivity_Citifone.this, "LOGIN");
				}
				else{
					// Check if session is expired
					if (sessionHelper.isSessionExpired(getBaseContext(), 30)==true){
						sessionHelper.showSessionExpired(MainActivity_Citifone.this, "SESSION");
					}
					else{
						// Transfer Activity is opened
						new CitifoneTransferClick(MainActivity_Citifone.this).onClick(v);
						// Main Menu is closed
						finish();					
					}
				}
			}
		});		
		
		// Button is clicked
		btnBundles.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Check if credentials are available
				if (sessionHelper.isUserCredentialsEmpty(getBaseContext()) == true) {
					sessionHelper.showNoSessionFound(MainActivity_Citifone.this, "LOGIN");
				}
				else{
					// Check if session is expired
					if (sessionHelper.isSessionExpired(getBaseContext(), 30)==true){
						sessionHelper.showSessionExpired(MainActivity_Citifone.this, "SESSION");
					}
					else{
						// Bundles Activity is opened
						new CitifoneBundlesClick(MainActivity_Citifone.this).onClick(v);
						// Main Menu is closed
						finish();					
					}
				}
			}
		});		
		
		// Button is clicked
		btnRetailer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Check if credentials are available
				if (sessionHelper.isUserCredentialsEmpty(getBaseContext()) == true) {
					sessionHelper.showNoSessionFound(MainActivity_Citifone.this, "LOGIN");
				}
				else{
					// Check if session is expired
					if (sessionHelper.isSessionExpired(getBaseContext(), 30)==true){
						sessionHelper.showSessionExpired(MainActivity_Citifone.this, "SESSION");
					}
					else{
						// Retailer Activity is opened
						new CitifoneRetailerClick(MainActivity_Citifone.this).onClick(v);
						// Main Menu is closed
						finish();					
					}
				}
			}
		});		
		
		// Button is clicked
		btnQueries.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Check if credentials are available
				if (sessionHelper.isUserCredentialsEmpty(getBaseContext()) == true) {
					sessionHelper.showNoSessionFound(MainActivity_Citifone.this, "LOGIN");
				}
				else{
					// Check if session is expired
					if (sessionHelper.isSessionExpired(getBaseContext(), 30)==true){
						sessionHelper.showSessionExpired(MainActivity_Citifone.this, "SESSION");
					}
					else{
						// Query Activity is opened
						new CitifoneQueryClick(MainActivity_Citifone.this).onClick(v);
						// Main Menu is closed
						finish();					
					}
				}
			}
		});				
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_activity__citifone, menu);
		return true;
	}
}
