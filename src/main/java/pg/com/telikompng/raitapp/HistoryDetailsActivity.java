/*
 * Shows one history record passed in the "HistoryData" parcel: its time, a label for the product
 * type, the amount after a "K", the wallet type and the remarks. The codes 5, 70, 69 and 1 are the
 * only product types given a label, and 9 is the only wallet type. Any other code leaves that view
 * with its layout text. The Okay button is handled by HistoryDetailsCloseClick, which is given
 * this activity.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import pg.com.telikompng.classes.HistoryParcel;

public class HistoryDetailsActivity extends Activity {
	
	Button btnOkay;
	TextView txtTime, txtTransactionType, txtAmount, txtWalletType, txtRemarks;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.history_details);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//Bind form labels to variables
		btnOkay = (Button) findViewById(R.id.btnOkay);
		txtTime = (TextView) findViewById(R.id.txtTime);
		txtTransactionType = (TextView) findViewById(R.id.txtTransactionType);
		txtAmount = (TextView) findViewById(R.id.txtAmount);
		txtWalletType = (TextView) findViewById(R.id.txtWalletType);
		txtRemarks = (TextView) findViewById(R.id.txtRemarks);
		
		// Load received data from passed bundle into variables
		HistoryParcel historyDetail = this.getIntent().getExtras().getParcelable("HistoryData");
		
		int transactionType = 0, walletType;
		
		txtTime.setText(historyDetail.getOriginateTime());
		
		// The value 0 set when the variable is declared is always overwritten here before the
		// switch reads it.
		transactionType=historyDetail.getProductType();
		switch(transactionType){
			case 5: txtTransactionType.setText("Trasfer"); break;
			case 70 : txtTransactionType.setText("Internet Use"); break;
			case 69 : txtTransactionType.setText("Call Out"); break;
			case 1 : txtTransactionType.setText("TopUp"); break;
		}
		// String concatenation puts whatever getAmountCharged returns directly after "K", with no
		// formatting.
		txtAmount.setText("K" + historyDetail.getAmountCharged());

		walletType = historyDetail.getWalletType();
		switch(walletType){
		case 9 : txtWalletType.setText("Main Wallet"); break;
		}
		txtRemarks.setText(historyDetail.getRemarks());

		
		// Set click event of form buttons
		btnOkay.setOnClickListener(new HistoryDetailsCloseClick(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.history_details, menu);
		return true;
	}
}
