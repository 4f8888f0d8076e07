/*
 * Main menu shown after the splash screen, fed by the "SplashData" parcel. onCreate keeps the
 * single live instance in the static currentInstance, binds six buttons and labels them from the
 * stored language index. Each button first checks sessionHelper for stored credentials and then
 * for session expiry, with the argument 30. Only when both checks pass does it run the matching
 * Main*Click handler and then finish this screen. The options menu opens the SMS and call
 * blacklist screens.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pg.com.telikompng.classes.DataParcel;

/**
 * currentInstance is assigned in onCreate and set back to null in finish.
 */
public class MainActivity extends Activity {
	// Globals
		public static MainActivity currentInstance = null;
	
		SharedPreferences sharedPrefs;
		private SharedPreferences prefs;
		private int languageIndex;
		Button btnHistory,btnTopUp,btnGeneral,btnPassword,btnRetailer,btnQueries;
		TextView lbMainFooter;
		
		String msisdn,password,uuid,pin;
		String creationDate,cos,language,status,mainBalanceExpDate,bonusBalanceExpDate;
		float mainBalance,bonusBalance;
		String labelText,messageText,titleText,statusText,errorText,infoText,historyLabel,
		topupLabel,generalLabel,passwordLabel,findResellerLabel,queriesLabel;
		String generalDetailsPrefName = "general_details";
		private String lang = "language";
	// END Globals

	private void loadLanguage(){
		try{
			prefs = this.getSharedPreferences(this.lang, Context.MODE_PRIVATE);
			this.languageIndex = prefs.getInt("Language", 0);
			
			switch(this.languageIndex){
					case 0:
						this.applyDefaultLabels();
						break;
						
					case 1:
						this.applyDefaultLabels();
						break;
						
					case 2:
						this.applyAlternateLabels();				
						break;
						
					default:						
						this.applyDefaultLabels();
						break;
			}
		}
		catch(Exception e){}
	}	

	/**
	 * Labels are pushed onto the buttons, so the buttons must be bound first. An exception is
	 * swallowed and leaves the later buttons with their layout text.
	 */
	private void applyDefaultLabels(){
		try{	
					historyLabel = getResources().getString(R.string.history_text);
					topupLabel = getResources().getString(R.string.topup_text);
					generalLabel = getResources().getString(R.string.general_text);
					passwordLabel = getResources().getString(R.string.password_text);
					findResellerLabel = getResources().getString(R.string.find_reseller_text);
					queriesLabel = getResources().getString(R.string.queries_text);
					
					this.btnHistory.setText(historyLabel);
					this.btnTopUp.setText(topupLabel);
					this.btnGeneral.setText(generalLabel);
					this.btnPassword.setText(passwordLabel);
					this.btnRetailer.setText(findResellerLabel);
					this.btnQueries.setText(queriesLabel);
		}
		catch(Exception e){}
	}	

	private void applyAlternateLabels(){
		try{
				historyLabel = getResources().getString(R.string.history_text_pg);
				topupLabel = getResources().getString(R.string.topup_text_pg);
				generalLabel = getResources().getString(R.string.general_text_pg);
				passwordLabel = getResources().getString(R.string.password_text_pg);
				findResellerLabel = getResources().getString(R.string.find_reseller_text_pg);
				queriesLabel = getResources().getString(R.string.queries_text_pg);								
					
				this.btnHistory.setText(historyLabel);
				this.btnTopUp.setText(topupLabel);
				this.btnGeneral.setText(generalLabel);
				this.btnPassword.setText(passwordLabel);
				this.btnRetailer.setText(findResellerLabel);
				this.btnQueries.setText(queriesLabel);
			}
			catch(Exception e){}
	}	

	/**
	 * Clearing currentInstance after super.finish means the static field is null once this screen
	 * closes itself through finish.
	 */
	@Override
	public void finish() {
	  super.finish();
	  currentInstance = null; 
	} 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set before any other work, so the field refers to this screen even if a later step
        // throws.
        MainActivity.currentInstance = this;
		setContentView(R.layout.main);
		
		// Bind UI to variables
		btnHistory = (Button) findViewById(R.id.btnHistory);
		// The top-up button is bound to the btnSubmitQuery view id.
		btnTopUp = (Button) findViewById(R.id.btnSubmitQuery);
		btnGeneral = (Button) findViewById(R.id.btnGeneral);
		btnPassword = (Button) findViewById(R.id.btnPassword);
		btnRetailer = (Button) findViewById(R.id.btnRetailer);
		btnQueries = (Button) findViewById(R.id.btnQueries);
		lbMainFooter = (TextView) findViewById(R.id.lbMainFooter);
		
		// Load language settings and set text values
		this.loadLanguage();
		
