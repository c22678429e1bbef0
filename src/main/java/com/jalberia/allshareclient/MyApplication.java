/*
 * Application subclass whose onCreate sets up process-wide services before any activity runs. It
 * stores the application context in a static field, initialises the Rx/Retrofit helper and
 * configures the Universal Image Loader singleton. It then sets a work directory and starts
 * Bugtags, JPush and MobSDK. The static context must be assigned first because the image loader's
 * downloader is built from it. On API 18 and above it also replaces the StrictMode VM policy.
 */
package com.jalberia.allshareclient;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.jalberia.allshareclient.config.ImageLoaderWithCookie;
import com.jalberia.allshareclient.utils.FileUtils;
import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

public class MyApplication extends MultiDexApplication {
    /**
     * Application context shared statically; it is null until onCreate assigns it, and
     * initImageLoder reads it when building the cookie downloader.
     */
    public static Context app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this.getApplicationContext();
        RxRetrofitApp.init(this,false);
        //初始化imageloader和本地cookie协议缓存
        //在程序一开始的时候就初始化 UIL ，只调用一次，建议在 Application 的 onCreate() 方法中执行初始化

        initImageLoder(getApplicationContext());
        FileUtils.setWorkPath(this, "allshare");



        // Bug reporting runs with crash, console-log and user-step tracking on and location off;
        // the URL filter "(.*)" matches every request URL, so all network calls are tracked.
        Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 0,
                new BugtagsOptions.Builder()
                .trackingLocation(false)//是否获取位置
                .trackingCrashLog(true)//是否收集crash
                .trackingConsoleLog(true)//是否收集控制台日志
                .trackingUserSteps(true)//是否收集用户操作步骤
                .trackingNetworkURLFilter("(.*)")//自定义网络请求跟踪(用正则表达式过滤请求url)
                .build());
        //必要操作：完成初始化（建议放在Application的onCreate方法中）
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        MobSDK.init(this);
        // 18 is the level that @RequiresApi(JELLY_BEAN_MR2) on initPhotoError demands, so older
        // devices skip that call.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            initPhotoError();
        }


    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initPhotoError() {
        // The VM policy is set from a builder with no detections enabled, which replaces any VM
        // policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

    }


    /**
     * 初始化ImageLoader
     */
    private void initImageLoder(Context context) {
        // Three loader threads run at NORM_PRIORITY - 2 (5 - 2 = 3). LIFO means the most recently
        // queued image loads first. The disk cache is capped at 50 * 1024 * 1024 = 52,428,800
        // bytes, with files named by the MD5 of their URL.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()

                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))//当内存缓存达到2M时删除使用频率低的
                .memoryCacheSize(2 * 1024 * 1024)

                .diskCacheSize(50 * 1024 * 1024)
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new ImageLoaderWithCookie(app))
                .writeDebugLogs()
                .build();
        // ImageLoader is a singleton, and it is configured here at startup before any screen asks
        // it for an image.
        ImageLoader.getInstance().init(configuration);
    }
}
