/*
 * Wraps the home screen's five requests as Observables for HomeContract.Model, each built as an
 * Api service call, then an identity map, then the io_main transformer. The application-info,
 * update-info and question-info calls go through Api.getDefault(3), while member info and the
 * login check go through Api.getDefault(1). That integer argument alone decides which service
 * instance serves each request, and the class holds no fields.
 */
package com.lanrilia.resume.ui.main.model;

import com.jaydenxiao.common.baserx.RxSchedulers;
import com.lanrilia.resume.api.Api;
import com.lanrilia.resume.bean.BaseBean;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.ui.main.contract.HomeContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class HomeModel implements HomeContract.Model {

    /**
     * This is the only method here typed for BaseBean rather than BaseDataBean, so its identity
     * Func1 and its io_main type witness both use BaseBean.
     */
    @Override
    public Observable<BaseBean> putApplicationInfo(Map<String, Object> map) {
        return Api.getDefault(3).putApplicationInfo(Api.getCacheControl(), map)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean baseBean) {
                        return baseBean;
                    }
                }).compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Observable<BaseDataBean> getAppUpdateInfo(Map<String, Object> map) {
        return Api.getDefault(3).getAppUpdateInfo(Api.getCacheControl(), map)
                .map( new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                })
                .compose(RxSchedulers.<BaseDataBean>io_main());
    }

    @Override
    public Observable<BaseDataBean> getQuestionInfo(Map<String, Object> map) {
        return Api.getDefault(3).getQuestionInfo(Api.getCacheControl(), map)
                .map( new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                })
                .compose(RxSchedulers.<BaseDataBean>io_main());
    }

    /**
     * The lambda identity map behaves the same as the anonymous Func1 classes above, since either
     * form forwards each reply unchanged.
     */
    @Override
    public Observable<BaseDataBean> getMemberInfo(Map<String, Object> map) {
        return Api.getDefault(1).getMemberInfo(Api.getCacheControl(), map)
                .map( baseDataBean -> baseDataBean)
                .compose(RxSchedulers.<BaseDataBean>io_main());
    }

    /**
     * Built the same way as UserModel.userLoginCheck, on the same getDefault(1) request.
     */
    @Override
    public Observable<BaseDataBean> userLoginCheck(Map<String, Object> map) {
        return Api.getDefault(1).userLoginCheck(Api.getCacheControl(), map)
                .map( baseDataBean -> baseDataBean)
                .compose(RxSchedulers.<BaseDataBean>io_main());
    }
}
