/*
 * Supplies BookContract.Model's reading requests. Each method takes a parameter map built by the
 * caller and sends it, with the shared cache-control value, to the matching request on the service
 * returned by Api.getDefault(1). The reply passes through an identity map, and the io_main
 * transformer from RxSchedulers is applied last. No state is kept between calls, so the methods
 * can be called in any order and each returned Observable is its own request chain. Record and
 * single-chapter calls yield BaseDataBean, while the chapter list and chapter tree yield
 * BaseDataListBean.
 */
package com.lanrilia.resume.ui.main.model;

import com.jaydenxiao.common.baserx.RxSchedulers;
import com.lanrilia.resume.api.Api;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.bean.BaseDataListBean;
import com.lanrilia.resume.ui.main.contract.BookContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class BookModel implements BookContract.Model {
    /**
     * Sends the map to addReadingRecord without checking it here, so a null map or a missing key
     * shows up only on the Api side or in the server reply.
     */
    @Override
    public Observable<BaseDataBean> addReadingRecord(Map<String, Object> map) {
        return Api.getDefault(1).addReadingRecord(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    // Identity step: it returns the reply object itself, so subscribers receive
                    // exactly what the Api observable emitted.
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }

    @Override
    public Observable<BaseDataBean> getAdjacentChapterContent(Map<String, Object> map) {
        return Api.getDefault(1).getAdjacentChapterContent(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }

    @Override
    public Observable<BaseDataBean> getChapterContent(Map<String, Object> map) {
        return Api.getDefault(1).getChapterContent(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }

    /**
     * Same chain as the single-item calls, but typed for BaseDataListBean, so the Func1 and
     * io_main type arguments must change together with the return type.
     */
    @Override
    public Observable<BaseDataListBean> getChapterList(Map<String, Object> map) {
        return Api.getDefault(1).getChapterList(Api.getCacheControl(), map)
                .map(new Func1<BaseDataListBean, BaseDataListBean>() {
                    @Override
                    public BaseDataListBean call(BaseDataListBean baseDataListBean) {
                        return baseDataListBean;
                    }
                }).compose(RxSchedulers.<BaseDataListBean>io_main());
    }

    @Override
    public Observable<BaseDataListBean> getChapterTree(Map<String, Object> map) {
        return Api.getDefault(1).getChapterTree(Api.getCacheControl(), map)
                .map(new Func1<BaseDataListBean, BaseDataListBean>() {
                    @Override
                    public BaseDataListBean call(BaseDataListBean baseDataListBean) {
                        return baseDataListBean;
                    }
                }).compose(RxSchedulers.<BaseDataListBean>io_main());
    }

    @Override
    public Observable<BaseDataBean> getReadingRecord(Map<String, Object> map) {
        return Api.getDefault(1).getReadingRecord(Api.getCacheControl(), map)
                .map(new Func1<BaseDataBean, BaseDataBean>() {
                    @Override
                    public BaseDataBean call(BaseDataBean baseDataBean) {
                        return baseDataBean;
                    }
                }).compose(RxSchedulers.<BaseDataBean>io_main());
    }

}
