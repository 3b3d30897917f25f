/*
 * Shows a user's avatar, or any image URL, in an ImageView through the shared ImageLoader. The
 * default photo serves as placeholder while loading, for an empty address and on failure. Both
 * avatar methods go through displayAvatar, which sets the default image itself when the user or
 * the address is missing; the Alt variant differs only in skipping the memory cache. The Context
 * arguments are not used.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.AppResources;

/**
 * 头像显示。图片由 FoApp 初始化的 ImageLoader 加载，没有头像时显示默认头像。
 */
public class AvatarLoader {

	public static void displayUserAvatar(Context context, UserEntity user, ImageView imageView) {
		displayAvatar(user, imageView, true);
	}

	/**
	 * 不走内存缓存，每次从磁盘或网络读，用在侧滑菜单这类要跟着头像修改刷新的地方。
	 */
	public static void displayUserAvatarAlt(Context context, UserEntity user, ImageView imageView) {
		displayAvatar(user, imageView, false);
	}

	public static void displayImageUrl(Context context, String url, ImageView imageView) {
		display(url, imageView, true);
	}

	/**
	 * 头像换过之后调用：新头像与旧头像同一地址（…/userfaces/用户号.png），列表等处也直接用 ImageLoader
	 * 显示过它，所以清掉整个图片缓存，各处的头像下次显示时重新下载。
	 */
	public static void refresh() {
		ImageLoader loader = ImageLoader.getInstance();
		// Only an initialised loader is cleared; before initialisation the call does nothing.
		if (loader.isInited()) {
			loader.clearMemoryCache();
			loader.clearDiskCache();
		}
	}

	private static void displayAvatar(UserEntity user, ImageView imageView, boolean cacheInMemory) {
		String url = user == null ? null : user.getAvater_url();
		// The literal string "null" counts as no avatar, just as null or empty does.
		if (TextUtils.isEmpty(url) || "null".equals(url)) {
			// Cancelling first stops an earlier load still running for this view, such as a reused
			// list row, from replacing the default image later.
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(AppResources.drawable.photo_normal);
		} else {
			display(url, imageView, cacheInMemory);
		}
	}

	private static void display(String url, ImageView imageView, boolean cacheInMemory) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(AppResources.drawable.photo_normal)
				.showImageForEmptyUri(AppResources.drawable.photo_normal)
				.showImageOnFail(AppResources.drawable.photo_normal)
				.cacheInMemory(cacheInMemory).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
