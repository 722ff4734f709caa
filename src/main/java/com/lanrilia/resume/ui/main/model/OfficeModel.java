/*
 * Provides OfficeContract.Model's office-screen requests, each as an Observable chain of Api call,
 * identity map and io_main transformer, with no fields or shared state. The three list methods
 * getOfficeList, getOfficeCenterList and getOfficeBottomList all send getOfficeHomeList, so only
 * the map each caller passes sets them apart. The image and photo-text lists have their own
 * requests. The update check goes through Api.getDefault(3), while every other method here uses
 * Api.getDefault(1).
 */
package com.lanrilia.resume.ui.main.model;

import com.jaydenxiao.common.baserx.RxSchedulers;
import com.lanrilia.resume.api.Api;
import com.lanrilia.resume.bean.BaseBean;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.ui.main.contract.OfficeContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class OfficeModel implements OfficeContract.Model {
    /**
     * The Api method called here is getOfficeHomeList, not a same-named getOfficeList, so the
     * request sent depends on this call and not on the method's name.
     */
    @Override
    public Observable<BaseBean> getOfficeList(Map<String, Object> map) {
        return Api.getDefault(1).getOfficeHomeList(Api.getCacheControl(), map)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean baseBean) {
                        return baseBean;
                    }
                }).compose(RxSchedulers.<BaseBean>io_main());
    }

    /**
     * Sends the same getOfficeHomeList request as getOfficeList, so any section-specific parameter
     * has to be in the caller's map, since nothing here adds one.
     */
    @Override
    public Observable<BaseBean> getOfficeCenterList(Map<String, Object> map) {
        return Api.getDefault(1).getOfficeHomeList(Api.getCacheControl(), map)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean baseBean) {
                        return baseBean;
                    }
                }).compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Observable<BaseBean> getOfficeBottomList(Map<String, Object> map) {
        return Api.getDefault(1).getOfficeHomeList(Api.getCacheControl(), map)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean baseBean) {
                        return baseBean;
                    }
                }).compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Observable<BaseBean> getImageList(Map<String, Object> map) {
        return Api.getDefault(1).getImageList(Api.getCacheControl(), map)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean baseBean) {
                        return baseBean;
                    }
                }).compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Observable<BaseBean> getPhotoTextList(Map<String, Object> map) {
        return Api.getDefault(1).getPhotoTextList(Api.getCacheControl(), map)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean baseBean) {
                        return baseBean;
                    }
                }).compose(RxSchedulers.<BaseBean>io_main());
    }

    /**
     * Update info goes through Api.getDefault(3), the same call that HomeModel.getAppUpdateInfo
     * makes, and yields BaseDataBean rather than BaseBean.
     */
    @Override
    public Observable<BaseDataBean> getAppUpdateInfo(Map<String, Object> map) {
        return Api.getDefault(3).getAppUpdateInfo(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }
}
