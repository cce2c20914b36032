package common.Utils;

import java.util.List;

public class MyConstans {

	/**
	 * @return true when the list is non-null and has items
	 */
	public static boolean listNotNull(List<?> list) {
		return list != null && !list.isEmpty();
	}

	/**
	 * This is true even for an empty string or list.
	 */
	public static boolean objectNotNull(Object object) {
		return object != null;
	}
}
