/*
 * Declares the three-part contract for reading chapters. Presenter lists the requests a screen may
 * start, Model returns each request as an rx Observable, and View receives each outcome through a
 * returnX callback. The methods pair by name across the three parts, for example getChapterList,
 * Observable getChapterList and returngetChapterList. The tree and list queries carry
 * BaseDataListBean; content, adjacent content and reading records carry BaseDataBean.
 */
package com.lanrilia.resume.ui.main.contract;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.bean.BaseDataListBean;

import java.util.Map;

import rx.Observable;

/**
 * 内容契约类
 */

public interface BookContract {

    //页面逻辑操作
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Every operation takes a loose String-to-Object map, so request keys and value types are
         * not checked by the compiler.
         */
        public abstract void getChapterTree(Map<String, Object> params);

        public abstract void getChapterList(Map<String, Object> params);

        public abstract void getChapterContent(Map<String, Object> params);

        /**
         * Its result comes back through returngetAdjacentChapterContent as a single BaseDataBean,
         * like getChapterContent.
         */
        public abstract void getAdjacentChapterContent(Map<String, Object> params);

        //添加阅读小节
        public abstract void addReadingRecord(Map<String, Object> params);

        /**
         * Pairs with addReadingRecord: one stores a reading record and this one fetches records,
         * both answering with BaseDataBean.
         */
        public abstract void getReadingRecord(Map<String, Object> params);

    }

    //页面操作
    interface View extends BaseView {
        /**
         * Receives the result of getChapterTree as a list bean, matching the Model's
         * Observable<BaseDataListBean>.
         */
        void returngetChapterTree(BaseDataListBean baseDataListBean);

        void returngetChapterList(BaseDataListBean baseDataListBean);

        void returngetChapterContent(BaseDataBean baseDataBean);

        void returngetAdjacentChapterContent(BaseDataBean baseDataBean);

        void returnaddReadingRecord(BaseDataBean baseDataBean);

        void returngetReadingRecord(BaseDataBean baseDataBean);
    }

    //数据以及网络请求
    interface Model extends BaseModel {
        /**
         * The Observable's element type must match the argument type of the corresponding View
         * callback.
         */
        Observable<BaseDataListBean> getChapterTree(Map<String, Object> params);

        Observable<BaseDataListBean> getChapterList(Map<String, Object> params);

        Observable<BaseDataBean> getChapterContent(Map<String, Object> params);

        Observable<BaseDataBean> getAdjacentChapterContent(Map<String, Object> params);

        Observable<BaseDataBean> addReadingRecord(Map<String, Object> params);

        Observable<BaseDataBean> getReadingRecord(Map<String, Object> params);
    }
}
