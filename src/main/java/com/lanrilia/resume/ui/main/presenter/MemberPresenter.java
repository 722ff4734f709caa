/*
 * Sends member-status, plan and payment requests through mModel, subscribes to each, and adds the
 * Subscription to mRxManage. MemberCenterActivity is the view it calls back. It keeps no state of
 * its own beyond the inherited fields.
 */
package com.lanrilia.resume.ui.main.presenter;

import com.lanrilia.resume.ui.main.contract.MemberContract;

import java.util.Map;

/**
 * 每个请求的结果交给 View 中同名的回调，请求失败交给 showErrorTip
 */
public class MemberPresenter extends MemberContract.Presenter {

    @Override
    public void getMemberInfo(Map<String, Object> params) {
        mRxManage.add(mModel.getMemberInfo(params).subscribe(mView::returnGetMemberInfo, this::onError));
    }

    @Override
    public void getMemberJurisdiction(Map<String, Object> params) {
        mRxManage.add(mModel.getMemberJurisdiction(params).subscribe(mView::returnGetMemberJurisdiction, this::onError));
    }

    @Override
    public void getAppMemberPlan(Map<String, Object> params) {
        // The ListBaseBean reply drives the plan radio buttons in MemberCenterActivity.
        mRxManage.add(mModel.getAppMemberPlan(params).subscribe(mView::returnGetAppMemberPlan, this::onError));
    }

    @Override
    public void getPayCountdown(Map<String, Object> params) {
        mRxManage.add(mModel.getPayCountdown(params).subscribe(mView::returnGetPayCountdown, this::onError));
    }

    @Override
    public void aliPay(Map<String, Object> params) {
        // Delivers only the server's order reply. Launching the payment SDK happens in the view's
        // returnAliPay or returnWxPay.
        mRxManage.add(mModel.aliPay(params).subscribe(mView::returnAliPay, this::onError));
    }

    @Override
    public void wxPay(Map<String, Object> params) {
        mRxManage.add(mModel.wxPay(params).subscribe(mView::returnWxPay, this::onError));
    }

    /**
     * e.getMessage() is passed as is and can be null.
     */
    private void onError(Throwable e) {
        mView.showErrorTip(e.getMessage());
    }
}
