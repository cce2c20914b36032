package tools;

public class RegexUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	/**
	 * 金额格式: whole yuan, 1 to 9 digits, so Integer.valueOf accepts it.
	 */
	public static boolean isMoney(String text) {
		// Nine digits stay under Integer.MAX_VALUE (2147483647). No sign, decimals or spaces are
		// allowed.
		return text != null && text.matches("\\d{1,9}");
	}
}
