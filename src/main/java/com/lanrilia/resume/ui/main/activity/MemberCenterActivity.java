/*
 * Member-centre screen. initView wires the two pay buttons and requests member info and the plan
 * list at once. Each plan reply becomes a RadioButton whose view id is the plan id. pay sends the
 * checked id with the token and app code to aliPay or wxPay. The order string that comes back
 * starts the Alipay or WeChat SDK. Afterwards payFinished asks for member info again, and that
 * reply sets the label and the cached member flag.
 */
package com.lanrilia.resume.ui.main.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.lanrilia.resume.R;
import com.lanrilia.resume.bean.BaseBean;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.bean.JsonAllBean;
import com.lanrilia.resume.bean.ListBaseBean;
import com.lanrilia.resume.global.AppConstant;
import com.lanrilia.resume.ui.main.contract.MemberContract;
import com.lanrilia.resume.ui.main.model.MemberModel;
import com.lanrilia.resume.ui.main.presenter.MemberPresenter;
import com.lanrilia.resume.utils.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员中心：会员状态、会员套餐、支付宝或微信购买
 */
public class MemberCenterActivity extends BaseActivity<MemberPresenter, MemberModel> implements MemberContract.View {

    /**
     * Used both for PayReq.appId and to create the WeChat API, so the two always agree.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private TextView memberState;
    /**
     * Holds one RadioButton per plan; the checked button's id is the plan id.
     */
    private RadioGroup memberPlans;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_center;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        memberState = findViewById(R.id.member_state);
        memberPlans = findViewById(R.id.member_plans);
        findViewById(R.id.member_alipay).setOnClickListener(v -> pay(true));
        findViewById(R.id.member_wxpay).setOnClickListener(v -> pay(false));
        // The two requests are independent. Each result comes to its own return callback, so the
        // label and the plan list can fill in either order.
        mPresenter.getMemberInfo(tokenParams());
        HashMap<String, Object> plan = new HashMap<>();
        plan.put("appCode", AppConstant.APP_CODE);
        mPresenter.getAppMemberPlan(plan);
    }

    /**
     * Returns a new map on every call, so the keys pay adds never leak into other requests.
     */
    private HashMap<String, Object> tokenParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_sso_token", SPUtils.getSharedStringData(this, "app_sso_token"));
        return map;
    }

    private void pay(boolean aliPay) {
        // -1 is RadioGroup's value when nothing is checked, which also holds before any plans have
        // loaded.
        if (memberPlans.getCheckedRadioButtonId() == -1) {
            ToastUitl.showShort("请选择会员套餐");
            return;
        }
        HashMap<String, Object> map = tokenParams();
        map.put("appCode", AppConstant.APP_CODE);
        // The checked view id is the plan id set in returnGetAppMemberPlan. For example, choosing
        // the button built for plan 7 sends planId=7.
        map.put("planId", memberPlans.getCheckedRadioButtonId());
        if (aliPay) {
            mPresenter.aliPay(map);
        } else {
            mPresenter.wxPay(map);
        }
    }

    @Override
    public void returnGetMemberInfo(BaseDataBean bean) {
        // Only code "200" counts as success, and on it data must be present or getMemberFlag
        // throws. Any other code shows the login prompt.
        if (bean.getCode().equals("200")) {
            boolean member = bean.getData().getMemberFlag() == 1;
            // Writes false for a non-member reply, so an earlier cached true does not survive.
            SPUtils.setSharedBooleanData(this, AppConstant.memberFlag, member);
            memberState.setText(member ? "您已是会员" : "您还不是会员");
        } else {
            memberState.setText("请先登录");
        }
    }

    @Override
    public void returnGetAppMemberPlan(ListBaseBean bean) {
        if (bean.getCode().equals("200")) {
            // Removing the old buttons first keeps a repeated reply from doubling the plans. It
            // also clears any selection.
            memberPlans.removeAllViews();
            for (JsonAllBean plan : bean.getData()) {
                RadioButton button = new RadioButton(this);
                // pay reads this id back through getCheckedRadioButtonId.
                button.setId(plan.getPlanId());
                // For example, title "Annual" with actual price 98 shows as "Annual  ¥98", with
                // two spaces before the sign.
                button.setText(plan.getTitle() + "  ¥" + plan.getActualPrice());
                memberPlans.addView(button);
            }
        }
    }

    @Override
    public void returnAliPay(BaseDataBean bean) {
        if (bean.getCode().equals("200")) {
            String orderInfo = bean.getData().getOrderInfo();
            //支付宝支付需在子线程调用
            new Thread(() -> {
                // payV2 blocks until the Alipay flow returns, which is why it runs off the main
                // thread. The true argument asks the SDK to show its loading view.
                Map<String, String> result = new PayTask(this).payV2(orderInfo, true);
                // Only resultStatus "9000" counts as paid. Any other value, or a missing key,
                // gives false. The result hops back to the UI thread because payFinished shows a
                // toast and starts a request that updates views.
                runOnUiThread(() -> payFinished("9000".equals(result.get("resultStatus"))));
            }).start();
        } else {
            ToastUitl.showShort(bean.getMsg());
        }
    }

    @Override
    public void returnWxPay(BaseDataBean bean) {
        if (bean.getCode().equals("200")) {
            PayReq req = new PayReq();
            req.appId = WX_APP_ID;
            // The order string from the server goes into extData.
            req.extData = bean.getData().getOrderInfo();
            //未能调起微信时支付未完成
            if (!WXAPIFactory.createWXAPI(this, WX_APP_ID).sendReq(req)) {
                // When sendReq returns true, this class makes no further call and leaves the
                // outcome to later.
                payFinished(false);
            }
        } else {
            ToastUitl.showShort(bean.getMsg());
        }
    }

    //支付结束后重新查询会员状态
    private void payFinished(boolean paid) {
        // paid only picks the toast text. The member label comes from the fresh getMemberInfo
        // reply, so the server decides the final state.
        ToastUitl.showShort(paid ? "支付成功" : "支付未完成，您还不是会员");
        mPresenter.getMemberInfo(tokenParams());
    }

    /**
     * This class never requests jurisdiction or pay countdown, so these callbacks stay empty.
     */
    @Override
    public void returnGetMemberJurisdiction(BaseBean bean) {

    }

    @Override
    public void returnGetPayCountdown(BaseDataBean bean) {

    }

    /**
     * Public with a single View parameter, the signature android:onClick handlers need.
     */
    public void member_back(View v) {
        onBackPressed();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Failures that MemberPresenter routes here produce no message on this screen.
     */
    @Override
    public void showErrorTip(String msg) {

    }
}
