/*
 * Each method asks mModel for an Observable, subscribes, and hands the Subscription to mRxManage;
 * all three fields come from HomeContract.Presenter. The view and model must be set before any
 * request is made, because every method dereferences both.
 */
package com.lanrilia.resume.ui.main.presenter;

import android.content.pm.PackageManager;

import com.lanrilia.resume.ui.main.contract.HomeContract;

import java.util.Map;

/**
 * 每个请求的结果交给 View 中同名的回调，请求失败交给 showErrorTip
 */
public class HomePresenter extends HomeContract.Presenter {

    @Override
    public void getAppUpdateInfo(Map<String, Object> params) {
        // The catch compiles only because returnAppUpdateInfo declares
        // PackageManager.NameNotFoundException. That exception's message goes to showErrorTip, the
        // same as a network error.
        mRxManage.add(mModel.getAppUpdateInfo(params).subscribe(bean -> {
            try {
                mView.returnAppUpdateInfo(bean);
            } catch (PackageManager.NameNotFoundException e) {
                mView.showErrorTip(e.getMessage());
            }
        }, this::onError));
    }

    @Override
    public void getQuestionInfo(Map<String, Object> params) {
        // The reply goes to returnQuestionInfo; the names are the same apart from the prefix.
        mRxManage.add(mModel.getQuestionInfo(params).subscribe(mView::returnQuestionInfo, this::onError));
    }

    @Override
    public void getMemberInfo(Map<String, Object> params) {
        mRxManage.add(mModel.getMemberInfo(params).subscribe(mView::returnGetMemberInfo, this::onError));
    }

    @Override
    public void userLoginCheck(Map<String, Object> params) {
        mRxManage.add(mModel.userLoginCheck(params).subscribe(mView::returnUserLoginCheck, this::onError));
    }

    @Override
    public void putApplicationInfo(Map<String, Object> params) {
        // The method names differ here: putApplicationInfo delivers to returnApplicationInfo.
        mRxManage.add(mModel.putApplicationInfo(params).subscribe(mView::returnApplicationInfo, this::onError));
    }

    /**
     * Passes only the message on, which is null for exceptions created without one.
     */
    private void onError(Throwable e) {
        mView.showErrorTip(e.getMessage());
    }
}
