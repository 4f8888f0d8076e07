package pg.com.telikompng.classes;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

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
 * Watches call state and outgoing calls for one context and matches callers against numbers loaded
 * from call_blacklist.xml.
 */
public class CallBlacklistMonitor {
	
	private Context context;
	TelephonyManager telephonyManager;
	
	ITelephony telephonyInterface;
	
	/**
	 * Starts idle, so the first RINGING event counts as a change from IDLE.
	 */
	int callState = TelephonyManager.CALL_STATE_IDLE;
	
	private CallStateListener stateListener;
	private OutgoingCallReceiver outgoingCallReceiver;
	
	private final String blacklistFileName = "call_blacklist.xml";
	

	public String number;
	
	ArrayList blacklist;

	public CallBlacklistMonitor(Context applicationContext) {
		this.context = applicationContext;
		
		// The listener and receiver are built once, so stopMonitoring removes the same instances
		// that startMonitoring registered.
		stateListener = new CallStateListener(this);
		outgoingCallReceiver = new OutgoingCallReceiver(this);
	}

	/**
	 * Start monitoring the phone calls
	 */
	public void startMonitoring() {

		// Get a handle to the telephony classes
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Register a listener for phone state changes
		telephonyManager.listen(stateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		// Instantiate the intent filter
		IntentFilter callFilter = new IntentFilter(
				Intent.ACTION_NEW_OUTGOING_CALL);

		// Register the receiver
		context.registerReceiver(outgoingCallReceiver, callFilter);

	}

	/**
	 * Stop monitoring incoming and outgoing calls
	 */
	public void stopMonitoring() {

		// Unregister the phone state listener
		telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE);

		// Un-register receiver for outgoing calls
		context.unregisterReceiver(outgoingCallReceiver);

	}

	/**
	 * Load the call blacklist from file storage
	 */
	final void loadBlacklist() {

		// blacklist must be assigned first, and numbers are appended to it. A missing or
		// unreadable file leaves it unchanged. A parse error keeps the numbers added so far.
		String loadedFileContent = "";
	
		boolean hasContent = false;
	
		try {
	
			FileInputStream fin = context.openFileInput(blacklistFileName);
	
			byte[] xmlByte = new byte[fin.available()];
	
			// Read the whole XML data file
			new DataInputStream(fin).readFully(xmlByte);
			fin.close();
	
			// Convert the data bytes to a string
			loadedFileContent = new String(xmlByte);
	
			hasContent = true;
	
		} catch (FileNotFoundException fe) {
			loadedFileContent = "";
		} catch (IOException ie) {
			loadedFileContent = "";
		} catch (Exception e) {
		}
	
		try {
	
			if (hasContent) {
	
				// Initialize the XML factory
				final XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory
						.newInstance();
	
				// Initialize the XML pull parser
				final XmlPullParser xmlPullParser = xmlFactoryObject
						.newPullParser();
	
				// Initialize the input stream
	
				xmlPullParser.setInput(new StringReader(loadedFileContent));
	
				// Evaluate the XML event types
	
				int event = xmlPullParser.getEventType();
	
				// Not reset per element, so an empty number element takes the last text node seen,
				// often whitespace.
				String text = null;
	
				while (event != XmlPullParser.END_DOCUMENT) {
	
					// Store the tag name temporarily. The tag name is retrieved
					// from the current position depending on the type of event.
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
						// name is read only on END_TAG, where the parser always reports a tag
						// name.
						if (name.equalsIgnoreCase("number")) {
							number = text;
							blacklist.add(number);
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

	/**
	 * Called when the call has ended
	 */
	final void onCallEnded() {
	}
}
