package pg.com.telikompng.classes;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Date and text formats of the self-care screens. The server writes its dates as
 * yyyy-MM-dd (optionally followed by the time); the screens show them as dd/MM/yyyy.
 */
public class DateFormatter {

	public static final Pattern EMAIL_PATTERN = android.util.Patterns.EMAIL_ADDRESS;

	public static final Pattern PHONE_PATTERN = android.util.Patterns.PHONE;

	private static final String[] SERVER_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss",
			"yyyy-MM-dd" };

	/**
	 * The server's date written in outPattern; text that does not parse comes back unchanged.
	 */
	public static String formatDate(String value, String outPattern) {
		if (value == null) {
			return null;
		}
		String text = value.trim();
		for (String pattern : SERVER_PATTERNS) {
			SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
			in.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = in.parse(text, position);
			if (date != null && position.getIndex() == text.length()) {
				return new SimpleDateFormat(outPattern, Locale.US).format(date);
			}
		}
		return value;
	}

	public static String formatDate(String value) {
		return formatDate(value, "dd/MM/yyyy");
	}
}
