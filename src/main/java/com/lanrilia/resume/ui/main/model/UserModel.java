/*
 * Holds the account, membership and payment requests behind UserContract.Model: login, login
 * check, logout, registration, userDestory, password reset, SMS sending, member plans, member
 * info, member rights and the two pay calls. Every method follows one pattern: it passes its map
 * and Api.getCacheControl() to the like-named request, forwards the reply through an identity
 * Func1, and applies io_main typed to the reply class. Only getAppMemberPlan uses
 * Api.getDefault(3); the others use getDefault(1). The class keeps no fields, so the Observables
 * it returns share no state and can be requested in any order.
 */
package com.lanrilia.resume.ui.main.model;

import com.jaydenxiao.common.baserx.RxSchedulers;
import com.lanrilia.resume.api.Api;
import com.lanrilia.resume.bean.BaseBean;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.bean.ListBaseBean;
import com.lanrilia.resume.ui.main.contract.UserContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class UserModel implements UserContract.Model {
    /**
     * Login parameters go into the request exactly as given: this method adds no fields and does
     * not check the map, so any validation is left to the caller or the server.
     */
    @Override
    public Observable<BaseDataBean> userLogin(Map<String, Object> map) {
        return Api.getDefault(1).userLogin(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }

    @Override
    public Observable<BaseDataBean> userLoginCheck(Map<String, Object> map) {
        return Api.getDefault(1).userLoginCheck(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }

    /**
     * The identity map keeps the reply object as is, so any reading of the logout result happens
     * in whatever subscribes.
     */
    @Override
    public Observable<BaseDataBean> userLogout(Map<String, Object> map) {
        return Api.getDefault(1).userLogout(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }

    @Override
    public Observable<BaseDataBean> userRegistered(Map<String, Object> map) {
        return Api.getDefault(1).userRegistered(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }

    /**
     * The method is named userDestory to match the Api request of the same spelling, and renaming
     * it here would also mean renaming it in UserContract.Model, which it overrides.
     */
    @Override
    public Observable<BaseDataBean> userDestory(Map<String, Object> map) {
        return Api.getDefault(1).userDestory(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }

    /**
     * Returns ListBaseBean from Api.getDefault(3), matching MemberModel.getAppMemberPlan, and the
     * Func1 and io_main type arguments must stay ListBaseBean along with the return type.
     */
    @Override
    public Observable<ListBaseBean> getAppMemberPlan(Map<String, Object> map) {
        return Api.getDefault(3).getAppMemberPlan(Api.getCacheControl(), map)
                .map(new Func1<ListBaseBean, ListBaseBean>() {
                    @Override
                    public ListBaseBean call(ListBaseBean listBaseBean) {
                        return listBaseBean;
                    }
                }).compose(RxSchedulers.<ListBaseBean>io_main());
    }

    @Override
    public Observable<BaseDataBean> getMemberInfo(Map<String, Object> map) {
        return Api.getDefault(1).getMemberInfo(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }

    /**
     * Password reset goes through the same getDefault(1) path as login, and the map carries
     * whatever fields the request needs.
     */
    @Override
    public Observable<BaseDataBean> forgetPassword(Map<String, Object> map) {
        return Api.getDefault(1).forgetPassword(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }

    /**
     * Each call to sendSMS builds its own chain, and the class keeps no record of earlier sends,
     * so any pacing between them rests with the caller.
     */
    @Override
    public Observable<BaseDataBean> sendSMS(Map<String, Object> map) {
        return Api.getDefault(1).sendSMS(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }

    /**
     * This is the only method here typed for BaseBean, so the anonymous Func1 and the io_main type
     * witness use BaseBean to match.
     */
    @Override
    public Observable<BaseBean> getMemberJurisdiction(Map<String, Object> map) {
        return Api.getDefault(1).getMemberJurisdiction(Api.getCacheControl(), map)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean baseBean) {
                        return baseBean;
                    }
                }).compose(RxSchedulers.<BaseBean>io_main());
    }

    /**
     * wxPay and aliPay are built the same way and both yield BaseDataBean, so a caller can
     * subscribe to either with the same handling.
     */
    @Override
    public Observable<BaseDataBean> wxPay(Map<String, Object> map) {
        return Api.getDefault(1).wxPay(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }

    @Override
    public Observable<BaseDataBean> aliPay(Map<String, Object> map) {
        return Api.getDefault(1).aliPay(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }
}
