/*
 * Declares the Presenter, View and Model contract for the splash screen. It covers the splash
 * advert, customer-service info, common settings, order payment status and user information. Each
 * Presenter request is answered by a Model Observable of BaseDataBean and passed to a View
 * callback. Some callback names differ from their requests: getSplashAdvertInfo goes to
 * returnSplashAdvertData, and getSettingCommonInfo goes to returnCommonData.
 */
package com.lanrilia.resume.ui.main.contract;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.lanrilia.resume.bean.BaseDataBean;

import java.util.Map;

import rx.Observable;

/**
 * 内容契约类
 */

public interface SplashContract {

    //页面逻辑操作
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Its result goes to returnSplashAdvertData, not a callback named after the request.
         */
        public abstract void getSplashAdvertInfo(Map<String, Object> params);

        //获取客服信息
        public abstract void getSysCustomerService(Map<String, Object> params);

        //获取配置信息
        public abstract void getSettingCommonInfo(Map<String, Object> params);

        //获取订单状态信息
        public abstract void getPayStatusInfo(Map<String, Object> params);

        //获取用户的信息
        public abstract void getUserInformationInfo(Map<String, Object> params);


    }

    //页面操作
    interface View extends BaseView {
        /**
         * Receives the result of getSplashAdvertInfo.
         */
        void returnSplashAdvertData(BaseDataBean baseDataBean);

        void returnGetSysCustomerService(BaseDataBean baseDataBean);

        /**
         * Receives the result of getSettingCommonInfo. The name pairing here is not one-to-one by
         * words.
         */
        void returnCommonData(BaseDataBean baseDataBean);

        void returnPayStatusInfo(BaseDataBean baseDataBean);

        void returnUserInformationInfo(BaseDataBean baseDataBean);
    }

    //数据以及网络请求
    interface Model extends BaseModel {
        /**
         * Every Model method in this contract emits BaseDataBean.
         */
        Observable<BaseDataBean> getSplashAdvertInfo(Map<String, Object> params);

        //获取客服信息
        Observable<BaseDataBean> getSysCustomerService(Map<String, Object> params);

        //获取配置信息
        Observable<BaseDataBean> getSettingCommonInfo(Map<String, Object> params);

        //获取订单状态信息
        Observable<BaseDataBean> getPayStatusInfo(Map<String, Object> params);

        //获取用户信息
        Observable<BaseDataBean> getUserInformationInfo(Map<String, Object> params);

    }
}
