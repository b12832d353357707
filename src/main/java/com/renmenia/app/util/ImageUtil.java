/*
 * Shows a URL's image in a view through the Universal Image Loader singleton, passing load events
 * to the given listener.
 */
package com.renmenia.app.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageUtil {

	public static void displayImage(ImageView imageView, String url, ImageLoadingListener listener) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The singleton must be initialised before any display, so the first call does it with
		// default settings.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		imageLoader.displayImage(url, imageView, listener);
	}
}
