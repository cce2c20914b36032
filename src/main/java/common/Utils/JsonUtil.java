package common.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps a JSON object onto a model by its declared field names: String, Integer, nested
 * models and List&lt;X&gt;. Keys the model lacks are ignored; fields the JSON lacks (or holds
 * null) keep their default.
 */
public class JsonUtil {

	/**
	 * @return the filled object, or null when the text or a value does not fit the class
	 */
	public static <T> T getObjectFromString(String json, Class<T> clazz) {
		try {
			// Any failure anywhere yields null, never a partly filled object.
			return fromJson(new JSONObject(json), clazz);
		} catch (Exception e) {
			return null;
		}
	}

	private static <T> T fromJson(JSONObject json, Class<T> clazz) throws Exception {
		// The model needs an accessible no-argument constructor; otherwise the parse returns null.
		T object = clazz.getDeclaredConstructor().newInstance();
		for (Field field : clazz.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			// serialVersionUID is static and skipped. isNull is true for a missing key and for
			// JSON null alike.
			if (Modifier.isStatic(modifiers) || json.isNull(field.getName())) {
				continue;
			}
			field.setAccessible(true);
			field.set(object, value(json.get(field.getName()), field.getType(),
					field.getGenericType()));
		}
		return object;
	}

	private static Object value(Object raw, Class<?> type, Type genericType) throws Exception {
		if (type == String.class) {
			// Any JSON value becomes its text, e.g. 12 gives "12".
			return raw.toString();
		} else if (type == Integer.class) {
			// Numbers are truncated, so 3.9 gives 3. Text is trimmed and parsed, so " 42 " gives
			// 42, while "abc" throws.
			return raw instanceof Number ? ((Number) raw).intValue()
					: Integer.valueOf(raw.toString().trim());
		} else if (List.class.isAssignableFrom(type)) {
			// The item class comes from the declared generic, e.g. List<CityInfo> gives CityInfo.
			Class<?> itemType = (Class<?>) ((ParameterizedType) genericType)
					.getActualTypeArguments()[0];
			JSONArray array = (JSONArray) raw;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(value(array.get(i), itemType, itemType));
			}
			return list;
		}
		// Every other field type is treated as a nested model, so its value must be a JSON object.
		return fromJson((JSONObject) raw, type);
	}
}
