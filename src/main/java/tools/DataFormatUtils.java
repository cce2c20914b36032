package tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataFormatUtils {

	/**
	 * @param seconds unix time in seconds, e.g. "1700000000"
	 * @return local time as "yyyy-MM-dd HH:mm"
	 */
	public static String getDateTime(String seconds) {
		// Seconds are turned into milliseconds as a long, e.g. "1700000000" gives 1700000000000.
		// Non-numeric text throws NumberFormatException. The device time zone is used.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
				.format(new Date(Long.parseLong(seconds.trim()) * 1000L));
	}
}
