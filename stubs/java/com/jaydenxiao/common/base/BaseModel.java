// Small replacement for the jaydenxiao common library's BaseModel, written from this app's calls.
package com.jaydenxiao.common.base;

public interface BaseModel {
}
