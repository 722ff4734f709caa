// Small replacement for the jaydenxiao common library's BasePresenter, written from this app's calls.
package com.jaydenxiao.common.base;

import android.content.Context;

import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;
    public CompositeSubscription mRxManage = new CompositeSubscription();

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.unsubscribe();
    }
}
