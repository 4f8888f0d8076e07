package pg.com.telikompng.classes;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Service that checks calls against a blacklist file and listens for incoming SMS while it runs.
 */
public class TelephonyService extends Service {

	// Variable to save the callback receiver for SMS messages
	private final BroadcastReceiver smsReceiver;
	
	private final String blacklistFileName = "sms_blacklist.xml";
	
	// Utility to retrieve preferences
	SharedPreferences preferences;
	String preferencesName = "my_number";
	
	public String number;
	ArrayList blacklist;
	private CallBlacklistMonitor monitor;
	
	public TelephonyService() {
		// Built once per service instance, so the same receiver object is registered in onCreate
		// and unregistered in onDestroy.
		smsReceiver = new SmsReceiver(this);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		monitor = new CallBlacklistMonitor(this);
		monitor.startMonitoring();

		// Instantiate the intent filter
		IntentFilter smsFilter = new IntentFilter();

		// Filter for incoming SMS messages only
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

		// Register receiver for SMS messages
		registerReceiver(smsReceiver, smsFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		monitor.stopMonitoring();

		// Un-register receiver for SMS messages
		unregisterReceiver(smsReceiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Load the SMS blacklist from file storage
	 */
	final void loadSmsBlacklist() {

		// blacklist must be assigned before this runs. Entries are appended and never cleared
		// here. A missing or unreadable file leaves the list unchanged.
		String blacklistContent = null;

		boolean hasContent = false;

		try {

			FileInputStream fin = openFileInput(blacklistFileName);

			byte[] xmlByte = new byte[fin.available()];

			// Read the whole XML datafile into a string
			new DataInputStream(fin).readFully(xmlByte);
			fin.close();

			// Convert the data bytes to a string
			blacklistContent = new String(xmlByte);

			hasContent = true;

		} catch (FileNotFoundException fe) {
			blacklistContent = "";
		} catch (IOException ie) {
			blacklistContent = "";
		} catch (Exception e) {
		}

		// A parse error ends the loop silently, and numbers already added stay in the list.
		try {

			if (hasContent) {

				// Initialize the XML factory
				final XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory
						.newInstance();

				// Initialize the XML pull parser
				final XmlPullParser xmlPullParser = xmlFactoryObject
						.newPullParser();

				// Initialize the input stream

				xmlPullParser.setInput(new StringReader(blacklistContent));

				// Evaluate the XML event types
				int event = xmlPullParser.getEventType();

				// Not reset between elements, so an empty number element records whatever text
				// node came last, such as whitespace before its tag.
				String text = null;

				while (event != XmlPullParser.END_DOCUMENT) {

					// Store the tag name temporarily. The tag name is retrieved
					// from the current position depending on the type of
					// event.
					final String name = xmlPullParser.getName();

					switch (event) {

					case XmlPullParser.START_DOCUMENT:
						break;

					case XmlPullParser.START_TAG:
						break;

					case XmlPullParser.TEXT:
						// This value holds the text within the current node
						// every time the pull method calls it
						text = xmlPullParser.getText();
						break;

					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("number")) {
							this.number = text;
							blacklist.add(this.number);
						}
						break;

					default:
						break;
					}

					event = xmlPullParser.next();

				}

			}

		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		}
	}
}
