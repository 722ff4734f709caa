/*
 * Shows a template preview in a WebView and, from the save button, downloads the template as a
 * .docx and opens the system share sheet for it. All inputs come from Intent extras: preview (page
 * URL), download (file URL), name (file name) and an optional current_title. current_title hides
 * the save button and sets the header text. Saving first passes through stored flags checked in
 * preview_save.
 */
package com.lanrilia.resume.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.lanrilia.resume.R;
import com.lanrilia.resume.global.AppConstant;
import com.lanrilia.resume.utils.DownloadUtils;
import com.lanrilia.resume.utils.StatusBarUtil;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.base.fileprovider.FileProvider7;

import gdut.bsx.share2.Share2;

import java.io.File;

public class FormworkPreviewActivity extends BaseActivity {
    @BindView(R.id.formwork_preview)
    WebView formwork_view;
    @BindView(R.id.formwork_save)
    ImageView formwork_save;
    @BindView(R.id.interview_title)
    TextView interview_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_formwork_preview;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.backgroud);
        formwork_view.getSettings().setJavaScriptEnabled(true);
        formwork_view.loadUrl(getIntent().getStringExtra("preview"));
        formwork_view.setBackgroundColor(getResources().getColor(R.color.backgroud));
        // InterviewActivity always sets current_title, so previews opened from there are
        // view-only.
        if (getIntent().hasExtra("current_title")){
            formwork_save.setVisibility(View.INVISIBLE);
            interview_title.setText(getIntent().getStringExtra("current_title"));
        }

    }

    public void back_preview(View v){
        onBackPressed();
    }
    @OnClick(R.id.formwork_save)
    public void preview_save(View v){
        // With paySwitch off, the download starts at once. With it on, a false SettingFlag opens
        // login with next=finish, and a false member flag opens the member center; only when both
        // are true does the download run.
        if (SPUtils.getSharedBooleanData(this,"paySwitch")){//支付开
            if (SPUtils.getSharedBooleanData(FormworkPreviewActivity.this,"SettingFlag")) {
                if (SPUtils.getSharedBooleanData(this, AppConstant.memberFlag)) {
                        downloadAndShare();
                } else
                    startActivity(new Intent(this, MemberCenterActivity.class));
            } else
                startActivity(new Intent(this, LoginActivity.class).putExtra("next", "finish"));
        }else
            downloadAndShare();
    }

    private void downloadAndShare() {
        // Both storage permissions are requested at runtime; if they are denied, only a toast
        // shows.
        AndPermission.with(this).
                runtime().
                permission("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE").onDenied(permissions -> {
            ToastUtils.showShort("该功能需要您的存储权限");
        }).onGranted(permissions -> {
            // exists() is checked right after this call and decides between sharing and the
            // failure toast.
            File down_materiel = DownloadUtils.downloadFile(getIntent().getStringExtra("download"), "ResumeFormwork/", getIntent().getStringExtra("name"), ".docx");

            if (down_materiel.exists()) {
                // FileProvider7 turns the file into a content Uri that the share target can read.
                new Share2.Builder(this)
                        .setShareFileUri(FileProvider7.getUriForFile(this,down_materiel)).build().shareBySystem();
            } else {
                ToastUtils.showShort("文件获取失败");
            }
        }).start();
    }

}
