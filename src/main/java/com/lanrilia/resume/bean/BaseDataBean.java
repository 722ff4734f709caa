/*
 * Envelope for single-object replies: the server's code and msg plus one DataBean. The activities
 * shown read data only when code equals "200".
 */
package com.lanrilia.resume.bean;

/**
 * 接口返回：单个数据
 */
public class BaseDataBean {

    private String code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
