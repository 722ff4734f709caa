/*
 * App-wide values: a mutable payment-success flag, the server base address, and fixed codes used
 * in request maps, file names and preference keys.
 */
package com.lanrilia.resume.global;

public class AppConstant {

    //全局变量
    public static boolean isWXPaySuccess = false;

    //服务器地址（运行时可指向本机的服务器）
    public static String API_HOST = "http://api.resume-app.example/";

    //开发者名称
    public static final String DEVER_NAME = "Paper";

    public static final Object APP_CODE = "resume_template";

    public static final String APP_AD_ID="1";

    public static final String APP_AD_SPLASH_ID="1";//开屏广告位id

    public static final String memberFlag="member";//会员标识
}
