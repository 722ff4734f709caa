/*
 * One flat object shared by many different replies. Each endpoint fills only the fields it sends;
 * the other Strings stay null and memberFlag stays 0. It is Serializable, so it can be put in an
 * Intent or a Bundle.
 */
package com.lanrilia.resume.bean;

import java.io.Serializable;

public class DataBean implements Serializable {

    //版本更新
    private String appVersionName;
    /**
     * Filled together with appVersionName and appDescription by update replies, and null
     * otherwise.
     */
    private String appDownloadUrl;
    private String appDescription;
    //会员标识 1:会员
    private int memberFlag;
    //登录凭证
    private String app_sso_token;
    //客服微信二维码
    private String wxQr;
    //支付订单
    private String orderInfo;

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    /**
     * MemberCenterActivity treats only 1 as a member. A reply without the field leaves the int
     * default 0, which reads as not a member.
     */
    public int getMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(int memberFlag) {
        this.memberFlag = memberFlag;
    }

    /**
     * Named with the underscore, the same key MemberCenterActivity reads from SharedPreferences
     * and sends as a query parameter.
     */
    public String getApp_sso_token() {
        return app_sso_token;
    }

    public void setApp_sso_token(String app_sso_token) {
        this.app_sso_token = app_sso_token;
    }

    public String getWxQr() {
        return wxQr;
    }

    public void setWxQr(String wxQr) {
        this.wxQr = wxQr;
    }

    /**
     * MemberCenterActivity passes this string to PayTask.payV2 for Alipay and puts it in
     * PayReq.extData for WeChat.
     */
    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
