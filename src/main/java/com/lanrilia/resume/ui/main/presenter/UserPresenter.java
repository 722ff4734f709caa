/*
 * Handles the account requests plus the member and payment requests that MemberPresenter also
 * offers. There are twelve request methods in all, each subscribing to mModel and adding the
 * Subscription to mRxManage. The view has to implement a callback for every one of them, even on
 * screens that use only a few.
 */
package com.lanrilia.resume.ui.main.presenter;

import com.lanrilia.resume.ui.main.contract.UserContract;

import java.util.Map;

/**
 * 每个请求的结果交给 View 中同名的回调，请求失败交给 showErrorTip
 */
public class UserPresenter extends UserContract.Presenter {

    @Override
    public void sendSMS(Map<String, Object> params) {
        // Only the reply is forwarded. Any code check happens in returnSendSMS.
        mRxManage.add(mModel.sendSMS(params).subscribe(mView::returnSendSMS, this::onError));
    }

    @Override
    public void userRegistered(Map<String, Object> params) {
        mRxManage.add(mModel.userRegistered(params).subscribe(mView::returnUserRegistered, this::onError));
    }

    @Override
    public void userLogin(Map<String, Object> params) {
        // Any token in the reply reaches returnUserLogin inside DataBean.app_sso_token. Storing it
        // is left to the view.
        mRxManage.add(mModel.userLogin(params).subscribe(mView::returnUserLogin, this::onError));
    }

    @Override
    public void forgetPassword(Map<String, Object> params) {
        mRxManage.add(mModel.forgetPassword(params).subscribe(mView::returnForgetPassword, this::onError));
    }

    @Override
    public void userLogout(Map<String, Object> params) {
        mRxManage.add(mModel.userLogout(params).subscribe(mView::returnUserLogout, this::onError));
    }

    /**
     * The same call as in MemberPresenter, so a user screen can refresh member status without a
     * second presenter.
     */
    @Override
    public void getMemberInfo(Map<String, Object> params) {
        mRxManage.add(mModel.getMemberInfo(params).subscribe(mView::returnGetMemberInfo, this::onError));
    }

    @Override
    public void getMemberJurisdiction(Map<String, Object> params) {
        mRxManage.add(mModel.getMemberJurisdiction(params).subscribe(mView::returnGetMemberJurisdiction, this::onError));
    }

    @Override
    public void userLoginCheck(Map<String, Object> params) {
        mRxManage.add(mModel.userLoginCheck(params).subscribe(mView::returnUserLoginCheck, this::onError));
    }

    /**
     * The method name is used as it stands, matching the app/user/userDestory path.
     */
    @Override
    public void userDestory(Map<String, Object> params) {
        mRxManage.add(mModel.userDestory(params).subscribe(mView::returnUserDestory, this::onError));
    }

    @Override
    public void getAppMemberPlan(Map<String, Object> params) {
        mRxManage.add(mModel.getAppMemberPlan(params).subscribe(mView::returnGetAppMemberPlan, this::onError));
    }

    /**
     * As in MemberPresenter, only the order reply is delivered. The view starts the payment
     * itself.
     */
    @Override
    public void wxPay(Map<String, Object> params) {
        mRxManage.add(mModel.wxPay(params).subscribe(mView::returnWxPay, this::onError));
    }

    @Override
    public void aliPay(Map<String, Object> params) {
        mRxManage.add(mModel.aliPay(params).subscribe(mView::returnAliPay, this::onError));
    }

    /**
     * Every failure, whichever the request, ends up in the single showErrorTip callback.
     */
    private void onError(Throwable e) {
        mView.showErrorTip(e.getMessage());
    }
}
