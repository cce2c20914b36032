package tools;

import android.content.Context;

import com.fenvizo.pservice.R;
import com.fenvizo.pservice.app.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtils {
	/** Shows the default picture for an empty address or a failed load. */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.moren_one)
			.showImageOnFail(R.drawable.moren_one)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	/**
	 * @return the shared image loader, set up by MyApplication (or here if it was not yet)
	 */
	public static ImageLoader imgLoader(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			// The application context is used so the loader does not hold the caller's activity.
			MyApplication.initImageLoader(context.getApplicationContext());
		}
		return ImageLoader.getInstance();
	}
}
