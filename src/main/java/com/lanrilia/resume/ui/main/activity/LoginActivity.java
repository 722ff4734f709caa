/*
 * Runs a phone-number account screen with three modes, login, register and password reset, which
 * share one form and one confirm button. The current mode lives in which_to_confirm.
 * clickregister, clickforget and clickBack_to_login switch it and show or hide the matching rows,
 * and confirm dispatches on it. Each action validates the form, builds a parameter map with
 * MD5-hashed passwords and hands it to the UserPresenter, whose answer arrives in a return*
 * callback. On opening, the screen also checks the stored token. If that token is valid, it
 * fetches member info and then moves to the screen named by the next extra.
 */
package com.lanrilia.resume.ui.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
import com.lanrilia.resume.utils.DeviceIdUtil;
import com.lanrilia.resume.utils.EncryptUtils;
import com.lanrilia.resume.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity<UserPresenter, UserModel> implements UserContract.View {
    @BindView(R.id.login_agree)
    CheckBox agree;
    @BindView(R.id.phone_number)
    EditText phone;
    @BindView(R.id.login_code)
    EditText code;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.forget)
    TextView forget;
    @BindView(R.id.send_sms)
    TextView sendsms;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.ll_code)
    LinearLayout showCode;
    @BindView(R.id.login_confirm)
    TextView confirm;
    @BindView(R.id.login_bar)
    LinearLayout login_bar;
    @BindView(R.id.back_to_login)
    TextView back_to_login;
    @BindView(R.id.sms_view)
    View sms_view;
    @BindView(R.id.login_title)
    TextView title;
    @BindView(R.id.repassword)
    EditText repassword;
    @BindView(R.id.repassword_view)
    View repassword_view;
    /**
     * Only initView and the three click handlers assign this. Any value outside the three cases
     * makes confirm do nothing.
     */
    String which_to_confirm;//which_to_confirm == "login":登录  注册 忘记密码;which_to_confirm == "register":注册;which_to_confirm == "forget":忘记密码(修改密码)
    /**
     * Read once in initView from manifest meta-data and sent only by register. It stays null if
     * that lookup throws.
     */
    String channelAbbreviation;//渠道号
    /**
     * Taken from the launching Intent's "next" extra. enterNext matches it against "main",
     * "setting" and "finish".
     */
    String next;
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter. Every request below goes through
        // mPresenter and is answered in one of the return* callbacks.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // 从 AndroidManifest 中获取的渠道号
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is needed for appInfo.metaData to be filled. Any failure here is
            // swallowed and leaves channelAbbreviation unset.
            appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            channelAbbreviation = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
        }

        which_to_confirm="login";//默认是登录
        // 关闭一部分布局
        back_to_login.setVisibility(View.GONE);
        showCode.setVisibility(View.GONE);
        sms_view.setVisibility(View.GONE);
        repassword.setVisibility(View.GONE);
        repassword_view.setVisibility(View.GONE);
        // Read before the token check is sent, because its answer can end in enterNext, which
        // switches on this value.
        next=getIntent().getStringExtra("next");
        loginCheck();
        // Makes the two bracketed agreement titles in the checkbox text tappable. Each title gets
        // a ClickableSpan that opens its own web page and is drawn bold and blue without an
        // underline.
        SpannableStringBuilder builder =new SpannableStringBuilder();
        String str=agree.getText().toString();
        builder.append(str);//将文字内容设置到富文本内
        // The first 《 marks the user agreement. The span covers six characters from it, which fits
        // a four-character title plus its two brackets, e.g. 《用户协议》.
        int startIndex_user=str.indexOf("《");
        ClickableSpan userFile=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent=new Intent(getApplicationContext(),UserFileWebActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                try {
                    // Runs whenever the span is drawn. super applies the default link style first,
                    // and the lines after it override the colour, weight and underline.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0679D5"));// 设置蓝色
                    Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                    ds.setTypeface(typeface);// 设置加粗
                    ds.setUnderlineText(false);// 设置去除下划线
                } catch (Exception e) {
                }
            }
        };
        builder.setSpan(userFile,startIndex_user,startIndex_user+6,0);
        // lastIndexOf picks the last bracketed title, which is the privacy agreement when the text
        // holds two titles.
        int startIndex_private=str.lastIndexOf("《");
        //设置第二段文字需要点击的字体的点击事件
        ClickableSpan privateFile=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent=new Intent(getApplicationContext(),PrivateFileWebActivity.class);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                try {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0679D5"));// 设置蓝色
                    Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                    ds.setTypeface(typeface);// 设置加粗
                    ds.setUnderlineText(false);// 设置去除下划线
                } catch (Exception e) {
                }
            }
        };
        builder.setSpan(privateFile,startIndex_private,startIndex_private+6,0);

        // Without LinkMovementMethod the spans are still drawn, but taps never reach their
        // onClick.
        agree.setMovementMethod(LinkMovementMethod.getInstance());
        agree.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @OnClick(R.id.login_confirm)
    public void confirm(){
        // All three modes share the phone and password fields. Only the validation and the request
        // that follows differ per mode.
        switch (which_to_confirm){
            case "login"://点击登录
                login();
                break;
            case "register"://点击注册
                register();
                break;
            case "forget"://点击忘记密码
                forget();
                break;
        }
    }

    /**
     * Register mode adds the repeat-password row and hides login_bar. It leaves the SMS code row
     * as it is.
     */
    @OnClick(R.id.register)
    public void clickregister() {//点击立即注册
        confirm.setText("注册");
        title.setText("立即注册");
        which_to_confirm="register";
        password.setHint("请输入密码");
        repassword.setVisibility(View.VISIBLE);
        repassword_view.setVisibility(View.VISIBLE);
        login_bar.setVisibility(View.GONE);
        back_to_login.setVisibility(View.VISIBLE);
    }
    /**
     * Undoes everything the other two modes change, so it works as the way back from either. The
     * register and reset success callbacks also call it.
     */
    @OnClick(R.id.back_to_login)
    public void clickBack_to_login(){//点击返回登录
        repassword.setVisibility(View.GONE);
        repassword_view.setVisibility(View.GONE);
        confirm.setText("登录");
        title.setText("登录");
        password.setHint("请输入密码");
        which_to_confirm="login";

        showCode.setVisibility(View.GONE);
        login_bar.setVisibility(View.VISIBLE);
        back_to_login.setVisibility(View.GONE);
        sms_view.setVisibility(View.GONE);
    }

    @OnClick(R.id.forget)
    public void clickforget(){//点击忘记密码
        confirm.setText("立即修改");
        title.setText("忘记密码");
        which_to_confirm="forget";
        password.setHint("请输入新密码");
        showCode.setVisibility(View.VISIBLE);
        login_bar.setVisibility(View.GONE);
        back_to_login.setVisibility(View.VISIBLE);
        sms_view.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.send_sms)
    public void sendsms(){
        //获取验证码，先判断有没有手机号，在判断手机号是正确
        if(phone.getText().toString().equals("")){
            ToastUitl.showShort("请输入手机号");
        }else if(!isPhoneNumber(phone.getText().toString())){
            ToastUitl.showShort("请输入正确的手机号");
        }else {
            // The code request carries only the app code and the phone number. The countdown
            // starts only after the server answers 200.
            HashMap<String,Object> map=new HashMap<>();
            map.put("appCode", AppConstant.APP_CODE);
            map.put("phonenumber",phone.getText().toString());
            mPresenter.sendSMS(map);
        }
    }

    @Override
    public void returnSendSMS(BaseDataBean bean) {
        // Codes are compared as the string "200". On any other code the server's message is shown
        // and the send button stays usable.
        if(bean.getCode().equals("200")){
            ToastUitl.showShort("验证码已发送");
            // 60 000 ms in 1 000 ms steps, so the send button shows a falling seconds count and
            // becomes tappable again after about a minute.
            MyCountDownTimer timer = new MyCountDownTimer(60 * 1000, 1000);
            timer.start();
        }else{
            ToastUitl.showShort(bean.getMsg());
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears. The
     * order is empty phone, empty password, bad phone format, then unchecked agreement.
     */
    public void login(){//调用登录接口
        //页面信息判断
        if(phone.getText().toString().equals("")){
            ToastUitl.showShort("请输入手机号");
            return;
        }
        if(password.getText().toString().equals("")){
            ToastUitl.showShort("请输入密码");
            return;
        }
        if(!isPhoneNumber(phone.getText().toString())){
            ToastUitl.showShort("请输入正确的手机号");
            return;
        }
        if(!agree.isChecked()){
            ToastUitl.showShort("请阅读并同意《用户协议》和《隐私协议》");
            return;
        }
        //调用接口
        HashMap<String,Object> map=new HashMap<>();
        map.put("appCode", AppConstant.APP_CODE);
        map.put("phonenumber",phone.getText().toString());
        // The password leaves the device only as its MD5 string, and the isEncrypt flag tells the
        // server to expect that.
        map.put("password", EncryptUtils.encryptMD5ToString(password.getText().toString()));
        map.put("isEncrypt","1");//1加密0不加密
        mPresenter.userLogin(map);
    }
    //手机正则表达式
    public static boolean isPhoneNumber(CharSequence phone) {
        // Accepts exactly 11 digits starting with 13 to 19, where after 15 the third digit may be
        // any digit except 4. Example: 13812345678 passes, while 15412345678 and 1381234567 fail.
        String regex = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        // find is used here, but the ^ and $ anchors still force the whole input to match.
        return m.find();
    }
    /**
     * Marks the user as logged in, stores the token and phone number for later screens, then
     * finishes. Unlike the token-check path, it does not call enterNext.
     */
    @Override
    public void returnUserLogin(BaseDataBean bean) {//登录接口返回
        if(bean.getCode().equals("200")){
            //保存sp session
            ToastUitl.showShort("登陆成功");
            //保存用户登录状态
            SPUtils.setSharedBooleanData(this,"SettingFlag",true);
            SPUtils.setSharedStringData(this,"app_sso_token",bean.getData().getApp_sso_token());
            SPUtils.setSharedStringData(this,"phoneNumber",phone.getText().toString());
            finish();
        }else {
            ToastUitl.showShort(bean.getMsg());
        }
    }

    /**
     * Both password fields must be filled, but they are not compared here. Both are hashed and
     * sent, so the comparison is left to the server.
     */
    private void register() {//注册接口
        //页面信息判断
        if(phone.getText().toString().equals("")){
            ToastUitl.showShort("请输入手机号");
            return;
        }
        if(password.getText().toString().equals("")||repassword.getText().toString().equals("")){
            ToastUitl.showShort("请输入密码");
            return;
        }
        if(!isPhoneNumber(phone.getText().toString())){
            ToastUitl.showShort("请输入正确的手机号");
            return;
        }
        if(!agree.isChecked()){
            ToastUitl.showShort("请阅读并同意《用户协议》和《隐私协议》");
            return;
        }
        //调用接口

        HashMap<String,Object> map=new HashMap<>();
        map.put("appCode", AppConstant.APP_CODE);
        map.put("phonenumber",phone.getText().toString());
        map.put("password", EncryptUtils.encryptMD5ToString(password.getText().toString()));
        // Registration also reports the device id and the channel read in initView, which may be
        // null.
        map.put("deviceUniqueCode",DeviceIdUtil.getDeviceId(getApplicationContext()));
        map.put("channelAbbreviation",channelAbbreviation);
        map.put("repassword",EncryptUtils.encryptMD5ToString(repassword.getText().toString()));
        map.put("isEncrypt","1");//1加密0不加密
        mPresenter.userRegistered(map);
    }

    @Override
    public void returnUserRegistered(BaseDataBean bean) {
        if(bean.getCode().equals("200")){
            ToastUitl.showShort("注册成功，请登录");
            // Success returns to login mode so the user can sign in with the new account.
            clickBack_to_login();
        }else {
            ToastUitl.showShort(bean.getMsg());
        }
    }

    /**
     * Uses the same checks as login, plus a non-empty SMS code that is checked last. The new
     * password is typed in the password field and hashed like the others.
     */
    private void forget() {//忘记密码接口
        //页面信息判断
        if(phone.getText().toString().equals("")){
            ToastUitl.showShort("请输入手机号");
            return;
        }
        if(password.getText().toString().equals("")){
            ToastUitl.showShort("请输入新密码");
            return;
        }
        if(!isPhoneNumber(phone.getText().toString())){
            ToastUitl.showShort("请输入正确的手机号");
            return;
        }
        if(!agree.isChecked()){
            ToastUitl.showShort("请阅读并同意《用户协议》和《隐私协议》");
            return;
        }
        if(code.getText().toString().equals("")){
            ToastUitl.showShort("请输入验证码");
            return;
        }
        //调用接口
        HashMap<String,Object> map=new HashMap<>();
        map.put("appCode", AppConstant.APP_CODE);
        map.put("phonenumber",phone.getText().toString());
        map.put("code",code.getText().toString());
        map.put("password", EncryptUtils.encryptMD5ToString(password.getText().toString()));
        map.put("isEncrypt","1");//1加密0不加密
        mPresenter.forgetPassword(map);
    }

    @Override
    public void returnForgetPassword(BaseDataBean bean) {
        if(bean.getCode().equals("200")){
            ToastUitl.showShort("密码修改成功，请登录");
            clickBack_to_login();
        }else {
            ToastUitl.showShort(bean.getMsg());
        }
    }

    /**
     * Sends the token saved by an earlier successful login. Its answer arrives in
     * returnUserLoginCheck.
     */
    public void loginCheck(){//登录验证
        HashMap<String,Object> map=new HashMap<>();
        map.put("app_sso_token",SPUtils.getSharedStringData(this,"app_sso_token"));
        mPresenter.userLoginCheck(map);
    }
    @Override
    public void returnUserLoginCheck(BaseDataBean bean) {
        // A valid token marks the user as logged in again and chains a member-info request with
        // the same token. An invalid token only clears SettingFlag and leaves the screen open for
        // login.
        if(bean.getCode().equals("200")){
            ToastUitl.showShort("您已登录");
            SPUtils.setSharedBooleanData(this,"SettingFlag",true);//验证旧用户登录状态
            HashMap<String,Object> map1=new HashMap<>();
            map1.put("app_sso_token",SPUtils.getSharedStringData(this,"app_sso_token"));
            mPresenter.getMemberInfo(map1);
        }else {
            ToastUitl.showShort("您尚未登陆");
            SPUtils.setSharedBooleanData(this,"SettingFlag",false);//验证旧用户登录状态
        }
    }
    /*会员信息查询*/
    @Override
    public void returnGetMemberInfo(BaseDataBean bean) {//会员信息查询
        if(bean.getCode().equals("200")){
            // The member flag is true only when memberFlag is 1. On a non-200 answer the stored
            // flag is left unchanged.
            SPUtils.setSharedBooleanData(this, "member",bean.getData().getMemberFlag()==1);
        }
        // Runs whatever the member answer was, so once the token is valid the screen always goes
        // on to enterNext.
        enterNext();
    }

    public void enterNext() {
        // "main" and "setting" open that screen and close this one, while "finish" only closes
        // this one. Any other value keeps the login screen open.
        switch (next){
            case "main":
                startActivity(new Intent(getBaseContext(), MainActivity.class));
                finish();
                break;
            case "setting":
                startActivity(new Intent(getBaseContext(), SettingActivity.class));
                finish();
                break;
            case "finish":
                finish();
                break;
        }
    }


    @Override
    public void returnUserLogout(BaseDataBean bean) {

    }

    @Override
    public void returnUserDestory(BaseDataBean bean) {

    }
    @Override
    public void returnGetMemberJurisdiction(BaseBean bean) {
    }
    @Override
    public void returnGetAppMemberPlan(ListBaseBean bean) {

    }

    /**
     * In login mode this leaves the screen. In register or reset mode it only returns to login
     * mode.
     */
    public void login_back(View view) {
        //注册 忘记密码 返回登录页面
        if(which_to_confirm.equals("login")){
            //点击左上角返回退出登录页面
            onBackPressed();
        }else {
            //点击忘记密码 返回登录页面或者点击欢迎注册 登录页面
            clickBack_to_login();
        }
    }
    @Override
    public void returnWxPay(BaseDataBean bean) {

    }

    @Override
    public void returnAliPay(BaseDataBean bean) {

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
     * Drives the resend countdown on send_sms, disabling it with the seconds left on each tick and
     * enabling it again on finish. A new instance starts after each successful send.
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 毫秒
         *                          <p>
         *                          例如 countDownInterval=1000 表示没间隔1秒
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // The guard skips the update once the binding has cleared sendsms, since the timer can
            // still fire after that.
            if(sendsms!=null){
                sendsms.setClickable(false);
                // Integer division floors the value, e.g. 45 200 ms left shows 45秒.
                sendsms.setText(millisUntilFinished / 1000 + "秒");
            }

        }

        @Override
        public void onFinish() {
            if(sendsms!=null){
                sendsms.setClickable(true);
                sendsms.setText("重新获取");
            }

        }
    }

}
