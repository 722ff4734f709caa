/*
 * Declares the Presenter, View and Model contract for the membership screen. It covers member
 * info, permissions, membership plans, a payment countdown, and Alipay and WeChat payments. Each
 * Presenter request has a Model method of the same name returning an rx Observable and a returnX
 * callback on View. Result types differ: permissions use BaseBean, plans use ListBaseBean, and
 * everything else uses BaseDataBean.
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

public interface MemberContract {

    //页面逻辑操作
    abstract class Presenter extends BasePresenter<View, Model> {
        //获取用户信息
        public abstract void getMemberInfo(Map<String, Object> params);

        /**
         * Answered with BaseBean rather than BaseDataBean, through returnGetMemberJurisdiction.
         */
        public abstract void getMemberJurisdiction(Map<String, Object> params);

        //获取app会员计划信息
        public abstract void getAppMemberPlan(Map<String, Object> params);

        //获取倒计时信息
        public abstract void getPayCountdown(Map<String, Object> params);

        //支付宝支付
        public abstract void aliPay(Map<String, Object> params);

        //微信支付
        public abstract void wxPay(Map<String, Object> params);
    }

    //页面操作
    interface View extends BaseView {
        void returnGetMemberInfo(BaseDataBean baseDataBean);

        /**
         * The parameter type BaseBean matches the Observable<BaseBean> from
         * Model.getMemberJurisdiction.
         */
        void returnGetMemberJurisdiction(BaseBean baseDataBean);

        /**
         * Takes ListBaseBean because getAppMemberPlan is the only call here whose Model result is
         * a list bean.
         */
        void returnGetAppMemberPlan(ListBaseBean listBaseBean);

        void returnGetPayCountdown(BaseDataBean baseDataBean);


        /**
         * Receives the aliPay result. wxPay is delivered separately through returnWxPay, and both
         * carry BaseDataBean.
         */
        void returnAliPay(BaseDataBean baseDataBean);

        void returnWxPay(BaseDataBean baseDataBean);

    }

    //数据以及网络请求
    interface Model extends BaseModel {
        Observable<BaseDataBean> getMemberInfo(Map<String, Object> params);

        Observable<BaseBean> getMemberJurisdiction(Map<String, Object> params);

        /**
         * Must keep the ListBaseBean element type in step with returnGetAppMemberPlan.
         */
        Observable<ListBaseBean> getAppMemberPlan(Map<String, Object> params);

        Observable<BaseDataBean> getPayCountdown(Map<String, Object> params);

        //支付宝支付
        Observable<BaseDataBean> aliPay(Map<String, Object> params);

        Observable<BaseDataBean> wxPay(Map<String, Object> params);
    }
}
