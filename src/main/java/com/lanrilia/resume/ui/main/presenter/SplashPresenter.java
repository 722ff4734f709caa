/*
 * Handles the splash-time requests: splash advert, customer service, common settings, payment
 * status and user information. Each method subscribes to mModel and adds the Subscription to
 * mRxManage.
 */
package com.lanrilia.resume.ui.main.presenter;

import com.lanrilia.resume.ui.main.contract.SplashContract;

import java.util.Map;

/**
 * 每个请求的结果交给 View 中同名的回调，请求失败交给 showErrorTip
 */
public class SplashPresenter extends SplashContract.Presenter {

    @Override
    public void getSplashAdvertInfo(Map<String, Object> params) {
        // The callback names differ here: getSplashAdvertInfo delivers to returnSplashAdvertData.
        mRxManage.add(mModel.getSplashAdvertInfo(params).subscribe(mView::returnSplashAdvertData, this::onError));
    }

    @Override
    public void getSysCustomerService(Map<String, Object> params) {
        mRxManage.add(mModel.getSysCustomerService(params).subscribe(mView::returnGetSysCustomerService, this::onError));
    }

    @Override
    public void getSettingCommonInfo(Map<String, Object> params) {
        // getSettingCommonInfo delivers to returnCommonData, not to a callback of the same name.
        mRxManage.add(mModel.getSettingCommonInfo(params).subscribe(mView::returnCommonData, this::onError));
    }

    @Override
    public void getPayStatusInfo(Map<String, Object> params) {
        mRxManage.add(mModel.getPayStatusInfo(params).subscribe(mView::returnPayStatusInfo, this::onError));
    }

    @Override
    public void getUserInformationInfo(Map<String, Object> params) {
        mRxManage.add(mModel.getUserInformationInfo(params).subscribe(mView::returnUserInformationInfo, this::onError));
    }

    /**
     * The message may be null, and it is passed on unchanged.
     */
    private void onError(Throwable e) {
        mView.showErrorTip(e.getMessage());
    }
}
