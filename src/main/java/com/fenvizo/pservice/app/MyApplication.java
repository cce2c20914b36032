/*
 * Sets up the map SDK, image loader, payment SDK, chat helper and crash reporting once when the
 * process starts. It keeps a static reference to itself, which getInstance and getVersionCode
 * read. A hand-password string is kept in the private "settingPwd" preferences under "handPwd".
 * Serializable objects are saved to and read from private app files, and a static activity stack
 * lets the app finish every tracked screen and end the process.
 */
package com.fenvizo.pservice.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;

import cn.beecloud.BeeCloud;

import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.chatuidemo.DemoHelper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Stack;

import tools.RegexUtils;

public class MyApplication extends Application {
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static MyApplication instance, mInstance;
	public static Context applicationContext;
	// login user name
	public final String PREF_USERNAME = "username";
	public static String currentUserNick = "";

	/**
	 * Returns mInstance, which is set only in onCreate, so calls made before onCreate runs get
	 * null.
	 */
	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return mInstance;
	}

	@Override
	public void onCreate() {
		MultiDex.install(this);
		super.onCreate();
		// Assigned before the SDK initializers below so code reading mInstance sees it from this
		// point on.
		mInstance = this;
		// 注册baiduMap服务
		SDKInitializer.initialize(mInstance);
		// 初始化ImageLoader
		initImageLoader(getApplicationContext());
		// initialize BeeCloud
		BeeCloud.setSandbox(false);
		BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID",
				"YOUR_BEECLOUD_APP_SECRET");
		// 初始化DemoHelper
		DemoHelper.getInstance().init(mInstance);
		PgyCrashManager.register(this);

	}

	/**
	 * 加载图片缓存
	 * 
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"welfare/Cache");
		// Worker threads run at priority 3 (NORM_PRIORITY 5 minus 2), and LIFO means the most
		// recently requested image is loaded first; UnlimitedDiscCache applies no size limit to
		// the "welfare/Cache" directory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(3) // 线程池线程数
				.threadPriority(Thread.NORM_PRIORITY - 2) // 线程池中线程的优先级
				.memoryCache(new WeakMemoryCache()) // 设置内存的图片缓存对象
				.denyCacheImageMultipleSizesInMemory() // 拒绝在缓存中使用同一URL的多张图片
				.discCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5
																		// 加密
				.tasksProcessingOrder(QueueProcessingType.LIFO) // 设置加载顺序
				.discCache(new UnlimitedDiscCache(cacheDir)) // 本地文件系统缓存对象
				.writeDebugLogs() // 调试日志开关
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 判断存储的密码是否为空
	 */

	public static boolean isPasswordEmpty(Context context) {
		// getPassword returns "" when nothing is stored or after clearPwd, which is the case this
		// check detects.
		return RegexUtils.isEmpty(getPassword(context));
	}

	/**
	 * 验证密码
	 * 
	 * @param password
	 */

	public boolean verifyPassword(Context context, String password) {
		// Input failing RegexUtils.isNotEmpty returns false without being compared to the stored
		// value.
		if (RegexUtils.isNotEmpty(password)) {
			if (password.equals(getPassword(context))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 设置密码
	 * 
	 * @param password
	 */

	public static void setPassWord(Context context, String password) {
		SharedPreferences settings = context.getSharedPreferences("settingPwd",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("handPwd", password);
		editor.commit();
	}

	/**
	 * 获取密码
	 */
	public static String getPassword(Context context) {
		SharedPreferences settings = context.getSharedPreferences("settingPwd",
				Context.MODE_PRIVATE);
		return settings.getString("handPwd", "");
	}

	/**
	 * 清除密码
	 */
	public static void clearPwd(Context context) {
		SharedPreferences settings = context.getSharedPreferences("settingPwd",
				Context.MODE_PRIVATE);
		// clear removes every entry in the "settingPwd" file, not only "handPwd".
		settings.edit().clear().commit();
	}

	/**
	 * 保存对象
	 * 
	 * @param ser
	 * @param file
	 */
	public boolean saveObject(Object ser, String file) {
		boolean isSuccess = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces any existing file of this name; a non-Serializable object
			// makes writeObject throw, so false is returned.
			fos = this.openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each close has its own try, so a stream left null by an early failure cannot stop
			// the other close or change the result.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return isSuccess;
	}

	/**
	 * 读取对象
	 * 
	 * @param file
	 */
	public Object readObject(String file) {
		// Null is returned both for a missing file and for any read or deserialization error, so
		// callers cannot tell the two apart.
		if (!isExistDataCache(file))
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Object readObject = null;
		try {
			fis = this.openFileInput(file);
			ois = new ObjectInputStream(fis);
			readObject = ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return readObject;
	}

	/**
	 * 判断缓存是否已经存在
	 */
	private boolean isExistDataCache(String cachefile) {
		boolean exist = false;
		// getFileStreamPath resolves names in the same private directory that openFileOutput and
		// openFileInput use.
		File data = this.getFileStreamPath(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	public void finishAllActivity() {
		// Activities are finished from the bottom of the stack upward, null entries are skipped,
		// and the stack is emptied afterward.
		for (int i = 0; i < activityStack.size(); i++) {
			if (activityStack.get(i) != null) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
	}

	public void AppExit(Context context) {
		// If anything here throws, the exception is swallowed and System.exit is not reached, so
		// the process keeps running.
		try {
			finishAllActivity();
			ActivityManager activityMgr = (ActivityManager) context
					.getSystemService(ACTIVITY_SERVICE);
			activityMgr.killBackgroundProcesses(context.getPackageName());
			System.exit(0);
		} catch (Exception e) {

		}
	}

	/**
	 * 获取版本号
	 */
	public static int getVersionCode() {
		// Stays 0 if the package lookup fails.
		int versionCode = 0;
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = mInstance.getPackageManager();
			// 获取当前应用的包信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					mInstance.getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
