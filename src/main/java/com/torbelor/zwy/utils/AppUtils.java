/*
 * Static UI and app helpers: reshaping contact maps into lists and comma-joined strings, wiring
 * the shared title bar (back, edit, add, title text) found by fixed ids in the given Activity,
 * loading images from a local cache directory before falling back to the image loader, and reading
 * package, network, keyboard and task state. The title-bar helpers need those ids in the
 * Activity's layout; findViewById returns null otherwise and the following call throws. Avatars
 * load off the calling thread through the shared ThreadPoolManager executor.
 */
package com.torbelor.zwy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.menu.more.AppRecommend;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.mian.MainTabActivity;
import com.torbelor.zwy.ui.ImageSaverDir0;
import com.torbelor.zwy.ui.ImageSaverDir1;
import com.torbelor.zwy.ui.ImageSaverWithToast;
import com.torbelor.zwy.ui.SizedImageSaver;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 应用相关通用工具类
 */
@SuppressLint("SimpleDateFormat")
public class AppUtils {
	/**
	 * 格式化时间
	 *
	 * @param millis 毫秒时间
	 */
	public static String formatDate(Long millis) {
		// A new formatter per call means no SimpleDateFormat instance is shared between threads; a
		// null millis throws on unboxing.
		return new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(new Date(millis));
	}

	/**
	 * hashMap2List
	 */
	public static List contactsToList(HashMap map) {
		// Only the map values are kept, in the map's iteration order; a null map yields null and
		// an empty map an empty list.
		List contactList = null;
		if (map != null) {
			contactList = new LinkedList();
			Set iterator = map.entrySet();
			for (Object v : iterator) {
				Map.Entry entry = (Map.Entry) v;
				ZwyContact c = (ZwyContact) entry.getValue();
				contactList.add(c);
			}
		}
		return contactList;
	}

	/**
	 * 得到合并的联系人及群
	 */
	public static List mergeContactsAndGroups(HashMap contacts, AppDatabase database, GlobalApp app) {
		List list = null;
		List qresult = new ArrayList();
		if (contacts != null) {
			list = new LinkedList();
			ZwyContact contact = null;
			Set iterator = contacts.entrySet();
			for (Object v : iterator) {
				Map.Entry entry = (Map.Entry) v;
				// The key is read as the entry's text up to the first "=", which is the key's
				// string form when the key itself holds no "=".
				String key = entry.toString().split("=")[0];
				// Keys of exactly 11 characters are treated as single contacts; every other key
				// must parse as an integer group id, or parseInt throws NumberFormatException.
				if (key.length() == 11) {
					contact = (ZwyContact) entry.getValue();
				} else {
					// The query for that group id runs with names suffixed by app.userId, and its
					// rows replace qresult.
					qresult = database.queryEntries(Integer.parseInt(key), "member_" + app.userId, "group_" + app.userId, false, false, false);
				}
				//解决重复添加问题
				if (contact != null) {
					list.add(contact);
					contact = null;
				}
				if (qresult != null && !qresult.isEmpty()) {
					list.addAll(qresult);
					// Clearing after the copy stops the same rows from being added again on a
					// later contact entry, which does not refresh qresult.
					qresult.removeAll(qresult);
				}
			}
		}
		return list;
	}

	/**
	 * 重组数据为号码的字符串
	 */
	public static List buildContactStrings(List contactList) {
		ZwyContact zc;
		// Null or empty input returns null rather than a list of empty strings.
		if (contactList != null && !contactList.isEmpty()) {
			StringBuilder mobile = new StringBuilder("");
			StringBuilder name = new StringBuilder("");
			StringBuilder groupid = new StringBuilder("");
			StringBuilder groupName = new StringBuilder("");
			List list = new ArrayList();
			for (Object v : contactList) {
				zc = (ZwyContact) v;
				// Type 0 marks a person; any other type is treated as a group.
				if (zc.getType() == 0) {
					name.append(zc.getName()).append(",");
					mobile.append(zc.getMoblie()).append(",");
				} else {
					groupid.append(zc.getGroupid()).append(",");
					groupName.append(zc.getGroupname()).append(",");
				}
			}
			// Inserting at index 0 in reverse order leaves the list as mobile, name, groupid,
			// groupName, each ending with a comma; e.g. person "A" with number "111" and group 5
			// named "G" give ["111,", "A,", "5,", "G,"].
			list.add(0, groupName.toString());
			list.add(0, groupid.toString());
			list.add(0, name.toString());
			list.add(0, mobile.toString());
			return list;
		} else {
			return null;
		}
	}

