/*
 * Wraps the universal-image-loader singleton with one shared set of display options. Every picture
 * shown through displayImage gets the default_pic placeholder while loading, for an empty address
 * and on failure, and is cached in memory and on disk. getInstance both creates this wrapper and
 * makes sure the library is initialised, so it has to run before any picture is shown.
 */
package com.cmcc.wificity.guahao.utils;

import android.content.Context;
import android.widget.ImageView;

import com.cmcc.wificity.guahao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Loads pictures (doctor photos, ads) into image views through universal-image-loader. */
public final class ImageLoader2 {
    private static ImageLoader2 instance;
    private final DisplayImageOptions options;

    private ImageLoader2() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_pic)
                .showImageForEmptyUri(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /** The loader; sets universal-image-loader up with defaults when nothing has yet. */
    public static synchronized ImageLoader2 getInstance(Context context) {
        // Only a call made while the library is still uninitialised applies the default
        // configuration; later contexts are ignored, and a configuration set up elsewhere first is
        // kept.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    public void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
