/*
 * Declares the Presenter, View and Model contract for the home screen. It covers app-update info,
 * question info, member info, the login check and sending application info. Presenter methods take
 * a parameter map, Model methods return rx Observables, and View callbacks receive the results.
 * putApplicationInfo is the one exception to the BaseDataBean pattern: its Model result and View
 * callback use BaseBean.
 */
package com.lanrilia.resume.ui.main.contract;

import android.content.pm.PackageManager;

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

public interface HomeContract {

    //页面逻辑操作
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Its result reaches returnAppUpdateInfo, whose signature declares a checked exception
         * that the caller must catch or rethrow.
         */
        public abstract void getAppUpdateInfo(Map<String, Object> params);

        public abstract void getQuestionInfo(Map<String, Object> params);


        //获取用户信息
        public abstract void getMemberInfo(Map<String, Object> params);

        //用户登录验证
        public abstract void userLoginCheck(Map<String, Object> params);

        /**
         * Unlike the other calls here, this one answers with BaseBean, so returnApplicationInfo
         * takes BaseBean too.
         */
        public abstract void putApplicationInfo(Map<String, Object> params);


    }

    //页面操作
    interface View extends BaseView {
        /**
         * Declares PackageManager.NameNotFoundException, so a presenter delivering this result has
         * to handle that exception.
         */
        void returnAppUpdateInfo(BaseDataBean baseDataBean) throws PackageManager.NameNotFoundException;

        void returnQuestionInfo(BaseDataBean baseDataBean);


        void returnGetMemberInfo(BaseDataBean baseDataBean);

        void returnUserLoginCheck(BaseDataBean baseDataBean);

        void returnApplicationInfo(BaseBean baseDataBean);


    }

    //数据以及网络请求
    interface Model extends BaseModel {
        Observable<BaseDataBean> getAppUpdateInfo(Map<String, Object> params);

        Observable<BaseDataBean> getQuestionInfo(Map<String, Object> params);


        //获取用户信息
        Observable<BaseDataBean> getMemberInfo(Map<String, Object> params);

        Observable<BaseDataBean> userLoginCheck(Map<String, Object> params);

        /**
         * Element type BaseBean must stay in step with returnApplicationInfo's parameter type.
         */
        Observable<BaseBean> putApplicationInfo(Map<String, Object> params);

    }
}
