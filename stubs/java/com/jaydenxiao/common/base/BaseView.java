// Small replacement for the jaydenxiao common library's BaseView, written from this app's calls.
package com.jaydenxiao.common.base;

public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
