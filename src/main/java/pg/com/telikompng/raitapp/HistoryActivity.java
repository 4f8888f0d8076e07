/*
 * Runs the transaction-history screen for the number passed in the "XMLData" parcel. onCreate
 * reads msisdn and uuid, binds the views, applies language-specific strings, and hands each
 * button, date field, list row and the footer to a separate listener object built with this
 * activity. buildHistoryRequest reads the two date fields and writes an XML request into
 * requestXml. resetForm empties the fields and the list. showAlert and showConfirm open dialogs
 * that cannot be cancelled and whose buttons call back into this activity. Views must be bound
 * before loadLanguage runs, because the string appliers write straight into them.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

import pg.com.telikompng.classes.DataParcel;
import pg.com.telikompng.classes.HistoryAdapter;
import pg.com.telikompng.classes.HistoryParcel;

/**
 * Fields are package-visible so the separate listener classes that receive this activity can read
 * and change them.
 */
public class HistoryActivity extends Activity {
	// Globals
	Button btnCancel, btnResetHistory, btnGetHistory;
	ListView lvHistoryList;
	/**
	 * msisdn and uuid are set once in onCreate. fromDate and toDate are re-read from the text
	 * fields on every buildHistoryRequest call.
	 */
	String msisdn, uuid, fromDate, toDate;
	private SharedPreferences prefs;
	private int languageIndex;
	HistoryAdapter historyAdapter;
	/**
	 * These texts are filled only by applyDefaultStrings or applyAlternateStrings. They stay null
	 * until loadLanguage runs, and also stay null past any step in those methods that threw.
	 */
	String dayText,monthText,yearText,historyTitle,clearHeaderText,
	clearText,waitText,fromText,toText,recordsReturnedText,exitText,sessionExpiredLoginText,sessionExpiredText,requestXml,
	responseXml;
	
	int responseCode,dateTarget,recordsReturned;
	String statusText;
	TextView headerLabel,footerLabel;
	EditText txtStartDate,txtEndDate;
	TextView fromLabelView,toLabelView;	
	/**
	 * Shared by both date pickers, which open on it (today unless the inline picker below wrote
	 * into it).
	 */
	Calendar dtCalendar = Calendar.getInstance();
	/**
	 * A single instance is built when the activity object is constructed and is given this
	 * activity as its target.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new HistoryDateSetListener(this);
	private String lang = "language";
	// END Globals
	
	
	android.app.DatePickerDialog.OnDateSetListener date = new android.app.DatePickerDialog.OnDateSetListener() {
	    // Writes the picked date into the shared dtCalendar, so the next picker opens on it, then
	    // shows it in the start-date field only.
	    @Override
	    public void onDateSet(DatePicker view, int year, int monthOfYear,
	        int dayOfMonth) {
	    	// DatePicker months are zero-based, as Calendar.MONTH is, so a January pick (0) is
	    	// stored unchanged.
	    	dtCalendar.set(Calendar.YEAR, year);
	    	dtCalendar.set(Calendar.MONTH, monthOfYear);
	    	dtCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
	    	EditText myDateLabel = (EditText)findViewById(R.id.txtStartDate);
	    	// HistoryDateFormat.dateFormat writes yyyy-MM-dd, as HistoryDateSetListener does.
	    	myDateLabel.setText(HistoryDateFormat.dateFormat.format(dtCalendar.getTime()));
	    }
	};

	/**
	 * Clears both date fields, puts focus on the start field and empties the result list. Any
	 * exception is swallowed, which skips the remaining steps.
	 */
	final void resetForm(){
		try{
			txtStartDate.setText("");
			txtEndDate.setText("");
			txtStartDate.requestFocus();			
			// The adapter is emptied and re-attached before notifyDataSetChanged, so the ListView
			// redraws with no rows.
			historyAdapter.clear();
			lvHistoryList.setAdapter(historyAdapter);
			historyAdapter.notifyDataSetChanged();
		}
		catch(Exception e){}
	}
	
	/**
	 * Reads the "Language" int from the private "language" preferences file. A missing key gives
	 * 0.
	 */
	private void loadLanguage(){
		try{
			prefs = this.getSharedPreferences(this.lang, Context.MODE_PRIVATE);
			this.languageIndex = prefs.getInt("Language", 0);
			
			// Index 2 selects the alternate strings. 0, 1 and any other value fall back to the
			// default strings.
			switch(this.languageIndex){
			case 0:
				this.applyDefaultStrings();
				break;
				
			case 1:
				this.applyDefaultStrings();
				break;
				
			case 2:
				this.applyAlternateStrings();				
				break;
				
			default:
				this.applyDefaultStrings();
				break;
			}
		}
		catch(Exception e){}
	}