	/**
	 * 绑定回退事件
	 */
	public static void bindBackButtons(final Activity activity) {
		// One listener serves both the back image and its surrounding layout, so either tap area
		// behaves the same.
		FinishToMainClickListener listener = new FinishToMainClickListener(activity);
		activity.findViewById(R.id.title_back_image).setOnClickListener(listener);
		activity.findViewById(R.id.title_back_layout).setOnClickListener(listener);
	}

	/**
	 * 设置编辑按钮背景
	 *
	 * @param resId    图片资源
	 */
	public static void setEditButtonBackground(Activity activity, int resId) {
		ImageButton ib = (ImageButton) activity.findViewById(R.id.title_edit_image);
		ib.setBackgroundResource(resId);
	}

	/**
	 * 打开应用推荐界面
	 */
	public static void openRecommend(Activity activity, Bundle bundle) {
		// Nothing starts when bundle is null; otherwise AppRecommend receives it under the extra
		// key "bundle".
		if (bundle != null) {
			Intent intent = new Intent(activity, AppRecommend.class);
			intent.putExtra("bundle", bundle);
			activity.startActivity(intent);
		}
	}

	/**
	 * 加载头像
	 */
	public static void loadAvatar(Activity activity, ImageView imageView, String mobile, String eccode, Boolean isMyself) {
		// isMyself is unboxed, so a null Boolean throws; the current user gets the bundled default
		// avatar with no fetch.
		if (!isMyself) {
			// The fetch runs on the shared pool so the caller is not blocked; AvatarLoader is
			// given the ImageView to fill.
			ThreadPoolManager.getInstance().executor.execute(new AvatarLoader(mobile, eccode, activity, imageView));
		} else
			imageView.setImageResource(R.drawable.default_avatar);
	}


	/**
	 * 绑定编辑事件
	 */
	public static void bindEditButtons (final Activity activity, Class cls) {
		StartActivityClickListener listener = new StartActivityClickListener(activity, cls);
		activity.findViewById(R.id.title_edit_image).setOnClickListener(listener);
		activity.findViewById(R.id.title_edit_layout).setOnClickListener(listener);
	}


	/**
	 * 设置标题文字
	 */
	public static void setTitleText(Activity activity, String text) {
		TextView title = (TextView) activity.findViewById(R.id.title_name);
		title.setText(text);
	}

