/*
 * Sets up process-wide services when the app starts: it configures the shared Universal Image
 * Loader with memory, disk and network limits, then starts NetMonitorService.
 */
package com.prirenia.itsmine;

import android.app.Application;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class MyApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    // Concatenating with EMPTY turns the external cache File into its path string, which
    // StorageUtils resolves into the directory used by the disk cache below.
    File cacheDir = StorageUtils.getOwnCacheDirectory(this, com.prirenia.itsmine.api.ApiEndpoints.EMPTY + getApplicationContext().getExternalCacheDir());
    // Limits: 2 * 1024 * 1024 = 2,097,152 bytes of memory cache, 50 MiB and 100 files on disk, a 5
    // s connect and 30 s read timeout; LIFO order loads the most recently requested image first.
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).
        memoryCacheExtraOptions(480, 800).
        threadPoolSize(3).
        threadPriority(3).
        denyCacheImageMultipleSizesInMemory().
        memoryCache(new LruMemoryCache(2 * 1024 * 1024)).
        memoryCacheSize(2 * 1024 * 1024).
        diskCacheSize(50 * 1024 * 1024).
        diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator()).
        tasksProcessingOrder(QueueProcessingType.LIFO).
        diskCacheFileCount(100).
        diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir)).
        defaultDisplayImageOptions(DisplayImageOptions.createSimple()).
        imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(this, 5*1000, 30*1000)).
        writeDebugLogs().
        build();
    // This must run before any displayImage call, such as those in DetailActivity;
    // Application.onCreate runs before any activity is created, which guarantees that order.
    com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    // The network monitor service starts once per process launch, alongside the image loader.
    startService(new Intent(this, com.prirenia.itsmine.utils.NetMonitorService.class));
  }
}
