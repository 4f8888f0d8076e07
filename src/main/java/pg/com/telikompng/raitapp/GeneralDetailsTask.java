/*
 * Fetches subscriber details on a worker thread and applies them on the UI thread. doInBackground
 * posts activity.reqXML to the URL given as the first execute argument and buffers the raw reply
 * in activity.responseXml. A network exception records its message and cancels the run, so
 * onCancelled reports it and onPostExecute does not run. Otherwise onPostExecute pull-parses the
 * reply into activity fields and turns the status and language ids into labels. When the reply's
 * code is 0, it formats the dates, shows the content views and saves the fields to the details
 * preferences.
 */
package pg.com.telikompng.raitapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import pg.com.telikompng.classes.DateFormatter;
import pg.com.telikompng.classes.DialogHelper;

/**
 * Posts the subscriber details request, parses the XML reply into the activity
 * and stores the result in the details preferences.
 */
class GeneralDetailsTask extends AsyncTask<String, Void, Void> {
    /**
     * Shown in onPreExecute and dismissed in onPostExecute or onCancelled.
     */
    private ProgressDialog progressDialog;
    /**
     * Null until a network exception stores its message here; onCancelled shows it, and
     * onPostExecute applies the reply only while it is still null.
     */
    private String errorMessage;
    
    final GeneralActivity activity;
    
    GeneralDetailsTask(GeneralActivity activity) {
    	this.activity = activity;
		// Created with the activity as context so that onPreExecute can show it over that screen.
		progressDialog = new ProgressDialog(activity);
	}
	
	
	@Override
 	protected void onPreExecute() {
 		progressDialog.setMessage(activity.waitText);
 		progressDialog.show();
 	}
	

	@Override
	protected Void doInBackground(String... params) {
		
	    try {
            HttpClient httpclient = new DefaultHttpClient();
            // params[0] is the endpoint URL, so execute needs at least one argument; an empty call
            // fails here before any request is sent.
            HttpPost httppost = new HttpPost(params[0]);
            // The body is the activity's reqXML as it is when the worker thread reaches this line,
            // so it must be set before execute.
            httppost.setEntity(new StringEntity(activity.reqXML));
            HttpResponse httpresponse = httpclient.execute(httppost);
            HttpEntity resEntity = httpresponse.getEntity();
            
            // The whole reply is buffered as a string on the worker thread and is only parsed
            // later, in onPostExecute.
            activity.responseXml = EntityUtils.toString(resEntity);
		
	    	} catch (ClientProtocolException e) {
	    		errorMessage = e.getMessage();
                // After cancel(true), AsyncTask delivers onCancelled instead of onPostExecute for
                // this run; onCancelled closes the wait dialog and shows the error.
                this.cancel(true);
	        } catch (IOException e) {
	            errorMessage = e.getMessage();
                this.cancel(true);
	        }
		
		return null;
	}
	

