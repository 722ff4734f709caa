/*
 * Shows an HTML page bundled in the app's assets in a WebView. Subclasses choose the page by
 * overriding getPage.
 */
package com.lanrilia.resume.ui.main.activity;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.lanrilia.resume.R;
import com.lanrilia.resume.utils.StatusBarUtil;

/**
 * 用户协议
 */
public class UserFileWebActivity extends BaseActivity {
    @Nullable
    @BindView(R.id.webview_activity_mine_private)
    WebView wbPrivate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_file_web;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (wbPrivate != null) {
            wbPrivate.loadUrl("file:///android_asset/" + getPage());
        }
    }

    //显示的本地页面
    protected String getPage() {
        return "user_agreement.html";
    }

    @OnClick(R.id.iv_activity_login_back)
    public void back_user() {
        finish();
    }
}