	/**
	 * 加载缓存图片
	 *
	 * @param type      缓存类型，仅处理0
	 */
	public static synchronized void loadCachedImage(Context context, String url, int position, ImageView imageView, int type) {
		// Both image loaders are synchronized on the AppUtils class, so concurrent calls run one
		// at a time; these options leave the loader's memory and disk caching at their defaults.
		DisplayImageOptions lOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.build();
		if (!StringUtils.isEmpty(url)) {
			String cacheDir = "";
			ImageLoadingListener imageSaver = new SimpleImageLoadingListener();
			// Only type 0 picks a cache directory and the position-aware listener; for any other
			// type cacheDir stays empty, so the lookup path starts at the file separator, and the
			// no-op listener is used.
			switch (type) {
				case 0:
					cacheDir = FileUtils.getCacheDir(0);
					imageSaver = new SizedImageSaver(position);
					break;
				default:
					break;
			}
			// FileUtils derives the cache file name from both url and position.
			File cacheFile = new File(cacheDir + File.separator +
					FileUtils.buildIndexedFileName(url, position));
			// A hit is decoded synchronously on the calling thread; only a miss goes through
			// ImageLoader, which shows default_image while loading, for an empty uri and on
			// failure.
			if (cacheFile.exists()) {
				imageView.setImageBitmap(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
			} else {
				ImageLoader.getInstance().displayImage(url, imageView, lOptions, imageSaver);
			}
		}
	}

	/**
	 * 按类型加载缓存图片
	 */
	public static synchronized void loadImageWithType(Context context, String url, ImageView imageView, int type) {
		DisplayImageOptions lOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		//cacheDir:缓存目录
		//url:图片路径
		//imageView:图片展示控件
		//imageSaver:图片加载回调

		if (!StringUtils.isEmpty(url)) {
			String cacheDir = "";
			ImageLoadingListener imageSaver = new SimpleImageLoadingListener();
			// Types 0, 1 and 2 each pick their own cache directory and listener, and only type 2's
			// listener gets the context; other types fall back to an empty directory and the no-op
			// listener.
			switch (type) {
				case 0:
					cacheDir = FileUtils.getCacheDir(0);
					imageSaver = new ImageSaverDir0();
					break;
				case 1:
					cacheDir = FileUtils.getCacheDir(1);
					imageSaver = new ImageSaverDir1();
					break;
				case 2:
					cacheDir = FileUtils.getCacheDir(2);
					imageSaver = new ImageSaverWithToast(context);
					break;
				default:
					break;
			}

			// Here the cache name depends only on the url, unlike in loadCachedImage.
			File cacheFile = new File(cacheDir + File.separator + FileUtils.getFileName(url));
			if (cacheFile.exists()) { //如果本地存在文件
				imageView.setImageBitmap(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));  //加载本地文件
			} else {
				ImageLoader.getInstance().displayImage(url, imageView, lOptions, imageSaver);
			}
		}

	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (null != context) {
			ConnectivityManager con = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = con.getActiveNetworkInfo();
			if (null != info) {
				// Only the active network is checked; a null context or no active network gives
				// false.
				return info.isAvailable();
			}
		}

		return false;
	}


	/**
	 * url中最后一个"/"与"}"之间的部分是否等于classCode
	 */
	public static boolean urlEndsWith(String url, String classCode) {
		// The text between the last "/" and the last "}" is compared; e.g. "x/abc}" gives "abc". A
		// url with no "}", or with "}" before the last "/", makes substring throw.
		String pinyin = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("}"));
		return pinyin.equals(classCode);
	}

	/**
	 * 获得版本号
	 *
	 * @return 获取失败返回0
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			// The manifest versionCode is returned; 0 means the package lookup failed.
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 隐藏编辑按钮
	 */
	public static void hideEditButton(Activity activity) {
		View view = activity.findViewById(R.id.title_edit_image);
		// INVISIBLE keeps the button's layout space, so the rest of the title bar does not shift.
		view.setVisibility(View.INVISIBLE);
	}

	/**
	 * 绑定添加事件
	 */
	public static void bindAddButtons(final Activity activity, Class cls) {
		// The add image and its layout share one listener that opens cls.
		OpenActivityClickListener listener = new OpenActivityClickListener(activity, cls);
		activity.findViewById(R.id.title_add_image).setOnClickListener(listener);
		activity.findViewById(R.id.title_add_layout).setOnClickListener(listener);
	}

	/**
	 * 分享文字
	 */
	public static void shareText(Activity activity, String msg) {
		Intent localIntent = new Intent(Intent.ACTION_SEND);
		localIntent.setType("text/plain");
		localIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
		localIntent.putExtra(Intent.EXTRA_TEXT, msg);
		// NEW_TASK is set on the inner intent, and the chooser is titled with the app name.
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(Intent.createChooser(localIntent, activity.getResources().getString(R.string.app_name)));
	}


	/**
	 * 获得版本名称
	 *
	 * @return 获取失败返回null
	 */
	public static String getVersionName(Context context) {
		String name = null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			name = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view or a window token there is nothing to hide, so the call is
		// skipped.
		if (imm.isActive()) {
			View currentFocus = activity.getCurrentFocus();
			if (currentFocus != null) {
				IBinder binder = currentFocus.getWindowToken();
				if (binder != null) {
					imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
	}

	public static void goToMainTab(Activity activity) {
		// The current Activity is finished after the main tab screen starts, so back does not
		// return to it.
		activity.startActivity(new Intent(activity, MainTabActivity.class));
		activity.finish();
	}

	/**
	 * 获取当前任务栈顶的Activity
	 */
	public static ComponentName getTopActivity(Activity activity) {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first running task is requested; get(0) throws if the list comes back empty.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		return runningTaskInfos.get(0).topActivity;
	}


}
