/*
 * Wraps Universal Image Loader: initImageLoader sets up the library's global ImageLoader, and the
 * displayImage and displayAvatar overloads forward to it with shared options and a fade-in
 * listener. initImageLoader must run before any display call, since each one goes through
 * ImageLoader.getInstance(). FadeInLoadingListener keeps a process-wide list of URLs that have
 * already been shown, so each URL fades in only the first time it loads successfully.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.pelmefen.unichat.common.utils.CommonUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public enum ImageLoaderManager {
    INSTANCE;

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. IN_SAMPLE_INT decodes at a
     * power-free integer downscale. Results are cached both in memory and on disk, unlike the
     * defaults set in initImageLoader.
     */
    public static final DisplayImageOptions mSimpleOptions = new DisplayImageOptions.Builder()

            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .resetViewBeforeLoading(true)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .build();

    /**
     * One shared listener is enough, because its only state is the static URL list.
     */
    public static final FadeInLoadingListener simpleListener = new FadeInLoadingListener();

    Context mContext;

    public void displayImage(String imageUri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageUri, imageView, mSimpleOptions, simpleListener);
    }

    public void displayImage(String imageUri, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(imageUri, imageView, mSimpleOptions, listener);
    }

    public void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(imageUri, imageView, options, simpleListener);
    }


    public void displayAvatar(String imageUri, ImageView imageView, DisplayImageOptions options) {
        // Asks for a fixed 72dp square target whatever the view's size, so large avatars are
        // decoded smaller; the trailing null means no progress listener.
        ImageLoader.getInstance().displayImage(imageUri,
                new ImageViewAware(imageView),
                options,
                new ImageSize(CommonUtils.dpToPx(72), CommonUtils.dpToPx(72)),
                simpleListener, null);
    }

    public void initImageLoader(Context context) {
        // Priority is NORM_PRIORITY-2, which is 3. The disk cache is 104,857,600 bytes; the
        // 6,291,456-byte memory cache evicts the images used least often. Tasks run in arrival
        // order on 5 threads, with a 5,000 ms connect timeout and a 30,000 ms read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory() //当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()) //缓存文件名的加密方式
                .diskCacheSize(100 * 1024 * 1024)      //缓存硬盘空间的最大大小 100M
                .memoryCache(new UsingFreqLimitedMemoryCache(6 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .imageScaleType(ImageScaleType.NONE)
                                .resetViewBeforeLoading(true)
                                .build()
                ).writeDebugLogs() // Remove for release app 打印debug log
                .threadPoolSize(5) //线程池内加载的数量
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) //超时时间
                .build();
        // Every later ImageLoader.getInstance() call in this class relies on this configuration
        // being installed.
        ImageLoader.getInstance().init(config);
    }

    public static class FadeInLoadingListener extends SimpleImageLoadingListener {

        /**
         * The synchronized wrapper keeps contains and add calls from different loads from
         * corrupting the list; it grows by one entry for each distinct URL.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap leaves the view untouched.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Forces CENTER_CROP on the view, overriding any scale type it had, before setting
                // the bitmap.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(loadedImage);

                // When URL A first completes, it fades in over 100 ms and is recorded. A later
                // view showing A gets the bitmap with no animation.
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 100);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }
}
