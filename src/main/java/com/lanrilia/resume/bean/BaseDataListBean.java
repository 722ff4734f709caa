package com.lanrilia.resume.bean;

/**
 * 接口返回：章节列表，结构同 BaseBean
 */
public class BaseDataListBean extends BaseBean {
}
