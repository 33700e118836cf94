/*
 * Sets up shared services once per process at app start: the xUtils database, debug logging, the
 * sharing SDK, the Fresco image pipeline, a crash handler when not in debug mode, and analytics
 * debug mode. The LeCloud player SDK starts only when the current process name, found by matching
 * the pid in getProcessName, equals the package name. Fresco keeps up to 100 MB of image files
 * under yxzr/ImageCache on external storage. It caps decoded bitmaps in memory at a quarter of the
 * maximum heap.
 */
package com.ixvofen.vraiai.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import cn.sharesdk.framework.ShareSDK;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.lecloud.config.LeCloudPlayerConfig;
import com.letv.proxy.LeCloudProxy;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class YXZRApplication extends Application {

    /**
     * Maximum heap in bytes, read when the class loads; e.g. a 256 MB heap gives a 64 MB memory
     * cache below.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
    /**
     * 100 * 1024 * 1024 = 104857600 bytes.
     */
    public static final int MAX_DISK_CACHE_SIZE = 100 * 1024 * 1024;
    public static final String IMAGE_CACHE_FOLDER = "yxzr/ImageCache";


    /**
     * Casts the application context, so it throws ClassCastException unless this class is the
     * app's Application.
     */
    public static YXZRApplication from(Context context){
        return (YXZRApplication) context.getApplicationContext();
    }

    /**
     * Controls database debug output, xUtils debug logging and analytics debug mode; while it is
     * true the crash handler is not installed.
     */
    boolean isDebug = true;

    @Override
    public void onCreate() {
        super.onCreate();
        DBHelper.registerDbUtils(this, isDebug);
        LogUtils.allowD = isDebug;
        ShareSDK.initSDK(this);
        initializeFresco();
        if(!isDebug){
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(this);
        }
        MobclickAgent.setDebugMode(isDebug);

        // onCreate can run in more than one process, so the pid lookup decides whether this is the
        // main one; a null name fails the equals check and skips the SDK.
        String currentProcessName = getProcessName(this, android.os.Process.myPid());
        //主进程名字：在AndroidManifest中的Application标签处添加的android:process属性值，如果没有就是包名
        String packageName = getApplicationInfo().packageName;
        //只在主进程初始化乐视SDK
        if (packageName.equals(currentProcessName)) {
            LeCloudProxy.init(getApplicationContext());
            //开启Log
            LeCloudPlayerConfig.getInstance().setDeveloperMode(true).setIsApp();
        }
    }

    private void initializeFresco(){
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory())
                .setBaseDirectoryName(IMAGE_CACHE_FOLDER)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .build();

        // Fresco calls get to read the limits; counts and single-image size are left unbounded
        // with Integer.MAX_VALUE, so only the byte totals restrict the cache.
        Supplier<MemoryCacheParams> memoryCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return new MemoryCacheParams(MAX_MEMORY_CACHE_SIZE, // 内存缓存中总图片的最大大小,以字节为单位。
                        Integer.MAX_VALUE, // 内存缓存中图片的最大数量。
                        MAX_MEMORY_CACHE_SIZE, // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                        Integer.MAX_VALUE, // 内存缓存中准备清除的总图片的最大数量。
                        Integer.MAX_VALUE); // 内存缓存中单个图片的最大大小。
            }
        };

        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier)
                .build();
        Fresco.initialize(this, config);
    }

    /**
     * Scans the running processes for the given pid and returns its name, or null when the system
     * gives no list or the pid is not found.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
}
