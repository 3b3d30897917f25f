/*
 * Stand-in for xUtils' BitmapUtils (com.lidroid.xutils, not served by any registry): the user
 * screens only construct it; the image loading they do goes through Universal Image Loader,
 * which this makes ready.
 */
package com.lidroid.xutils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {

	public BitmapUtils(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}
}