	/**
	 * Loads the default resource strings into the fields and onto the labels and buttons. An
	 * exception part-way leaves the later strings and views untouched.
	 */
	private void applyDefaultStrings(){
		try{	
				historyTitle = getResources().getString(R.string.transaction_history_text);
				clearHeaderText = getResources().getString(R.string.clear_history_header_text);
				clearText = getResources().getString(R.string.clear_history_text);
				waitText = getResources().getString(R.string.history_wait_text);
				fromText = getResources().getString(R.string.history_from_text);
				toText = getResources().getString(R.string.history_to_text);
				// The default text gets a leading space. The alternate variant is stored as is.
				recordsReturnedText = " "+getResources().getString(R.string.history_records_returned_text);
				exitText = getResources().getString(R.string.exit_text);
				sessionExpiredLoginText = getResources().getString(R.string.session_expired_login_text);
				sessionExpiredText = getResources().getString(R.string.session_expired_text);
				
				// Uses msisdn, so the parcel must be read before loadLanguage, as onCreate does.
				headerLabel.setText(historyTitle + " - "+ msisdn);				
				fromLabelView.setText(R.string.history_from_text);
				toLabelView.setText(R.string.history_to_text);
				
				btnCancel.setText(exitText);
				
				btnResetHistory.setText(R.string.history_btnreset_text);
				btnGetHistory.setText(R.string.history_btngethistory_text);
			}
			catch(Exception e){}
	}

	private void applyAlternateStrings(){
		try{
				historyTitle = getResources().getString(R.string.transaction_history_text_pg);
				clearHeaderText = getResources().getString(R.string.clear_history_header_text_pg);
				clearText = getResources().getString(R.string.clear_history_text_pg);
				waitText = getResources().getString(R.string.history_wait_text_pg);
				fromText = getResources().getString(R.string.history_from_text_pg);
				toText = getResources().getString(R.string.history_to_text_pg);
				recordsReturnedText = getResources().getString(R.string.history_records_returned_text_pg);
				exitText = getResources().getString(R.string.exit_text_pg);
				sessionExpiredLoginText = getResources().getString(R.string.session_expired_login_text_pg);
				sessionExpiredText = getResources().getString(R.string.session_expired_text_pg);
				
				headerLabel.setText(historyTitle + " - "+ msisdn);				
				fromLabelView.setText(R.string.history_from_text_pg);
				toLabelView.setText(R.string.history_to_text_pg);
				
				btnCancel.setText(exitText);
				
				btnResetHistory.setText(R.string.history_btnreset_text_pg);
				btnGetHistory.setText(R.string.history_btngethistory_text_pg);
			}
			catch(Exception e){}
	}	

	/**
	 * Returns true only after the XML is written to requestXml. The three caught parser and
	 * transformer exceptions return false and leave requestXml at its earlier value. Other runtime
	 * exceptions propagate to the caller.
	 */
	final boolean buildHistoryRequest(){
		boolean returnValue = false;
		
		// Fields are trimmed. An empty field produces an empty from or to element rather than an
		// error.
		fromDate = txtStartDate.getText().toString().trim();
		toDate = txtEndDate.getText().toString().trim();
		
		try{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = dbFactory.newDocumentBuilder();
			Document doc = builder.newDocument();
			
			// Result shape: a doc root holding msisdn, from, to and UUID elements in that order,
			// each with one text child.
			Element root = doc.createElement("doc");
		    doc.appendChild(root);

		    Element msisdnElement = doc.createElement("msisdn");
		    root.appendChild(msisdnElement);
		    Text msisdnText = doc.createTextNode(msisdn);
		    msisdnElement.appendChild(msisdnText);
		    
		    Element fromElement = doc.createElement("from");
		    root.appendChild(fromElement);
		    Text fromText = doc.createTextNode(fromDate);
		    fromElement.appendChild(fromText);
		    
		    Element toElement = doc.createElement("to");
		    root.appendChild(toElement);
		    Text toText = doc.createTextNode(toDate);
		    toElement.appendChild(toText);
		    
		    Element guidElement = doc.createElement("UUID");
		    root.appendChild(guidElement);
		    Text guidText = doc.createTextNode(uuid);
		    guidElement.appendChild(guidText);		    
		    
			// Output is indented, carries an XML declaration and is encoded as UTF-8.
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
		    Properties outputProperties = new Properties();
		    outputProperties.setProperty(OutputKeys.INDENT, "yes");
		    outputProperties.setProperty(OutputKeys.METHOD, "xml");
		    outputProperties.setProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		    outputProperties.setProperty(OutputKeys.VERSION, "1.0");
		    outputProperties.setProperty(OutputKeys.ENCODING, "UTF-8");
		    
		    // Apply the format settings
		    transformer.setOutputProperties(outputProperties);
		    
		    // Serialises from the root element instead of the Document node.
		    DOMSource input = new DOMSource(doc.getDocumentElement());
		    ByteArrayOutputStream output = new ByteArrayOutputStream();
		    StreamResult streamResult = new StreamResult(output);
		    transformer.transform(input, streamResult);
		    
		    // ByteArrayOutputStream.toString() decodes the UTF-8 bytes with the platform default
		    // charset.
		    this.requestXml = output.toString(); 			
			
			returnValue=true;
		}
		catch(ParserConfigurationException e){}
	    catch(TransformerConfigurationException e){}
		catch(TransformerException e){}
		return returnValue;
		
	}

