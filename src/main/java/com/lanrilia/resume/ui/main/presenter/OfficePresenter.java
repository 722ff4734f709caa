/*
 * Handles template and resource list requests plus the update check. Each method subscribes to
 * mModel and keeps the Subscription in mRxManage. FormworkFragment builds it by hand and calls
 * only getOfficeList.
 */
package com.lanrilia.resume.ui.main.presenter;

import com.lanrilia.resume.ui.main.contract.OfficeContract;

import java.util.Map;

/**
 * 每个请求的结果交给 View 中同名的回调，请求失败交给 showErrorTip
 */
public class OfficePresenter extends OfficeContract.Presenter {

    @Override
    public void getAppUpdateInfo(Map<String, Object> params) {
        // Reaches returnAppUpdateInfo directly, with no NameNotFoundException handling as in
        // HomePresenter.
        mRxManage.add(mModel.getAppUpdateInfo(params).subscribe(mView::returnAppUpdateInfo, this::onError));
    }

    @Override
    public void getOfficeList(Map<String, Object> params) {
        // FormworkFragment calls this with appCode and fills its grid from the reply.
        mRxManage.add(mModel.getOfficeList(params).subscribe(mView::returnOfficeList, this::onError));
    }

    @Override
    public void getOfficeCenterList(Map<String, Object> params) {
        mRxManage.add(mModel.getOfficeCenterList(params).subscribe(mView::returnOfficeCenterList, this::onError));
    }

    @Override
    public void getOfficeBottomList(Map<String, Object> params) {
        mRxManage.add(mModel.getOfficeBottomList(params).subscribe(mView::returnOfficeBottomList, this::onError));
    }

    @Override
    public void getPhotoTextList(Map<String, Object> params) {
        mRxManage.add(mModel.getPhotoTextList(params).subscribe(mView::returnPhotoTextList, this::onError));
    }

    @Override
    public void getImageList(Map<String, Object> params) {
        mRxManage.add(mModel.getImageList(params).subscribe(mView::returnImageList, this::onError));
    }

    /**
     * Shared by every request in this class, so any failure ends in the same showErrorTip call.
     */
    private void onError(Throwable e) {
        mView.showErrorTip(e.getMessage());
    }
}
