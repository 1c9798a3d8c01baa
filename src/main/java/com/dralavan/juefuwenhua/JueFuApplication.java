/*
 * Application object that starts the process-wide SDKs when the app process is created. onCreate
 * runs the framework setup, then initSDK for the IM manager, live-stream log listener and HTTP
 * engine, then debug flags, image loading, push, share platforms, crash reporting, location and
 * map. The LocationService and Vibrator it creates stay in public fields so screens can reach them
 * through the application object.
 */
package com.dralavan.juefuwenhua;

import android.app.Service;
import android.os.Vibrator;

import cn.jpush.android.api.JPushInterface;
import cn.segi.framework.application.BaseApplication;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.dralavan.juefuwenhua.service.LocationService;
import com.dralavan.juefuwenhua.ui.live.TCLog;
import com.dralavan.juefuwenhua.utils.TCHttpEngine;
import com.dralavan.juefuwenhua.utils.TCIMInitMgr;
import com.tencent.bugly.imsdk.crashreport.CrashReport;
import com.tencent.rtmp.TXLiveBase;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;

public class JueFuApplication extends BaseApplication{
    public LocationService locationService;
    public Vibrator mVibrator;
    @Override
    public void onCreate() {
        super.onCreate();
        // initSDK runs before every other setup step here, so the IM manager and HTTP engine
        // receive the application context first.
        initSDK();
        IS_DEBUGGER = false;
        Config.DEBUG = false;
        QueuedWork.isUseThreadPool = false;//share 不使用线程池
        Fresco.initialize(this);
        JPushInterface.setDebugMode(true);   //设置开启日志
        JPushInterface.init(this);           //初始化 JPush
        UMShareAPI.get(this);
        {
            //qq qq开发者工具appkey appid
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            //微信 appid appsecret
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        }
        // crashreport初始化
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        /***
         * 初始化定位sdk，建议在Application中创建
         */
        locationService = new LocationService(getApplicationContext());
        // The vibrator is looked up once and held for the app's whole lifetime.
        mVibrator =(Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
    }



    public void initSDK() {
        TCIMInitMgr.init(getApplicationContext());

        TXLiveBase.getSDKVersionStr();
        TXLiveBase.getInstance().listener = new TCLog(getApplicationContext());
        TCHttpEngine.getInstance().initContext(getApplicationContext());
    }

    /**防止多次登录IM*/
    public static int isLoginIM = 2;
}
