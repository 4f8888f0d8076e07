package pg.com.telikompng.classes;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.widget.Toast;

/**
 * Static helpers shared by the screens: toasts, device and network details, times, numbers
 * and distances. The getters return "" rather than null.
 */
public class DialogHelper {

	/**
	 * Shows msg as a toast; kind is 0 for information and 2 for an error.
	 */
	public static void showToast(String msg, Context ctx, LayoutInflater inf, int kind, int duration) {
		Toast.makeText(ctx, msg, duration).show();
	}

	private static TelephonyManager telephony(Context ctx) {
		return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * "CDMA" or "GSM" from the phone type.
	 */
	public static String getNetworkType(Context ctx) {
		try {
			if (telephony(ctx).getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
				return "CDMA";
			}
		} catch (Exception e) {
		}
		return "GSM";
	}

	/**
	 * The name of the network operator the phone is on.
	 */
	public static String getCarrierName(Context ctx) {
		try {
			String name = telephony(ctx).getNetworkOperatorName();
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The operator name without spaces and punctuation ("be mobile" gives "bemobile").
	 */
	public static String cleanOperatorName(String name) {
		return name == null ? "" : name.replaceAll("[\\s\\p{Punct}]", "");
	}

	public static String getDeviceId(Context ctx) {
		try {
			String id = telephony(ctx).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSimSerial(Context ctx) {
		try {
			String serial = telephony(ctx).getSimSerialNumber();
			return serial == null ? "" : serial;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getOsVersion(Context ctx) {
		return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
	}

	public static String getPhoneModel() {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	/**
	 * Now plus the given number of days, as yyyy-MM-dd HH:mm:ss.
	 */
	public static String getTimestamp(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
	}

	/**
	 * A unique name that is safe for a file.
	 */
	public static String generateFileName() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime())
				+ "_" + UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * The subscriber's own number in the operator's reply SMS: the first run of 7 or more
	 * digits, or "" when there is none.
	 */
	public static String extractDigicelNumber(String message) {
		if (message == null) {
			return "";
		}
		Matcher matcher = Pattern.compile("\\d{7,}").matcher(message);
		return matcher.find() ? matcher.group() : "";
	}

	public static String extractCitiFonNumber(String message) {
		return extractDigicelNumber(message);
	}

	/**
	 * Distance in metres between two points.
	 */
	public static double distanceBetween(double lat1, double lon1, double lat2, double lon2) {
		float[] results = new float[2];
		Location.distanceBetween(lat1, lon1, lat2, lon2, results);
		return results[0];
	}

	/**
	 * Initial bearing in degrees from the first point to the second.
	 */
	public static double bearingBetween(double lat1, double lon1, double lat2, double lon2) {
		float[] results = new float[2];
		Location.distanceBetween(lat1, lon1, lat2, lon2, results);
		return results[1];
	}

	public static String formatNumber(double value) {
		return new DecimalFormat("#.##").format(value);
	}

	public static String getGreeting() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour < 12) {
			return "Good Morning";
		} else if (hour < 18) {
			return "Good Afternoon";
		}
		return "Good Evening";
	}

	public static String getGreetingTextPidgin() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour < 12) {
			return "Gutpela Moning";
		} else if (hour < 18) {
			return "Gutpela Apinun";
		}
		return "Gutpela Nait";
	}
}
