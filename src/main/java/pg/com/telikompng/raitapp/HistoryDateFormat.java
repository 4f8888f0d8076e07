package pg.com.telikompng.raitapp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date format of the history request: yyyy-MM-dd, as HistoryDateSetListener writes it.
 */
class HistoryDateFormat {
	static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
}
