package tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache of Serializable objects under the app's cache directory, so entries survive
 * a restart. Each entry is one file holding its expiry time and the object.
 */
public class ACache {
	private final File mDir;

	private ACache(File dir) {
		mDir = dir;
		mDir.mkdirs();
	}

	public static ACache get(Context context) {
		// Each call builds a new instance over the same directory. Entries are shared through the
		// files, not through memory.
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	/** Keeps the value until it is replaced. */
	public void put(String key, Serializable value) {
		put(key, value, -1);
	}

	/** Keeps the value for saveTime seconds (a negative time: no expiry). */
	public void put(String key, Serializable value, int saveTime) {
		// The long multiply avoids int overflow, e.g. 3,000,000 s is 3e9 ms. A time of 0 expires
		// at once.
		long expiry = saveTime < 0 ? Long.MAX_VALUE
				: System.currentTimeMillis() + saveTime * 1000L;
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
			out.writeLong(expiry);
			out.writeObject(value);
		} catch (Exception e) {
			// A failed write removes the partial file, so a later read never sees half an entry.
			file(key).delete();
		}
	}

	/**
	 * @return the stored value, or null when it is missing, expired or unreadable
	 */
	public Object getAsObject(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			// The expiry is read before the object. An expired entry's file is deleted.
			if (System.currentTimeMillis() >= in.readLong()) {
				file.delete();
				return null;
			}
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	private File file(String key) {
		// Files are named by key.hashCode(), e.g. "a" becomes "97". Keys with equal hash codes map
		// to the same file.
		return new File(mDir, String.valueOf(key.hashCode()));
	}
}
