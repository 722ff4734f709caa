/*
 * Envelope for list replies: the server's code and msg, plus data as JsonAllBean items. Callers
 * read data only when code equals "200".
 */
package com.lanrilia.resume.bean;

import java.util.List;

/**
 * 接口返回：模板等列表
 */
public class BaseBean {

    private String code;
    private String msg;
    /**
     * Callers pass this straight to addAll or a for-each loop, so a "200" reply needs a non-null
     * list.
     */
    private List<JsonAllBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<JsonAllBean> getData() {
        return data;
    }

    public void setData(List<JsonAllBean> data) {
        this.data = data;
    }
}