	/**
	 * Shows a dialog that cannot be cancelled. Its OK button closes the screen.
	 */
	public void showAlert(Context cnt, String message, String title)
	{
        // The dialog is built on the caller's context, while its OK handler always gets this
        // activity.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(cnt);
        alertBuilder.setMessage(message).setTitle(title)
        .setIcon(R.drawable.header_logo)
        .setCancelable(false)
         .setNegativeButton("OK", new HistoryDialogOkListener(this));
        
        AlertDialog errorAlert = alertBuilder.create();
        errorAlert.show();	         
	}

	/**
	 * Yes clears the form and the list; No only dismisses the dialog.
	 */
	public void showConfirm(Context cnt, String title, String message, Boolean closeForm)
	{
        // Takes title before message, the reverse of showAlert's argument order.
        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(cnt);
        confirmBuilder.setMessage(message).setTitle(title).setIcon(R.drawable.header_logo)
        .setCancelable(false)
         .setPositiveButton("Yes", new HistoryDialogOkClick(this));
        	confirmBuilder.setNegativeButton("No", new HistoryDialogCancelListener(this));
        AlertDialog alert = confirmBuilder.create();
        alert.show();	         
	}

	/**
	 * Order matters here: the layout is set, then the parcel is read, then views are bound, then
	 * strings are applied, and listeners are attached last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		// Keeps the soft keyboard hidden when the window gains focus. The date fields are filled
		// through their click listeners.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Receive passed values
        DataParcel data = this.getIntent().getExtras().getParcelable("XMLData");
        // getExtras() must return a bundle holding an "XMLData" parcel, or this throws before any
        // view is bound. uuid is taken from the parcel's getAmount value.
        msisdn = data.getMsisdn();
        uuid = data.getAmount();
		
		// Bind UI to variables
		headerLabel = (TextView) findViewById(R.id.lbHeader);
		txtStartDate = (EditText) findViewById(R.id.txtStartDate);
		txtEndDate = (EditText) findViewById(R.id.txtEndDate);
		
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnGetHistory = (Button) findViewById(R.id.btnGetHistory);
		btnResetHistory = (Button) findViewById(R.id.btnResetHistory);
		lvHistoryList = (ListView) findViewById(R.id.lvHistoryList);
		fromLabelView = (TextView) findViewById(R.id.lbFrom);
		toLabelView = (TextView) findViewById(R.id.lbTo);
		footerLabel = (TextView) findViewById(R.id.lbHistoryFooter);
		footerLabel.setOnClickListener(new FooterClickListener(this));
		
		// Load language settings and set text values
		this.loadLanguage();
		
		// Attached after loadLanguage, so the listeners see the strings that were already filled
		// in.
		lvHistoryList.setOnItemClickListener(new HistoryItemClickListener(this));
		txtStartDate.setOnClickListener(new HistoryFromDateClickListener(this));
		txtEndDate.setOnClickListener(new HistoryToDateClickListener(this));
		
		// End Bind UI to variables
		btnCancel.setOnClickListener(new HistoryCloseListener(this));
		btnGetHistory.setOnClickListener(new HistorySearchClick(this));
		btnResetHistory.setOnClickListener(new HistoryRefreshClick(this));
	}
	/**
	 * Inflates R.menu.history. Returning true makes the menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.history, menu);
		return true;
	}
}
