/*
 * Sets up analytics, crash reporting and dialog styling when the process starts, and keeps user
 * state in static fields. onCreate reads the channel from manifest metadata, stores the context,
 * and restores the saved token. A stored flag then selects either full analytics init plus DialogX
 * setup, or only analytics pre-init. The static getters turn the int VIP fields into booleans and
 * hash URLs into lowercase MD5 tokens.
 */
package com.lanrilia.resume.global;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.jaydenxiao.common.baseapp.BaseApplication;
import com.lanrilia.resume.utils.EncryptUtils;
import com.lanrilia.resume.utils.PreferenceUtils;
import com.kongzue.dialogx.DialogX;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends BaseApplication {

    //会员状态
    public static int isVip, openVip;

    public static boolean isOpenAd;

    public static Context context;

    //用户Token
    public static String access_token = "";


    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.setLogEnabled(true);

        // Stays null if the package lookup fails, and is then passed as is to pre-init.
        String channel = null;
        try {
            ApplicationInfo appInfo =  getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        context = this;

        /*初始化token*/
        access_token = PreferenceUtils.getString(this, "token", "");
        //Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // The flag defaults to false when absent, so on a fresh install the else branch runs.
        boolean isFirst = getSharedPreferences("isFirstUse", Context.MODE_PRIVATE).getBoolean("isFirstUse", false);
        if (isFirst) {
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,"");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

            //DialogX 配置
            DialogX.DEBUGMODE = true;
            DialogX.globalTheme = DialogX.THEME.DARK;
            DialogX.backgroundColor = Color.parseColor("#444444");
            DialogX.autoShowInputKeyboard = true;
            DialogX.onlyOnePopTip = true;
            DialogX.cancelable = false;
            DialogX.cancelableTipDialog = false;
            DialogX.init(this);
        } else {
            UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY",channel);
        }

    }


    /**
     * Returns two spaces for an empty url; otherwise returns the lowercase MD5 hex of url. url
     * must be non-null.
     */
    public static String getToken(String url) {
        String token = EncryptUtils.encryptMD5ToString(url);
        if (url.equals(""))
            return "  ";
        return token.toLowerCase();
    }

    //获取是否开启广告
    public static boolean getAdOpen() {
        return isOpenAd;
    }

    /**
     * Only the value 1 counts; 0, 2 or any other value reads as false.
     */
    public static boolean getVip() {
        return isVip==1;
    }
    public static boolean getOpenVip() {
        return openVip==1;
    }

}