	@Override
	protected void onCancelled() {
		progressDialog.dismiss();
		DialogHelper.showToast(errorMessage, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		
		XmlPullParser parser;
        int parserEvent;

		try {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns the local name, so a prefixed tag such as x:Code
            // still matches the names below.
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();                      

            StringReader xmlReader = new StringReader(activity.responseXml);
            parser.setInput(xmlReader);
            
            // Holds the last TEXT event, which may be whitespace between tags, so each END_TAG
            // below reads whatever text came just before it.
            String parserText = "";
            
            parserEvent = parser.getEventType();
            while (parserEvent != XmlPullParser.END_DOCUMENT)
            {
            	// getName is null for TEXT events, so tagName is used only in the tag cases.
            	String tagName = parser.getName(); 
               switch (parserEvent)
                    {
                        case XmlPullParser.START_TAG:

                        	if (tagName.equalsIgnoreCase("Record2")) {
                        		// Attributes are read by position, not by name: 0 is the wallet
                        		// id, 1 the wallet type (also stored as its name), 4 the amount
                        		// and 5 the expiry date.
                        		String recordType = parser.getAttributeValue(1);
                        		
                        		// Only the exact strings Main Wallet and Bonus Wallet are handled;
                        		// other Record2 types are skipped, and a repeated type overwrites
                        		// the earlier values.
                        		if (recordType.equals("Main Wallet")) {
                        			activity.MainWalletId = Integer.parseInt(parser.getAttributeValue(0));
                        			activity.MainWalletName = parser.getAttributeValue(1);
                        			activity.MainBalanceAmount = Float.parseFloat(parser.getAttributeValue(4));
                        			activity.MainBalanceExpirationDate = parser.getAttributeValue(5);
                        		} else if (recordType.equals("Bonus Wallet")) {
                        			activity.BonusWalletId = Integer.parseInt(parser.getAttributeValue(0));
                        			activity.BonusWalletName = parser.getAttributeValue(1);
                        			activity.BonusBalanceAmount = Float.parseFloat(parser.getAttributeValue(4));
                        			activity.BonusBalanceExpirationDate = parser.getAttributeValue(5);
                        		}
                        	}
                        	break;
                        case XmlPullParser.END_TAG:              	

                        	// Values are taken on the closing tag and matched case-insensitively,
                        	// so an element with one of these names is picked up wherever it is
                        	// nested.
                        	if (tagName.equalsIgnoreCase("Code")) {
                        		activity.error_code = Integer.parseInt(parserText);
                            } else if (tagName.equalsIgnoreCase("Message")) {
                            	activity.details_status = parserText;
                            } else if (tagName.equalsIgnoreCase("msisdn")) {
                            	activity.replyMsisdn = parserText;
                            } else if (tagName.equalsIgnoreCase("COS")) {
                            	activity.cos = parserText;
                            } else if (tagName.equalsIgnoreCase("LanguageId")) {
                            	activity.languageId = Integer.parseInt(parserText);
                            } else if (tagName.equalsIgnoreCase("CreationDate")) {
                            	activity.creationdate = parserText;
                            } else if (tagName.equalsIgnoreCase("StatusID")) {
                            	activity.statusId = Integer.parseInt(parserText);
                            }

                            break;              
                        case XmlPullParser.TEXT:
                            parserText = parser.getText();
                            
                            break;
                        default:
                            break;
                    }

                parserEvent = parser.next();
            }
            
            // Only status ids 58 and 59 get labels; any other id leaves activity.status as it was
            // before this reply.
            switch (activity.statusId) {
            	case 58:
            		activity.status = "PNG-Active";
            		break;
            	case 59:
            		activity.status = "PNG-Expired";
            		break;
            }
            
            // Language ids 1, 2 and 174 get labels; any other id leaves activity.language
            // unchanged, and that older value is what gets saved below.
            switch (activity.languageId) {
            	case 1:
            		activity.language = "English";
            		break;
            	case 2:
            		activity.language = "Hebrew";
            		break;
            	case 174:
            		activity.language = "Papua New Guinea";
            		break;
            }
            
		} catch (XmlPullParserException e) {

		} catch (IOException e){

		}
		
		if (errorMessage == null) {
			// error_code comes from the Code element; if the reply had none, the value the
			// activity already held decides this branch.
			if (activity.error_code == 0) {
				
				// Dates are reformatted in place, so the saved preferences and the later email and
				// SMS texts all read the dd/MM/yyyy form.
				activity.creationdate = DateFormatter.formatDate(activity.creationdate, "dd/MM/yyyy");
				activity.MainBalanceExpirationDate = DateFormatter.formatDate(activity.MainBalanceExpirationDate, "dd/MM/yyyy");
				activity.BonusBalanceExpirationDate = DateFormatter.formatDate(activity.BonusBalanceExpirationDate, "dd/MM/yyyy");
				
				activity.showContentViews();
				
				// Every key is overwritten on each successful fetch, and
				// commit writes synchronously on the UI thread.
				activity.detailsPrefs = activity.getSharedPreferences(activity.detailsPrefsName, Context.MODE_PRIVATE);
			    SharedPreferences.Editor balancePrefsEditor = activity.detailsPrefs.edit();
			    // uuid and msisdn come from the activity, not from this reply.
			    balancePrefsEditor.putString("UUID", activity.uuid);
			    balancePrefsEditor.putString("MSISDN", activity.msisdn);
			    balancePrefsEditor.putString("CreationDate", activity.creationdate);
			    balancePrefsEditor.putString("COS", activity.cos);
			    balancePrefsEditor.putString("Language", activity.language);
			    balancePrefsEditor.putString("Status", activity.status);
			    balancePrefsEditor.putFloat("MainWalletBalance", activity.MainBalanceAmount);
			    balancePrefsEditor.putFloat("BonusWalletBalance", activity.BonusBalanceAmount);
			    balancePrefsEditor.putString("MainBalanceExpDate", activity.MainBalanceExpirationDate);
			    balancePrefsEditor.putString("BonusBalanceExpDate", activity.BonusBalanceExpirationDate);
			    balancePrefsEditor.commit();
			} else {
				// The comparison is exact and case-sensitive; a nonzero code with any other
				// message leaves the screen unchanged.
				if (activity.details_status.equals("session expired")) {
					// MainActivity.currentInstance is static; the main screen is finished first,
					// any exception from finish is ignored, and the session-expired alert then
					// shows over this one.
					if (MainActivity.currentInstance != null)
		             {
		                 try {
		                	 MainActivity.currentInstance.finish();
		             	 }
		                 catch (Exception ex) {
		
		             	 }
		             }
					activity.showAlertDialog(activity, activity.sessionExpiredLoginText, activity.sessionExpiredText);
				}
			}
		}
	}
}
