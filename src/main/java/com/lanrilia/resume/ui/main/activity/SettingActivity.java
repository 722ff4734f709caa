/*
 * Runs a settings screen that shows the app version and lets a signed-in user log out or delete
 * the account through UserPresenter, which answers through the returnUser* callbacks. Shared
 * preferences hold the state: the token and phone number sent with each request, plus a
 * "SettingFlag" that decides whether the account rows show. A login check requested in initView
 * reports back in returnUserLoginCheck and can override the visibility that onStart set from the
 * stored flag.
 */
package com.lanrilia.resume.ui.main.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.lanrilia.resume.R;
import com.lanrilia.resume.bean.BaseBean;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.bean.ListBaseBean;
import com.lanrilia.resume.global.AppConstant;
import com.lanrilia.resume.ui.main.contract.UserContract;
import com.lanrilia.resume.ui.main.model.UserModel;
import com.lanrilia.resume.ui.main.presenter.UserPresenter;
import com.lanrilia.resume.utils.MyUtils;
import com.lanrilia.resume.utils.StatusBarUtil;

import java.util.HashMap;

public class SettingActivity extends BaseActivity<UserPresenter, UserModel> implements UserContract.View {

    @BindView(R.id.logout)
    LinearLayout logout;
    @BindView(R.id.user_destory)
    LinearLayout destory;
    @BindView(R.id.personal_switch)
    SwitchCompat personal_switch;
    @BindView(R.id.personal)
    LinearLayout personal;
    @BindView(R.id.version)
    TextView version;
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter; every mPresenter request below relies on
        // this pairing to route its reply back here.
        mPresenter.setVM(this, mModel);
    }


    @OnClick(R.id.logout)
    public void setLogout(){
        HashMap<String,Object> map = new HashMap<>();
        // The stored session token is the only parameter; the reply arrives in returnUserLogout.
        map.put("app_sso_token", SPUtils.getSharedStringData(SettingActivity.this, "app_sso_token"));
        mPresenter.userLogout(map);
    }
    @Override
    public void returnUserLogout(BaseDataBean baseDataBean) {
        if (baseDataBean.getCode().equals("200")){
            ToastUitl.showShort("您已退出登录");
            // Clearing "SettingFlag" makes onStart hide the personal row the next time this screen
            // starts, and "member" is reset along with it.
            SPUtils.setSharedBooleanData(SettingActivity.this,"SettingFlag",false);
            SPUtils.setSharedBooleanData(SettingActivity.this,"member",false);
            finish();
        } else {
            ToastUitl.showShort(baseDataBean.getMsg());
        }

    }

    @OnClick(R.id.user_destory)
    public void setDestory(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("app_sso_token", SPUtils.getSharedStringData(SettingActivity.this, "app_sso_token"));
        // The preference key "phoneNumber" is sent under the request key "phonenumber".
        map.put("phonenumber", SPUtils.getSharedStringData(SettingActivity.this, "phoneNumber"));
        map.put("appCode", AppConstant.APP_CODE);
        mPresenter.userDestory(map);
    }
    @Override
    public void returnUserDestory(BaseDataBean baseDataBean) {
        if (baseDataBean.getCode().equals("200")){
            ToastUitl.showShort("账户已注销！");
            // After a successful deletion the logout request is sent too, so returnUserLogout
            // clears the stored flags and closes the screen.
            setLogout();
        } else {
            ToastUitl.showShort(baseDataBean.getMsg());
        }
    }
    @Override
    public void returnUserLoginCheck(BaseDataBean baseDataBean) {
        // Any code other than "200" counts as signed out: the flag is cleared and both account
        // rows are hidden.
        if (!baseDataBean.getCode().equals("200")){
            SPUtils.setSharedBooleanData(SettingActivity.this,"SettingFlag",false);
            logout.setVisibility(View.GONE);
            destory.setVisibility(View.GONE);
        } else {
            logout.setVisibility(View.VISIBLE);
            destory.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so the rows follow the stored flag, and the
        // switch shows the last saved value.
        if (SPUtils.getSharedBooleanData(SettingActivity.this,"SettingFlag")){
            personal.setVisibility(View.VISIBLE);
            personal_switch.setChecked(SPUtils.getSharedBooleanData(SettingActivity.this,"personal_switch"));
            destory.setVisibility(View.VISIBLE);
            logout.setVisibility(View.VISIBLE);
        } else {
            personal.setVisibility(View.GONE);
        }
    }
    @Override
    public void initView() {
        version.setText(MyUtils.getPackageCodeName(this));
        HashMap<String,Object> map = new HashMap<>();
        map.put("app_sso_token", SPUtils.getSharedStringData(SettingActivity.this, "app_sso_token"));
        // The reply lands in returnUserLoginCheck, which may hide the rows that onStart just
        // showed.
        mPresenter.userLoginCheck(map);
        StatusBarUtil.setStatusBarMode(this, true,R.color.white);
        personal_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once, so onStart can restore it later.
                SPUtils.setSharedBooleanData(getApplicationContext(),"personal_switch",isChecked);
            }
        });

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * These UserContract.View callbacks are not used by this screen and are left empty.
     */
    @Override
    public void returnUserRegistered(BaseDataBean baseDataBean) {

    }

    @Override
    public void returnUserLogin(BaseDataBean baseDataBean) {

    }

    @Override
    public void returnForgetPassword(BaseDataBean baseDataBean) {

    }

    @Override
    public void returnGetMemberInfo(BaseDataBean baseDataBean) {

    }

    @Override
    public void returnSendSMS(BaseDataBean baseDataBean) {

    }

    @Override
    public void returnGetAppMemberPlan(ListBaseBean listBaseBean) {

    }

    @Override
    public void returnAliPay(BaseDataBean baseDataBean) {

    }

    @Override
    public void returnWxPay(BaseDataBean baseDataBean) {

    }

    @Override
    public void returnGetMemberJurisdiction(BaseBean baseBean) {

    }

    public void settingback(View view){
        // Leaves through the normal back handling rather than calling finish directly.
        onBackPressed();
    }
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
