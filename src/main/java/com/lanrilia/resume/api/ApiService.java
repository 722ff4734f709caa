/*
 * Declares the server's POST endpoints as Retrofit methods that return RxJava Observables, with
 * paths relative to the base URL Api builds the service with. Because the values go through
 * @QueryMap, Retrofit puts them in the URL query string, not in a form body. Replies are parsed
 * into one of four wrappers: BaseDataBean for a single DataBean, BaseBean for a JsonAllBean list,
 * and the BaseBean subclasses ListBaseBean and BaseDataListBean, which keep the same shape.
 */
package com.lanrilia.resume.api;

import com.lanrilia.resume.bean.BaseBean;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.bean.BaseDataListBean;
import com.lanrilia.resume.bean.ListBaseBean;

import java.util.Map;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The server's requests: each takes the cache-control header and its values as query parameters.
 */
public interface ApiService {

    /**
     * Account endpoints under app/user. Every one of them answers with a single-object
     * BaseDataBean.
     */
    @POST("app/user/sendSMS")
    Observable<BaseDataBean> sendSMS(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/user/userRegistered")
    Observable<BaseDataBean> userRegistered(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    /**
     * The caller builds the login query map, and any token in the reply comes back in
     * DataBean.app_sso_token.
     */
    @POST("app/user/userLogin")
    Observable<BaseDataBean> userLogin(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/user/userLoginCheck")
    Observable<BaseDataBean> userLoginCheck(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/user/forgetPassword")
    Observable<BaseDataBean> forgetPassword(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/user/userLogout")
    Observable<BaseDataBean> userLogout(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/user/userDestory")
    Observable<BaseDataBean> userDestory(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/user/getUserInformationInfo")
    Observable<BaseDataBean> getUserInformationInfo(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    /**
     * Member endpoints mix reply shapes. Member info comes as BaseDataBean, and
     * MemberCenterActivity reads memberFlag from it. Jurisdiction comes as a BaseBean list. Plans
     * come as a ListBaseBean, whose items become radio buttons.
     */
    @POST("app/member/getMemberInfo")
    Observable<BaseDataBean> getMemberInfo(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    /**
     * Returns BaseBean, not BaseDataBean, so its result is read through getData() as a list.
     */
    @POST("app/member/getMemberJurisdiction")
    Observable<BaseBean> getMemberJurisdiction(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/member/getAppMemberPlan")
    Observable<ListBaseBean> getAppMemberPlan(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/member/getPayCountdown")
    Observable<BaseDataBean> getPayCountdown(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    /**
     * aliPay and wxPay return the order string in DataBean.orderInfo, and MemberCenterActivity
     * hands it to the matching payment SDK.
     */
    @POST("app/member/aliPay")
    Observable<BaseDataBean> aliPay(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/member/wxPay")
    Observable<BaseDataBean> wxPay(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    /**
     * Pay status is requested through SplashPresenter, which delivers it to returnPayStatusInfo.
     */
    @POST("app/member/getPayStatusInfo")
    Observable<BaseDataBean> getPayStatusInfo(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    /**
     * Resource endpoints under app/resources. The update, question, common, splash and
     * customer-service calls return one DataBean.
     */
    @POST("app/resources/getAppUpdateInfo")
    Observable<BaseDataBean> getAppUpdateInfo(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    /**
     * Answers with a BaseBean, so HomePresenter's returnApplicationInfo receives the list
     * envelope.
     */
    @POST("app/resources/putApplicationInfo")
    Observable<BaseBean> putApplicationInfo(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/resources/getQuestionInfo")
    Observable<BaseDataBean> getQuestionInfo(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/resources/getCommonUpdateInfo")
    Observable<BaseDataBean> getCommonUpdateInfo(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/resources/getSplashAdvert")
    Observable<BaseDataBean> getSplashAdvert(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/resources/getSysCustomerService")
    Observable<BaseDataBean> getSysCustomerService(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    /**
     * The office home, image and photo-text lists all come back as BaseBean lists of JsonAllBean,
     * which FormworkFragment shows in its grid.
     */
    @POST("app/resources/getOfficeHomeList")
    Observable<BaseBean> getOfficeHomeList(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/resources/getImageList")
    Observable<BaseBean> getImageList(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/resources/getPhotoTextList")
    Observable<BaseBean> getPhotoTextList(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    /**
     * Book endpoints under app/book. The chapter tree and list come back as BaseDataListBean;
     * chapter content and reading records come back as BaseDataBean.
     */
    @POST("app/book/getChapterTree")
    Observable<BaseDataListBean> getChapterTree(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/book/getChapterList")
    Observable<BaseDataListBean> getChapterList(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/book/getChapterContent")
    Observable<BaseDataBean> getChapterContent(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    /**
     * Returns one chapter's content in BaseDataBean, like getChapterContent.
     */
    @POST("app/book/getAdjacentChapterContent")
    Observable<BaseDataBean> getAdjacentChapterContent(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/book/addReadingRecord")
    Observable<BaseDataBean> addReadingRecord(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);

    @POST("app/book/getReadingRecord")
    Observable<BaseDataBean> getReadingRecord(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, Object> params);
}
