/*
 * Hosts the three-tab main screen: clicks on the bottom bar swap fragments inside the root frame
 * and restyle the tab icons, while startup work runs through the presenter. onCreate asks for
 * update info. initView sends a login check, reports app and device details, may show a
 * full-screen video ad, and opens the home tab. Presenter results come back through the return*
 * callbacks, which store login and member flags in shared preferences, and those flags decide
 * whether initView requests the ad. Tab state lives in mCurrentFragment plus iv_old and tv_old,
 * which track the selected tab.
 */
package com.lanrilia.resume.ui.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.lanrilia.resume.R;
import com.lanrilia.resume.bean.BaseBean;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.bean.DataBean;
import com.lanrilia.resume.global.AppConstant;
import com.lanrilia.resume.global.MyApplication;
import com.lanrilia.resume.global.TTAdManagerHolder;
import com.lanrilia.resume.ui.main.contract.HomeContract;
import com.lanrilia.resume.ui.main.fragment.FormworkFragment;
import com.lanrilia.resume.ui.main.fragment.HomeFragment;
import com.lanrilia.resume.ui.main.fragment.MineFragment;
import com.lanrilia.resume.ui.main.model.HomeModel;
import com.lanrilia.resume.ui.main.presenter.HomePresenter;
import com.lanrilia.resume.utils.DeviceIdUtil;
import com.lanrilia.resume.utils.PreferenceUtils;
import com.lanrilia.resume.utils.StatusBarUtil;
import com.lanrilia.resume.utils.VersionUtils;

import java.util.HashMap;
import java.util.Objects;

public class MainActivity extends BaseActivity<HomePresenter, HomeModel> implements HomeContract.View {

    private static final double DOUBLE_TIME = 500.0;

    @BindView(R.id.iv_main_menu_one)
    ImageView ivHome;
    @BindView(R.id.iv_main_menu_three)
    ImageView ivMine;
    @BindView(R.id.iv_main_menu_second)
    ImageView ivSecond;

    @BindView(R.id.tv_main_menu_one)
    TextView tvHome;
    @BindView(R.id.tv_main_menu_three)
    TextView tvMine;
    @BindView(R.id.tv_main_menu_second)
    TextView tvSecond;

    @BindView(R.id.rl_main_menu_one)
    RelativeLayout rlOne;
    @BindView(R.id.rl_main_menu_three)
    RelativeLayout rlThree;

    @BindView(R.id.fl_root)
    FrameLayout flRoot;

    /**
     * The fragment now shown in fl_root. It stays null until the first changeFunctionFragment
     * call, which is why every branch checks it before hiding.
     */
    private Fragment mCurrentFragment;
    private Dialog dialogPrivate;
    private Dialog dialogNoPrivate;
    /**
     * Image and label of the currently selected tab, so the next selection can restore them to the
     * unselected look. initView sets them before the first setIcon call reads them.
     */
    private ImageView iv_old;
    private TextView tv_old;

