/*
 * Declares the Presenter, View and Model contract for the office screen. It covers app-update
 * info, three office lists, photo-text items and images. Each request takes a parameter map, Model
 * returns an rx Observable, and View receives the result through a returnX callback. Only
 * getAppUpdateInfo carries BaseDataBean; every list call carries BaseBean.
 */
package com.lanrilia.resume.ui.main.contract;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.lanrilia.resume.bean.BaseBean;
import com.lanrilia.resume.bean.BaseDataBean;

import java.util.Map;

import rx.Observable;

/**
 * 内容契约类
 */

public interface OfficeContract {

    //页面逻辑操作
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Same name as in HomeContract, but here returnAppUpdateInfo declares no checked
         * exception.
         */
        public abstract void getAppUpdateInfo(Map<String, Object> params);

        /**
         * The three office list calls are separate requests, each with its own View callback.
         */
        public abstract void getOfficeList(Map<String, Object> params);

        public abstract void getOfficeCenterList(Map<String, Object> params);

        public abstract void getOfficeBottomList(Map<String, Object> params);

        public abstract void getPhotoTextList(Map<String, Object> params);

        //获取图片列表
        public abstract void getImageList(Map<String, Object> params);
    }

    //页面操作
    interface View extends BaseView {
        /**
         * Takes BaseDataBean and throws nothing, unlike HomeContract's version of this callback.
         */
        void returnAppUpdateInfo(BaseDataBean baseDataBean);

        /**
         * The list callbacks here all take BaseBean, matching the Observable<BaseBean> Model
         * methods.
         */
        void returnOfficeList(BaseBean baseBean);

        void returnOfficeCenterList(BaseBean baseBean);

        void returnOfficeBottomList(BaseBean baseBean);

        void returnPhotoTextList(BaseBean baseBean);

        /**
         * Receives getImageList's result, like the other list callbacks.
         */
        void returnImageList(BaseBean baseBean);

    }

    //数据以及网络请求
    interface Model extends BaseModel {
        Observable<BaseDataBean> getAppUpdateInfo(Map<String, Object> params);

        Observable<BaseBean> getOfficeList(Map<String, Object> params);

        Observable<BaseBean> getOfficeCenterList(Map<String, Object> params);

        Observable<BaseBean> getOfficeBottomList(Map<String, Object> params);

        Observable<BaseBean> getPhotoTextList(Map<String, Object> params);

        //获取图片列表
        Observable<BaseBean> getImageList(Map<String, Object> params);
    }
}
