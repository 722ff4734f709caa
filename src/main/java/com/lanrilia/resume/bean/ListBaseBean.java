package com.lanrilia.resume.bean;

/**
 * 接口返回：会员套餐列表，结构同 BaseBean
 */
public class ListBaseBean extends BaseBean {
}
