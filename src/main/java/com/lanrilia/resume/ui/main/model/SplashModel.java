/*
 * Gives SplashContract.Model its startup requests: common settings, splash advert, pay status,
 * user information and customer-service info. Each method passes the caller's map and
 * Api.getCacheControl() to one Api request, forwards the BaseDataBean reply untouched through an
 * anonymous Func1, then applies the io_main transformer. Only getPayStatusInfo uses
 * Api.getDefault(3); the other four use Api.getDefault(1).
 */
package com.lanrilia.resume.ui.main.model;

import com.jaydenxiao.common.baserx.RxSchedulers;
import com.lanrilia.resume.api.Api;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.ui.main.contract.SplashContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class SplashModel implements SplashContract.Model {
    /**
     * The Api request behind this method is getCommonUpdateInfo, so a search for the contract
     * method's name will not find the Api side.
     */
    @Override
    public Observable<BaseDataBean> getSettingCommonInfo(Map<String, Object> map) {
        return Api.getDefault(1).getCommonUpdateInfo(Api.getCacheControl(), map)
                .map( new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                })
                .compose(RxSchedulers.<BaseDataBean>io_main());
    }

    /**
     * Backed by the Api request getSplashAdvert, whose name lacks the Info suffix used here.
     */
    @Override
    public Observable<BaseDataBean> getSplashAdvertInfo(Map<String, Object> map) {
        return Api.getDefault(1).getSplashAdvert(Api.getCacheControl(), map)
                .map( new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                })
                .compose(RxSchedulers.<BaseDataBean>io_main());
    }

    /**
     * Goes through Api.getDefault(3), unlike its neighbours in this class, which all use
     * getDefault(1).
     */
    @Override
    public Observable<BaseDataBean> getPayStatusInfo(Map<String, Object> map) {
        return Api.getDefault(3).getPayStatusInfo(Api.getCacheControl(), map)
                .map( new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                })
                .compose(RxSchedulers.<BaseDataBean>io_main());
    }

    @Override
    public Observable<BaseDataBean> getUserInformationInfo(Map<String, Object> map) {
        return Api.getDefault(1).getUserInformationInfo(Api.getCacheControl(), map)
                .map( new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                })
                .compose(RxSchedulers.<BaseDataBean>io_main());
    }

    /**
     * Each call builds a new chain, and the map step runs once for each reply the Api observable
     * emits.
     */
    @Override
    public Observable<BaseDataBean> getSysCustomerService(Map<String, Object> map) {
        return Api.getDefault(1).getSysCustomerService(Api.getCacheControl(), map)
                .map( new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                })
                .compose(RxSchedulers.<BaseDataBean>io_main());
    }
}