		// Receive passed values
        DataParcel data = (DataParcel) this.getIntent().getExtras().getParcelable("SplashData");
        // Requires an extras bundle with a "SplashData" parcel. password is read from getToMsisdn
        // and uuid from getAmount.
        pin = data.getPin();
        msisdn = data.getMsisdn();
        password = data.getToMsisdn();
        uuid = data.getAmount();
		
        lbMainFooter.setOnClickListener(new FooterClickListener(this));
        
        // Credentials are checked before expiry. Each failure shows its own dialog and keeps this
        // menu open.
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (sessionHelper.isUserCredentialsEmpty(getBaseContext()) == true){
            		sessionHelper.showNoSessionFound(MainActivity.this, "LOGIN");
            	}
            	else{
					if (sessionHelper.isSessionExpired(getBaseContext(), 30)==true){
						sessionHelper.showSessionExpired(MainActivity.this, "SESSION");
					}
					else{
						// The delegate is given this activity and the same view, and runs before
						// finish. finish then removes the menu, so pressing Back does not return
						// to it.
						new MainHistoryClick(MainActivity.this).onClick(v);
		        		finish();				
					}            		           		
            	}
            }		        	        
        });
        
		  
        // Same guard as the history button, delegating to MainTopUpClick.
        btnTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (sessionHelper.isUserCredentialsEmpty(getBaseContext()) == true){
            		sessionHelper.showNoSessionFound(MainActivity.this, "LOGIN");
            	}
            	else{
					if (sessionHelper.isSessionExpired(getBaseContext(), 30)==true){
						sessionHelper.showSessionExpired(MainActivity.this, "SESSION");
					}
					else{
						new MainTopUpClick(MainActivity.this).onClick(v);
		        		finish();				
					}            		
            	}
            }		        	        
        });
        
        // Same guard, delegating to MainGeneralClick.
        btnGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (sessionHelper.isUserCredentialsEmpty(getBaseContext()) == true){
            		sessionHelper.showNoSessionFound(MainActivity.this, "LOGIN");
            	}
            	else{
					if (sessionHelper.isSessionExpired(getBaseContext(), 30)==true){
						sessionHelper.showSessionExpired(MainActivity.this, "SESSION");
					}
					else{
						new MainGeneralClick(MainActivity.this).onClick(v);
		        		finish();				
					}           		
            	}
            }		        	        
        });   
        
        // Same guard, delegating to MainPasswordClick.
        btnPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (sessionHelper.isUserCredentialsEmpty(getBaseContext()) == true){
            		sessionHelper.showNoSessionFound(MainActivity.this, "LOGIN");
            	}
            	else{
					if (sessionHelper.isSessionExpired(getBaseContext(), 30)==true){
						sessionHelper.showSessionExpired(MainActivity.this, "SESSION");
					}
					else{
						new MainPasswordClick(MainActivity.this).onClick(v);
		        		finish();				
					}        		
            	}
            }		        	        
        });
        
        // Same guard, delegating to MainRetailerClick.
        btnRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (sessionHelper.isUserCredentialsEmpty(getBaseContext()) == true){
            		sessionHelper.showNoSessionFound(MainActivity.this, "LOGIN");
            	}
            	else{
					if (sessionHelper.isSessionExpired(getBaseContext(), 30)==true){
						sessionHelper.showSessionExpired(MainActivity.this, "SESSION");
					}
					else{
						new MainRetailerClick(MainActivity.this).onClick(v);
		        		finish();				
					}        		
            	}
            }		        	        
        });        
        
        // Same guard, delegating to MainQueryClick.
        btnQueries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (sessionHelper.isUserCredentialsEmpty(getBaseContext()) == true){
            		sessionHelper.showNoSessionFound(MainActivity.this, "LOGIN");
            	}
            	else{
					if (sessionHelper.isSessionExpired(getBaseContext(), 30)==true){
						sessionHelper.showSessionExpired(MainActivity.this, "SESSION");
					}
					else{
						new MainQueryClick(MainActivity.this).onClick(v);
		        		finish();				
					}            		
            	}
            }		        	        
        });        
	}
	/**
	 * Reuses the broadcast_settings menu resource, which provides the two blacklist items handled
	 * below.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.broadcast_settings, menu);
		return true;
	}

	// Define menu item click listener
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	    //Handle item selection
		super.onOptionsItemSelected(item);

		  // Each blacklist item starts its activity without finishing this menu, so Back returns
		  // here.
		  switch (item.getItemId()) {        
			  
				case R.id.smsblacklist: 				
						Intent blacklistSMSActivity = new Intent(MainActivity.this, SMSBlackListActivity.class);
						startActivity(blacklistSMSActivity);
	        		break;        
			  
				case R.id.callblacklist:				
							Intent callBlacklistActivity = new Intent(MainActivity.this, CallBlacklistActivity.class);
							startActivity(callBlacklistActivity);
		        		break;       
					}
					// Returns true for every item, including ids the switch does not match, and
					// the result of the super call is not used.
					return true;
		}		
}