    /**
     * Holds a loaded full-screen ad only between the load callback and its display; each showing
     * path clears it afterwards.
     */
    TTFullScreenVideoAd ad;
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Wires the inherited presenter to this view and the inherited model; the return* methods
     * below are the view side that receives its results.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    /**
     * Asks for update info keyed by app code and channel, and returnAppUpdateInfo handles the
     * answer. The channel is null when getChannelName fails.
     */
    private void checkUpdate() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("appCode", AppConstant.APP_CODE);
        String channelName = getChannelName();
        hashMap.put("channelAbbreviation", channelName);
        mPresenter.getAppUpdateInfo(hashMap);
    }

    /**
     * Reads the UMENG_CHANNEL manifest meta-data value; any exception is printed and yields null.
     * String.valueOf turns a missing key into the text "null", not null.
     */
    public String getChannelName() {
        try {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    return String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Compares the server's version name with the installed one. When the result is neither 0 nor
     * -1 and the download URL is non-empty, it toasts and opens SplashActivity carrying the update
     * bean as the "update" extra. Any other result does nothing.
     */
    @Override
    public void returnAppUpdateInfo(BaseDataBean bean) throws PackageManager.NameNotFoundException {
        DataBean appUpdateInfo = bean.getData();
        String versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        String appDownloadUrl = appUpdateInfo.getAppDownloadUrl();
        int versionCompare = VersionUtils.compareVersion(appUpdateInfo.getAppVersionName(), versionName);


        if (versionCompare != 0 && versionCompare != -1 && !appDownloadUrl.equals("")) {
            ToastUitl.showShort("已有新版本，请更新");
            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtra("update", appUpdateInfo);
            startActivity(intent);

        }


    }


    @Override
    public void initView() {

        // Sends the stored SSO token for validation; returnUserLoginCheck handles the reply and
        // may chain a member lookup.
        HashMap<String, Object> loginCheckParams = new HashMap<>();
        loginCheckParams.put("app_sso_token", SPUtils.getSharedStringData(this, "app_sso_token"));
        mPresenter.userLoginCheck(loginCheckParams);


        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {//未获取到应用程序信息
                return;
            }
            // metaData can be null here, and the resulting exception is swallowed by the empty
            // catch below, so the report is skipped. Any other failure while building it is
            // skipped the same way.
            String mAppChannelVal = appInfo.metaData.getString("UMENG_CHANNEL");

            if (mAppChannelVal != null) {
                HashMap<String, Object> appParams = new HashMap<>();
                appParams.put("appCode", AppConstant.APP_CODE);
                appParams.put("channelAbbreviation", mAppChannelVal);//渠道标识
                appParams.put("advertisingAbbreviation", "chuanshanjia");//广告平台标识
                appParams.put("appVersionCode", AppUtils.getAppVersionCode());//应用版本号
                appParams.put("versionName", AppUtils.getAppVersionName());//应用版本名称
                appParams.put("deviceUniqueCode", DeviceIdUtil.getDeviceId(this));//设备唯一号
                // The phone number is added only when a non-empty username is stored in the
                // PreferenceUtils store; otherwise the report goes out without it.
                if (!PreferenceUtils.getString(MyApplication.context, "username", "").equals(""))
                    appParams.put("phonenumber", SPUtils.getSharedStringData(this, "phoneNumber"));
                mPresenter.putApplicationInfo(appParams);
            }
        } catch (Exception e) {
        }


        StatusBarUtil.setStatusBarMode(this, true, R.color.backgroud);

        //广告
        if(SPUtils.getSharedBooleanData(this, "advertisingSwitch")){
           if(!SPUtils.getSharedBooleanData(this, "member")){
               loadAD();
           }
        }


        // These must be non-null before selectHomeIcon, because setIcon reads the old icon's
        // drawable. Pointing them at Home makes setIcon act on Home itself, which selectHomeIcon
        // then marks selected again.
        iv_old = ivHome;
        tv_old = tvHome;
        selectHomeIcon();

        //切换到home页面
        changeFunctionFragment(HomeFragment.TAG, R.id.fl_root);

    }

    /**
     * Builds a vertical full-screen video ad request and shows the ad as soon as it arrives; a
     * load error is only toasted with the SDK's message.
     */
    private void loadAD() {

        //step1:初始化sdk
        TTAdManagerHolder.get();
        //step3:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")//全屏视频
                .setExpressViewAcceptedSize(500, 500)//根据广告平台选择的尺寸，传相应尺寸的值
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();


        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.showShort(message);
            }



            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Storing the ad, showing it, then clearing the field marks it as consumed for
                // onFullScreenVideoCached.
                MainActivity.this.ad = ad;
                if (MainActivity.this.ad != null) {
                    //#GAME_GIFT_BONUS
                    MainActivity.this.ad.showFullScreenVideoAd(MainActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    MainActivity.this.ad = null;
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The cached callback shows the ad only while the field still holds it, so an ad
                // already shown on load is not shown again.
                if (MainActivity.this.ad != null) {
                    //#GAME_GIFT_BONUS
                    MainActivity.this.ad.showFullScreenVideoAd(MainActivity.this,TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    MainActivity.this.ad = null;
                }
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update check starts after the base class's onCreate has run, once per creation of
        // the activity.
        checkUpdate();
    }


    @Override
    protected void onDestroy() {
        // Cancels either dialog if present and drops the reference before the base teardown.
        if (dialogPrivate != null) {
            dialogPrivate.cancel();
            dialogPrivate = null;
        }
        if (dialogNoPrivate != null) {
            dialogNoPrivate.cancel();
            dialogNoPrivate = null;
        }
        super.onDestroy();
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Each tab handler swaps the fragment, restyles the bottom bar and sets the status bar colour;
     * only the Mine tab uses a different colour.
     */
    @OnClick(R.id.rl_main_menu_one)
    public void changeSecondHome() {
        changeFunctionFragment(HomeFragment.TAG, R.id.fl_root);
        selectHomeIcon();
        StatusBarUtil.setStatusBarMode(this, true, R.color.backgroud);
    }

    @OnClick(R.id.rl_main_menu_second)
    public void changeSecondIcon() {
        changeFunctionFragment(FormworkFragment.TAG, R.id.fl_root);
        selectSecondIcon();
        StatusBarUtil.setStatusBarMode(this, true, R.color.backgroud);
    }

    @OnClick(R.id.rl_main_menu_three)
    public void changeMineIcon() {
        changeFunctionFragment(MineFragment.TAG, R.id.fl_root);
        selectMineIcon();
        StatusBarUtil.setStatusBarMode(this, true, R.color.mine);
    }

    /**
     * Resets the previous tab's look, marks Home selected with its highlighted image and blue
     * label, and records Home as the tab to reset next time. Clicking Home again resets it and
     * then reselects it, which leaves the same result.
     */
    private void selectHomeIcon() {
        setIcon(iv_old);
        ivHome.setImageResource(R.mipmap.jqz_resume_4723);
        tvHome.setTextColor(Color.parseColor("#2C93F1"));

        iv_old = ivHome;
        tv_old = tvHome;

    }

    /**
     * Same steps as selectHomeIcon, applied to the middle tab.
     */
    private void selectSecondIcon() {
        setIcon(iv_old);
        ivSecond.setImageResource(R.mipmap.jqz_resume_4714);
        tvSecond.setTextColor(Color.parseColor("#2C93F1"));

        iv_old = ivSecond;
        tv_old = tvSecond;


    }

    /**
     * Same steps as selectHomeIcon, applied to the Mine tab.
     */
    private void selectMineIcon() {
        setIcon(iv_old);
        ivMine.setImageResource(R.mipmap.jqz_resume_4720);
        tvMine.setTextColor(Color.parseColor("#2C93F1"));

        iv_old = ivMine;
        tv_old = tvMine;
    }


    // Switches the previously selected tab icon back to its unselected image
    private void setIcon(ImageView iv_old) {
        Resources res = getResources();
        // The tab is identified by comparing the drawable's constant state with each selected
        // image. For example, leaving Home finds the 4723 image and swaps in 4726, and an image
        // matching none of the three is left as is. The parameter shadows the field, while the
        // label reset below uses the tv_old field.
        if(Objects.equals(iv_old.getDrawable().getConstantState(), res.getDrawable(R.mipmap.jqz_resume_4723).getConstantState())){
            iv_old.setImageResource(R.mipmap.jqz_resume_4726);
        }
        if(Objects.equals(iv_old.getDrawable().getConstantState(), res.getDrawable(R.mipmap.jqz_resume_4714).getConstantState())){
            iv_old.setImageResource(R.mipmap.jqz_resume_4724);
        }
        if(Objects.equals(iv_old.getDrawable().getConstantState(), res.getDrawable(R.mipmap.jqz_resume_4720).getConstantState())){
            iv_old.setImageResource(R.mipmap.jqz_resume_4725);
        }

        tv_old.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Shows the fragment for tag inside contentId and hides the current one, creating and adding
     * the fragment on first use. Example: with Home shown, a first click on Mine misses the
     * lookup, so a new MineFragment is added under its tag and Home is hidden in the same
     * transaction. Clicking the current tab again returns without a transaction, and nothing
     * happens once the activity is finishing.
     */
    public void changeFunctionFragment(String tag, int contentId) {
        if (isFinishing())
            return;
        Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(tag);
        //targetFragment不存在
        if (targetFragment == null) {
            targetFragment = getFragmentByTag(tag);
            if (targetFragment == null) {
                throw new NullPointerException("you should create a new Fragment by Tag " + tag);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(contentId, targetFragment, tag);
            if (mCurrentFragment != null)
                transaction.hide(mCurrentFragment);
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // where commit would throw. The commit runs later, but mCurrentFragment is updated at
            // once so the next call hides the right fragment.
            transaction.commitAllowingStateLoss();
            mCurrentFragment = targetFragment;
        } else {
            //mCurrentFragment==targetFragment
            if (mCurrentFragment == targetFragment)
                return;
            //targetFragment已经被创建过
            if (!targetFragment.isAdded()) {
                //targetFragment没有add到activity中
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Found by tag but not attached: the current fragment is hidden and this one is
                // added again under the same tag.
                if (mCurrentFragment != null)
                    transaction.hide(mCurrentFragment);
                transaction.add(contentId, targetFragment, tag);
                transaction.commitAllowingStateLoss();
                mCurrentFragment = targetFragment;
            } else {
                //targetFragment add到activity中
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (mCurrentFragment != null)
                    transaction.hide(mCurrentFragment);
                // An already attached target is hidden and then shown in one transaction, so the
                // net effect is to show it while the current fragment is hidden.
                transaction.hide(targetFragment);
                transaction.show(targetFragment).commitAllowingStateLoss();
                mCurrentFragment = targetFragment;
            }
        }
    }

    /**
     * Maps a tag to a new fragment instance. Any unknown tag yields a MineFragment, so this never
     * returns null.
     */
    private Fragment getFragmentByTag(String tag) {
        if (HomeFragment.TAG.equals(tag))
            return new HomeFragment();
        else if (FormworkFragment.TAG.equals(tag))
            return new FormworkFragment();
        else if (MineFragment.TAG.equals(tag))
            return new MineFragment();
        else
            return new MineFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //back的时候moveTaskToBack，上下都返回true,表示不执行默认的返回，就不会杀死activity
            moveTaskToBack(true);
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The reply to the app-info report is ignored.
     */
    @Override
    public void returnApplicationInfo(BaseBean bean) {

    }

    @Override
    public void returnUserLoginCheck(BaseDataBean bean) {
        // A "200" code marks settings as available and asks for member status with the same token.
        // Any other code clears both SettingFlag and member, so a later initView requests the ad
        // again if the advertising switch is on.
        if(bean.getCode().equals("200")){
            SPUtils.setSharedBooleanData(this,"SettingFlag",true);
            //判断会员状态
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("app_sso_token", SPUtils.getSharedStringData(this,"app_sso_token"));
            mPresenter.getMemberInfo(hashMap);
        }else {
            SPUtils.setSharedBooleanData(this,"SettingFlag",false);
            SPUtils.setSharedBooleanData(this,"member",false);
        }
    }

    @Override
    public void returnGetMemberInfo(BaseDataBean bean) {
        // Only a "200" reply changes the member flag: memberFlag 1 stores true and any other value
        // stores false. Other codes leave the stored flag untouched.
        if(bean.getCode().equals("200")){
            if(bean.getData().getMemberFlag()==1){
                SPUtils.setSharedBooleanData(this,  "member", true);
            }else {
                SPUtils.setSharedBooleanData(this,  "member", false);
            }
        }
    }


    @Override
    public void returnQuestionInfo(BaseDataBean bean) {

    }


    /**
     * Opens TypeFormworkActivity with a scene abbreviation and a title as extras. The single View
     * parameter fits the signature of layout onClick handlers, and nothing in this class calls
     * these methods.
     */
    public void formwork_cover(View v) {
        startActivity(new Intent(this, TypeFormworkActivity.class)
                .putExtra("scenesAbbreviation", "jlfm")
                .putExtra("title", "简历封面"));
    }

    /**
     * Same as formwork_cover, with the personal-template scene values.
     */
    public void formwork_personal(View v) {
        startActivity(new Intent(this, TypeFormworkActivity.class)
                .putExtra("scenesAbbreviation", "gxmb")
                .putExtra("title", "个性模板"));
    }

    /**
     * Same as formwork_cover, with the graduate-template scene values.
     */
    public void formwork_graduates(View v) {
        startActivity(new Intent(this, TypeFormworkActivity.class)
                .putExtra("scenesAbbreviation", "bysmb")
                .putExtra("title", "毕业生模板"));
    }
}
