/*
 * Sets up the app's libraries once per process start: the database helper, logging, sharing, push,
 * the Fresco image pipeline, crash handling and analytics, then the player only in the main
 * process. The isDebug flag drives the debug switch of each of these and turns the crash handler
 * off when true. Push is always initialized first and then stopped at once if the stored setting
 * says push is off. The static helpers let other code reach the application instance from any
 * context, find a process name by pid, and stop or resume push only when its current state
 * differs.
 */
package com.ixvofen.vraiai.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;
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

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 程序入口
 *
 */
public class VRaiaiApplication extends Application {
    // 缓存框架
    public static final int MAX_DISK_CACHE_SIZE = 100 * 1024 * 1024;
    public static final String IMAGE_CACHE_FOLDER = "yxzr" + File.separator + "ImageCache";
    /**
     * maxMemory is the heap limit in bytes, cast to int; the memory cache gets a quarter of it, so
     * a 256 MB heap gives 64 MB.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

    /**
     * Passed to the database helper, log output, push and analytics, and when true it skips the
     * crash handler.
     */
    boolean isDebug = false;

    /**
     * Works from any Context of this app, because getApplicationContext returns the single
     * Application instance.
     */
    public static VRaiaiApplication from(Context context) {
        return (VRaiaiApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 注册数据库
        DBHelper.registerDbUtils(this, isDebug);

        // 日志输出
        LogUtils.allowD = isDebug;

        // 分享
        ShareSDK.initSDK(this);

        // 极光推送
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(this);
        SettingSharedPreferences settingSharedPreferences = new SettingSharedPreferences(this);
        // JPushInterface.init runs first so that stopPush acts on an initialized client; the
        // stored preference then decides whether push stays on.
        if (!settingSharedPreferences.getIsPush()) JPushInterface.stopPush(this);

        // 缓存框架
        initializeFresco();

        // 线上才使用的功能
        // 错误输出
        if (!isDebug) CrashHandler.getInstance().init(this);
        // 统计
        MobclickAgent.setDebugMode(isDebug);

        // 只在主进程中初始化播放器
        String processName = getProcessName(this, android.os.Process.myPid());
        // onCreate runs in every process the app starts, and the main process is named after the
        // package. A null process name fails this check, so the player is not set up.
        if (getApplicationInfo().packageName.equals(processName)) {
            LeCloudProxy.init(getApplicationContext());
            // 初始化播放器播放配置
            LeCloudPlayerConfig.getInstance().setDeveloperMode(true).setIsApp();
        }
    }

    /**
     * 初始化缓存
     */
    private void initializeFresco() {
        // 这里是mainDiskCache的配置
        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder()
                // 配置缓存路径
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory())
                // 配置文件夹名称
                .setBaseDirectoryName(IMAGE_CACHE_FOLDER)
                // 配置缓存大小
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .build();

        // 自定义内存缓存配置，使用最大堆内存的四分之一
        Supplier<MemoryCacheParams> supplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                // Only the byte limits are set from the heap quarter; every count limit is
                // Integer.MAX_VALUE, so eviction is driven by size alone.
                return new MemoryCacheParams(MAX_MEMORY_CACHE_SIZE, Integer.MAX_VALUE, MAX_MEMORY_CACHE_SIZE,
                        Integer.MAX_VALUE, Integer.MAX_VALUE);
            }
        };

        // 最后配置一下ImagePipelineConfig
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig
                .newBuilder(this)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapMemoryCacheParamsSupplier(supplier)
                .build();
        // Must run before any SimpleDraweeView loads an image, such as the adapter's cover images.
        Fresco.initialize(this, imagePipelineConfig);
    }

    /**
     * Scans the running processes in order and returns null when the list is null or no entry has
     * the given pid.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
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

    /**
     * Checks the current state first, so stopPush is only called while push is running; resumePush
     * mirrors this.
     */
    public static void stopPush(Context context) {
        if (!JPushInterface.isPushStopped(VRaiaiApplication.from(context))) {
            JPushInterface.stopPush(VRaiaiApplication.from(context));
        }
    }

    public static void resumePush(Context context) {
        if (JPushInterface.isPushStopped(VRaiaiApplication.from(context))) {
            JPushInterface.resumePush(VRaiaiApplication.from(context));
        }
    }
}
