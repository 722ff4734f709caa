/*
 * Shows the launch screen, then sends the user to MainActivity, possibly by way of a consent
 * dialog, an update dialog or a full-screen ad. onCreate starts a background POST that stores the
 * pay and advertising switches in preferences, then branches on the flag read by isFirstUse().
 * Without consent it shows startDialog, whose accept paths call saveFirstEnterApp and then
 * loadSplashAd or goToMainActivity. With consent it shows update() when the launching intent
 * carries an "update" extra; otherwise it loads the ad or jumps after 500 ms. The ad error,
 * timeout, skip and time-over callbacks all end in goToMainActivity, which starts MainActivity and
 * finishes this activity.
 */
package com.lanrilia.resume.ui.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListenerAdapter;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.AppUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.lanrilia.resume.R;
import com.lanrilia.resume.bean.DataBean;
import com.lanrilia.resume.global.AppConstant;
import com.lanrilia.resume.global.TTAdManagerHolder;
import com.lanrilia.resume.utils.StatusBarUtil;
import com.kongzue.dialogx.DialogX;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SplashActivity extends AppCompatActivity {


    private static final String TAG = "SplashActivity";
    @BindView(R.id.tv_activity_splash_app_name)
    TextView tvName;
    @BindView(R.id.tv_activity_splash_app_center_name)
    TextView tvCenterName;

    private Unbinder bind;

    /**
     * Preferences file named "isFirstUse". isFirstUse() assigns it in onCreate and
     * saveFirstEnterApp later writes to it, so that write depends on isFirstUse() having run
     * first.
     */
    private SharedPreferences isFirstUse;
    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3500;
    /**
     * Ad slot code passed to AdSlot.Builder in loadSplashAd.
     */
    private final String mCodeId = "YOUR_SPLASH_CODE_ID";
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    TextView agree;
    /**
     * Update details taken from the launching intent's "update" extra; update() reads the
     * description, version name and download URL from it.
     */
    DataBean updateData;
    private final boolean mIsHalfSize = false;
    /**
     * The download click handler in update() starts a download only while this is true.
     */
    boolean flag = true;
    /**
     * Progress bar inside the update dialog. update() assigns it before the click that starts the
     * download, so the listener that moves it always finds it set.
     */
    private ProgressBar proBar;
    private boolean mForceGoMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetches the control switches on a separate thread that runs alongside the rest of
        // onCreate. The advertisingSwitch read further down may therefore still hold the value
        // stored by an earlier run.
        new Thread(() -> {
            try {
                ApplicationInfo info = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                // Reads the UMENG_CHANNEL meta-data. When it is absent, no request is made and the
                // stored switches keep their earlier values.
                String appKey = info.metaData.getString("UMENG_CHANNEL");
                if (appKey != null) {
                    // All parameters travel in the query string; the POST is sent without writing
                    // a body.
                    URL updateUrl = new URL(AppConstant.API_HOST + "app/resources/getAppControlInfo?" + "appCode=" + AppConstant.APP_CODE.toString() + "&channelAbbreviation=" + appKey + "&appVersionCode=" + AppUtils.getAppVersionCode());
                    HttpURLConnection urlConnection = (HttpURLConnection) updateUrl.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setConnectTimeout(3000);//连接超时
                    urlConnection.connect();

                    // A response other than 200 is dropped without any message, and the
                    // preferences stay unchanged.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        int ch;
                        StringBuilder resultbuilder = new StringBuilder();
                        InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                        InputStreamReader isr = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                        // Reads the UTF-8 body one character at a time until the end of the
                        // stream.
                        while ((ch = isr.read()) != -1) {
                            resultbuilder.append((char) ch);
                        }
                        inputStream.close();
                        urlConnection.disconnect();
                        // Pulls out the "data" member as a JSON string and parses it so the two
                        // flags can be read from it.
                        String bean = JsonUtils.getValue(resultbuilder.toString(), "data");
                        JSONObject data = JSON.parseObject(bean);
                        // Each flag is stored as true only when its value prints as "1", so 1 or
                        // "1" give true and 0 gives false. A missing paySwitch throws before
                        // either flag is written.
                        SPUtils.setSharedBooleanData(SplashActivity.this.getApplicationContext(), "paySwitch", data.get("paySwitch").toString().equals("1"));
                        SPUtils.setSharedBooleanData(SplashActivity.this.getApplicationContext(), "advertisingSwitch", data.get("advertisingSwitch").toString().equals("1"));
                        System.out.println("控制开关获取成功");
                    }
                }
            } catch (Exception e) {
                // Any failure here, from missing meta-data to network or parse errors, only prints
                // a stack trace; the splash flow goes on regardless.
                e.printStackTrace();
            }
        }).start();
        //隐藏状态栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_splash);
        // Fills the @BindView fields through SplashActivity_ViewBinding; onDestroy releases the
        // returned Unbinder.
        bind = ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvName.setText("Copyright © 2021 " + SplashActivity.getAppName(SplashActivity.this));
        tvCenterName.setText(SplashActivity.getAppName(SplashActivity.this));
        // False means consent has not been recorded yet. saveFirstEnterApp stores true, and it is
        // called only from the accept paths in startDialog.
        Boolean isFirstUse = isFirstUse();
        if (!isFirstUse) {
            startDialog();
        } else {
            //初始化穿山甲广告
            TTAdManagerHolder.init(getApplicationContext());
            Intent intent = getIntent();
            // An "update" extra shows the update dialog instead of the ad. Storage permission is
            // requested first, but the dialog opens without waiting for the answer.
            if (intent.hasExtra("update")) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                }
                updateData = (DataBean) intent.getSerializableExtra("update");
                update();
            } else {
                // When ads are off, a 500 ms delay keeps the splash visible before MainActivity
                // starts and this activity finishes.
                if (SPUtils.getSharedBooleanData(this, "advertisingSwitch")) {
                    loadSplashAd();
                } else {
                    new Handler().postDelayed(() -> {
                        jumpPage();
                        finish();
                    }, 500);

                }
            }
        }
    }

    /**
     * Shows a dialog with the version name and the numbered description. Tapping the agree text
     * downloads the APK through DownloadManager, whose listener moves proBar.
     */
    private void update() {
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setShowBgdToast(false)
                .setOnDownloadListener(new OnDownloadListenerAdapter() {
                    @Override
                    public void downloading(int max, int progress) {
                        proBar.setMax(max);
                        proBar.setProgress(progress);
                    }
                });
        // Puts a line break before each item marker from 1. to 10.; for example "1.fix2.speed"
        // becomes "\n1.fix\n2.speed". The pattern "1\." does not match inside "10." because the
        // digit after the 1 is 0, so the final pass handles that marker.
        String updateContent = updateData.getAppDescription().trim().replaceAll("1\\.", "\n1.").replaceAll("2\\.", "\n2.").replaceAll("3\\.", "\n3.")
                .replaceAll("4\\.", "\n4.").replaceAll("5\\.", "\n5.").replaceAll("6\\.", "\n6.")
                .replaceAll("7\\.", "\n7.").replaceAll("8\\.", "\n8.").replaceAll("9\\.", "\n9.").replaceAll("10\\.", "\n10.");
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_update);
        // Back presses and outside taps cannot dismiss this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView content = dialog.findViewById(R.id.update_content);
        agree = dialog.findViewById(R.id.update_agree);
        proBar = dialog.findViewById(R.id.proBar);
        TextView version = dialog.findViewById(R.id.update_version);
        version.setText("Version " + updateData.getAppVersionName());
        content.setText(updateContent);
        DownloadManager manager = DownloadManager.getInstance(this);
        agree.setOnClickListener(v -> {
            if (flag) {
                agree.setText("下载中");
                proBar.setVisibility(View.VISIBLE);
                // The APK name is the URL tail starting at the last slash, with the slash
                // included; a URL ending in /files/app.apk gives "/app.apk".
                manager.setApkName(updateData.getAppDownloadUrl().substring(updateData.getAppDownloadUrl().lastIndexOf("/")))
                        .setApkUrl(updateData.getAppDownloadUrl())
                        .setSmallIcon(R.mipmap.logo_huawei)
                        .setConfiguration(configuration)
                        .download();
            }
        });
    }

    /**
     * Looks up the application's label resource id and resolves it to a string. Any exception
     * returns null, for example when labelRes is 0.
     */
    public synchronized static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRid = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRid);
        } catch (Exception e) {
            return null;
        }
        return appName;
    }


    /**
     * Only starts MainActivity; the caller finishes this activity itself, unlike goToMainActivity.
     */
    private void jumpPage() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Nulls the bound view fields; goToMainActivity checks mSplashContainer for null for this
        // reason.
        bind.unbind();
        super.onDestroy();
    }

    //  首次进入时弹出用户协议与隐私政策弹窗
    private void startDialog() {
        // Cannot be cancelled, so the user must answer through the agree or cancel text.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_first_enter);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView content = dialog.findViewById(R.id.first_enter_content);
        TextView cancel = dialog.findViewById(R.id.first_enter_cancel);
        TextView agree = dialog.findViewById(R.id.first_enter_agree);
        // The text ends with the 6-character 《用户协议》, a newline and the 6-character 《隐私政策》. The
        // span offsets below count back from the end and depend on this layout.
        String tip = "亲，感谢您对" + getString(R.string.app_name) + "一直以来的信任"
                + "\n\n" + "您在使用我们产品或服务前，请认真阅读并充分理解相关用户条款、平台规则及隐私政策。当您点击同意相关条款，并开始使用产品或服务，即表示您已经理解并同意该条款，该条款将构成对您具有法律约束力的文件。" + "\n\n"
                + "用户隐私政策主要包含以下内容：" + "\n\n"
                + "1.个人信息" + "（包括设备MAC地址、唯一设备识别码、IP地址等）" + "的收集使用规则及设备权限的调用情况。" + "\n"
                + "2.您确认当前页面并不会直接开启相关权限，我们会就具体权限开启另行征得您的同意。" + "\n"
                + "\n"
                + "《用户协议》" + "\n"
                + "《隐私政策》";
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(tip);
        // Opens the user agreement page. The draw override paints the link bold in the first_enter
        // color, with no underline.
        ClickableSpan userClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SplashActivity.this, UserFileWebActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                try {
                    super.updateDrawState(ds);
                    ds.setColor(SplashActivity.this.getResources().getColor(R.color.first_enter));
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setUnderlineText(false);
                } catch (Exception e) {
                }

            }
        };

        // Same styling as userClick, but opens the privacy policy page.
        ClickableSpan privateClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SplashActivity.this, PrivateFileWebActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                try {
                    super.updateDrawState(ds);
                    ds.setColor(SplashActivity.this.getResources().getColor(R.color.first_enter));
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setUnderlineText(false);
                } catch (Exception e) {
                }
            }
        };

        // Styling-only span with bold black text; its click handler is empty.
        ClickableSpan normalClick = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                try {
                    super.updateDrawState(ds);
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setColor(SplashActivity.this.getResources().getColor(R.color.black));
                    ds.setUnderlineText(false);
                } catch (Exception e) {

                }
            }

            @Override
            public void onClick(@NonNull View v) {

            }
        };

        // With text length L, [L-6, L) covers 《隐私政策》 and [L-13, L-7) covers 《用户协议》, leaving the
        // newline at L-7 unstyled.
        ss.setSpan(privateClick, tip.length() - 6, tip.length(), 0);
        ss.setSpan(userClick, tip.length() - 13, tip.length() - 7, 0);
        // Bolds the 14 characters before the first full-width colon, which are the heading
        // 用户隐私政策主要包含以下内容.
        ss.setSpan(normalClick, tip.indexOf("：") - 14, tip.indexOf("："), 0);


        // LinkMovementMethod lets the ClickableSpans receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(ss, TextView.BufferType.SPANNABLE);

        // Cancel does not decline directly but asks again. The positive button repeats the accept
        // path, and the negative one ends the process with System.exit(0).
        cancel.setOnClickListener(v -> {
            new AlertDialog.Builder(SplashActivity.this)
                    .setMessage("如若不同意您将无法使用我们的产品和服务！")
                    .setPositiveButton("同意并继续", (dialog1, which) -> {
                        dialog.cancel();
                        saveFirstEnterApp();
                        if (SPUtils.getSharedBooleanData(this, "advertisingSwitch")) {
                            //初始化穿山甲广告
                            TTAdManagerHolder.init(getApplicationContext());
                            //开屏广告的加载
                            loadSplashAd();
                        } else {
                            goToMainActivity();
                        }
                    })
                    .setNegativeButton("不同意", (dialog12, which) -> {
                        //不同意则退出应用
                        System.exit(0);
                    })
                    .create().show();
        });
        // Consent is recorded before branching, so the next launch skips this dialog. The ad SDK
        // is initialised here only when ads are on, whereas the consented path in onCreate always
        // initialises it.
        agree.setOnClickListener(v -> {
            dialog.cancel();
            saveFirstEnterApp();
            if (SPUtils.getSharedBooleanData(this, "advertisingSwitch")) {
                TTAdManagerHolder.init(getApplicationContext());
                //开屏广告的加载
                loadSplashAd();
            } else {
                goToMainActivity();
            }
        });

    }

    /**
     * Called after consent is given. It starts analytics, sets the global DialogX options and
     * calls DialogX.init, then stores the consent flag and turns personal_switch on.
     */
    private void saveFirstEnterApp() {
        //友盟初始化
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        DialogX.DEBUGMODE = true;
        DialogX.globalTheme = DialogX.THEME.DARK;
        DialogX.backgroundColor = Color.parseColor("#444444");
        DialogX.autoShowInputKeyboard = true;
        DialogX.onlyOnePopTip = true;
        DialogX.cancelable = false;
        DialogX.cancelableTipDialog = false;
        DialogX.init(this);
        // Relies on the field set by isFirstUse(); apply() writes to disk asynchronously.
        SharedPreferences.Editor editor = isFirstUse.edit();
        editor.putBoolean("isFirstUse", true);
        editor.apply();
        SPUtils.setSharedBooleanData(getApplicationContext(), "personal_switch", true);
    }

    /**
     * Opens the private "isFirstUse" preferences, keeps them in the field and returns the stored
     * flag, which is false when it was never written.
     */
    private Boolean isFirstUse() {
        isFirstUse = getSharedPreferences("isFirstUse", Context.MODE_PRIVATE);
        return isFirstUse.getBoolean("isFirstUse", false);
    }


    /**
     * Requests a splash ad for a 1080x1920 image with a load limit of AD_TIME_OUT (3500 ms). The
     * listener either puts the ad view into mSplashContainer or moves on to MainActivity.
     */
    private void loadSplashAd() {
        //请求广告
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        TTAdManagerHolder.get().createAdNative(this)
                .loadSplashAd(new AdSlot.Builder()
                                .setCodeId(mCodeId)
                                .setImageAcceptedSize(1080, 1920)
                                .build(),
                        new TTAdNative.SplashAdListener() {
                            @MainThread
                            @Override
                            public void onError(int code, String message) {
                                // Load errors are only logged at debug level before moving on.
                                Log.d(TAG, String.valueOf(message));
                                goToMainActivity();
                            }

                            @MainThread
                            @Override
                            public void onTimeout() {
                                goToMainActivity();
                            }

                            @MainThread
                            @Override
                            public void onSplashAdLoad(TTSplashAd ad) {
                                Log.d(TAG, "开屏广告请求成功");
                                // A null ad returns without navigating, so the splash screen stays
                                // up.
                                if (ad == null) {
                                    return;
                                }
                                //获取SplashView
                                View view = ad.getSplashView();
                                // The ad is shown only when it has a view, the container is still
                                // bound and the activity is not finishing; otherwise the flow goes
                                // straight to MainActivity.
                                if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
                                    mSplashContainer.setVisibility(View.VISIBLE);
                                    //把SplashView 添加到ViewGroup中
                                    mSplashContainer.removeAllViews();
                                    mSplashContainer.addView(view);
                                } else {
                                    goToMainActivity();
                                }
                                //设置SplashView的交互监听器
                                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked(View view, int type) {
                                        Log.d(TAG, "onAdClicked");
                                    }

                                    @Override
                                    public void onAdShow(View view, int type) {
                                        Log.d(TAG, "onAdShow");
                                    }

                                    // Skip and the end of the countdown both leave for
                                    // MainActivity; clicks and shows are only logged.
                                    @Override
                                    public void onAdSkip() {
                                        Log.d(TAG, "onAdSkip");
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdTimeOver() {
                                        Log.d(TAG, "onAdTimeOver");
                                        goToMainActivity();
                                    }
                                });
                            }
                        }, AD_TIME_OUT);
    }


    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // mSplashContainer is null once onDestroy has unbound the views.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        this.finish();
    }

}
