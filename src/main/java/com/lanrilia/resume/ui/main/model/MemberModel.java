/*
 * Builds the membership and payment requests for MemberContract.Model. Each method hands its
 * parameter map, with Api.getCacheControl(), to the like-named request on an Api service, forwards
 * the reply unchanged and applies the io_main transformer. Only getAppMemberPlan uses
 * Api.getDefault(3); the rest use Api.getDefault(1). Five of the six chains match UserModel's
 * methods of the same names, so a change to one of these requests may need repeating there.
 */
package com.lanrilia.resume.ui.main.model;

import com.jaydenxiao.common.baserx.RxSchedulers;
import com.lanrilia.resume.api.Api;
import com.lanrilia.resume.bean.BaseBean;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.bean.ListBaseBean;
import com.lanrilia.resume.ui.main.contract.MemberContract;

import java.util.Map;

import rx.Observable;

public class MemberModel implements MemberContract.Model {
    /**
     * Yields ListBaseBean, which is why io_main carries that type witness; the lambda passes the
     * list reply through as is.
     */
    @Override
    public Observable<ListBaseBean> getAppMemberPlan(Map<String, Object> map) {
        return Api.getDefault(3).getAppMemberPlan(Api.getCacheControl(), map)
                .map(listBaseBean -> listBaseBean)
                .compose(RxSchedulers.<ListBaseBean>io_main());
    }

    @Override
    public Observable<BaseDataBean> getMemberInfo(Map<String, Object> map) {
        return Api.getDefault(1).getMemberInfo(Api.getCacheControl(), map)
                .map( baseDataBean -> baseDataBean)
                .compose(RxSchedulers.<BaseDataBean>io_main());
    }

    @Override
    public Observable<BaseBean> getMemberJurisdiction(Map<String, Object> map) {
        return Api.getDefault(1).getMemberJurisdiction(Api.getCacheControl(), map)
                .map( baseBean -> baseBean)
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Observable<BaseDataBean> wxPay(Map<String, Object> map) {
        return Api.getDefault(1).wxPay(Api.getCacheControl(), map)
                .map( bean -> bean)
                .compose(RxSchedulers.<BaseDataBean>io_main());
    }

    @Override
    public Observable<BaseDataBean> aliPay(Map<String, Object> map) {
        return Api.getDefault(1).aliPay(Api.getCacheControl(), map)
                .map( bean -> bean)
                .compose(RxSchedulers.<BaseDataBean>io_main());
    }

    /**
     * The countdown request is built exactly like the two pay calls above it, on getDefault(1).
     */
    @Override
    public Observable<BaseDataBean> getPayCountdown(Map<String, Object> map) {
        return Api.getDefault(1).getPayCountdown(Api.getCacheControl(), map)
                .map( bean -> bean)
                .compose(RxSchedulers.<BaseDataBean>io_main());
    }
}
