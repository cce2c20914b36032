package tools;

import common.Utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonUtils {

	/**
	 * @return the parsed object, or null when the text is not a JSON object
	 */
	public static JSONObject jsonObject(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @return the array under key, or null when it is absent
	 */
	public static JSONArray jsonArray(JSONObject json, String key) {
		// This is also null when the value is present but not an array.
		return json.optJSONArray(key);
	}

	/**
	 * @return the int under key, 0 when absent
	 */
	public static int intObject(JSONObject json, String key) {
		// It returns 0 for an absent or non-numeric value, so 0 and missing look the same. A
		// string like "5" gives 5.
		return json.optInt(key);
	}

	/**
	 * Maps every object of the array onto clazz (see JsonUtil).
	 *
	 * @return the list, or null when array is null
	 * @throws JSONException when an element is not an object of that shape
	 */
	public static <T> ArrayList<T> getList(JSONArray array, Class<T> clazz) throws JSONException {
		if (array == null) {
			return null;
		}
		ArrayList<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			// getJSONObject throws for a non-object element. A mapping failure throws too, so a
			// partial list is never returned.
			T item = JsonUtil.getObjectFromString(array.getJSONObject(i).toString(), clazz);
			if (item == null) {
				throw new JSONException("element " + i + " is not a " + clazz.getSimpleName());
			}
			list.add(item);
		}
		return list;
	}
}
