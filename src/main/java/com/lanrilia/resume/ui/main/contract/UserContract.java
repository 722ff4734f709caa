/*
 * Declares the Presenter, View and Model contract for account and payment actions. It covers SMS
 * codes, registration, login and logout, password reset, member info and permissions, the login
 * check, account deletion, membership plans, and WeChat and Alipay payments. Every Presenter
 * request takes a parameter map and has a same-named Model method returning an rx Observable. Each
 * result arrives at a returnX View callback. Most results are BaseDataBean; permissions use
 * BaseBean and plans use ListBaseBean. The three blocks list their methods in different orders, so
 * match them by name, not position.
 */
package com.lanrilia.resume.ui.main.contract;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.lanrilia.resume.bean.BaseBean;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.bean.ListBaseBean;

import java.util.Map;

import rx.Observable;

/**
 * 内容契约类
 */

public interface UserContract {

    //页面逻辑操作
    abstract class Presenter extends BasePresenter<View, Model> {
        //发送验证码
        public abstract void sendSMS(Map<String, Object> params);

        //用户注册
        public abstract void userRegistered(Map<String, Object> params);

        //用户登录
        public abstract void userLogin(Map<String, Object> params);

        //用户忘记密码
        public abstract void forgetPassword(Map<String, Object> params);

        //用户退出
        public abstract void userLogout(Map<String, Object> params);

        //获取用户信息
        public abstract void getMemberInfo(Map<String, Object> params);

        //获取用户权限
        public abstract void getMemberJurisdiction(Map<String, Object> params);

        //用户登录验证
        public abstract void userLoginCheck(Map<String, Object> params);

        //用户注销账户
        public abstract void userDestory(Map<String, Object> params);

        /**
         * Its result arrives as ListBaseBean through returnGetAppMemberPlan, unlike most calls
         * here.
         */
        public abstract void getAppMemberPlan(Map<String, Object> params);

        //微信支付
        public abstract void wxPay(Map<String, Object> params);

        //支付宝支付
        public abstract void aliPay(Map<String, Object> params);


    }

    //页面操作
    interface View extends BaseView {

        /**
         * Receives the sendSMS result.
         */
        void returnSendSMS(BaseDataBean baseDataBean);

        /**
         * Listed second in View but declared later among Presenter methods; callbacks pair by
         * name, not order.
         */
        void returnUserLoginCheck(BaseDataBean baseDataBean);

        void returnUserRegistered(BaseDataBean baseDataBean);

        void returnUserLogin(BaseDataBean baseDataBean);

        void returnUserLogout(BaseDataBean baseDataBean);

        void returnForgetPassword(BaseDataBean baseDataBean);

        void returnGetMemberInfo(BaseDataBean baseDataBean);

        /**
         * Takes BaseBean to match Model.getMemberJurisdiction's Observable<BaseBean>.
         */
        void returnGetMemberJurisdiction(BaseBean baseDataBean);

        /**
         * Receives the result of userDestory.
         */
        void returnUserDestory(BaseDataBean baseDataBean);

        /**
         * Takes ListBaseBean, the only list result in this contract.
         */
        void returnGetAppMemberPlan(ListBaseBean listBaseBean);

        /**
         * Receives wxPay's result. Alipay has its own callback, returnAliPay, and both use
         * BaseDataBean.
         */
        void returnWxPay(BaseDataBean baseDataBean);

        void returnAliPay(BaseDataBean baseDataBean);

    }

    //数据以及网络请求
    interface Model extends BaseModel {

        //发送验证码
        Observable<BaseDataBean> sendSMS(Map<String, Object> params);

        /**
         * Appears here second, whereas Presenter declares userLoginCheck near the end of its list.
         */
        Observable<BaseDataBean> userLoginCheck(Map<String, Object> params);

        //用户注册
        Observable<BaseDataBean> userRegistered(Map<String, Object> params);

        //用户登录
        Observable<BaseDataBean> userLogin(Map<String, Object> params);

        //用户忘记密码
        Observable<BaseDataBean> forgetPassword(Map<String, Object> params);

        //用户退出
        Observable<BaseDataBean> userLogout(Map<String, Object> params);

        //获取用户信息
        Observable<BaseDataBean> getMemberInfo(Map<String, Object> params);

        //获取用户权限
        Observable<BaseBean> getMemberJurisdiction(Map<String, Object> params);

        //用户注销账户
        Observable<BaseDataBean> userDestory(Map<String, Object> params);

        //获取用户套餐
        Observable<ListBaseBean> getAppMemberPlan(Map<String, Object> params);

        //微信支付
        Observable<BaseDataBean> wxPay(Map<String, Object> params);

        //支付宝支付
        Observable<BaseDataBean> aliPay(Map<String, Object> params);


    }
}
