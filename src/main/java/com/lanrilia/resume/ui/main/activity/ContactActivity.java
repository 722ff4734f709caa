/*
 * Contact screen that asks the server for customer-service details on open and shows the returned
 * WeChat QR image, with a handler to save that image. initView styles the copy button and fires
 * the request. The presenter answers through returnGetSysCustomerService, which is the only view
 * callback here with a body. saveQRcode checks write permission first and, when it is held, writes
 * the displayed drawable to a JPEG and hands the file to MyUtils.savePicture.
 */
package com.lanrilia.resume.ui.main.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jaydenxiao.common.base.BaseActivity;
import com.lanrilia.resume.R;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.global.AppConstant;
import com.lanrilia.resume.ui.main.contract.SplashContract;
import com.lanrilia.resume.ui.main.model.SplashModel;
import com.lanrilia.resume.ui.main.presenter.SplashPresenter;
import com.lanrilia.resume.utils.MyUtils;
import com.lanrilia.resume.utils.StatusBarUtil;

import java.io.File;
import java.util.HashMap;

public class ContactActivity extends BaseActivity<SplashPresenter, SplashModel> implements SplashContract.View {
    @BindView(R.id.wx)
    ImageView wx;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // Red rounded rectangle built in code as the copy button background; a radius of 10 is in
        // pixels, not dp.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(10);
        drawable.setColor(Color.parseColor("#EA3A3B"));

        Button copy = findViewById(R.id.copy);
        copy.setBackground(drawable);

        // Empty parameter map: this screen adds no arguments to the request.
        mPresenter.getSysCustomerService(new HashMap<>());
    }

    public void contact_back(View v) {
        onBackPressed();
    }

    public void saveQRcode(View v){
        // Without the permission this only asks for it, with request code 1, and saves nothing on
        // this tap.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // The file name joins APP_CODE with "wx", e.g.
            // /storage/emulated/0/resume_templatewx.jpg.
            File wxImgFile = MyUtils.drawableToFile(wx.getDrawable(),"/storage/emulated/0/"+ AppConstant.APP_CODE+"wx"+".jpg", Bitmap.CompressFormat.JPEG);
            // A null file means the drawable could not be written, so nothing reaches savePicture.
            if(null==wxImgFile){
                ToastUtils.showShort("图片保存失败");
            }else{
                MyUtils.savePicture(this, wxImgFile);
            }
        }
    }

    /**
     * The loading, error and other data callbacks do nothing on this screen.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void returnSplashAdvertData(BaseDataBean baseBean) {

    }

    @Override
    public void returnCommonData(BaseDataBean baseBean) {

    }

    @Override
    public void returnUserInformationInfo(BaseDataBean baseBean) {

    }

    @Override
    public void returnPayStatusInfo(BaseDataBean baseBean) {

    }

    @Override
    public void returnGetSysCustomerService(BaseDataBean baseBean) {
        // Only code "200" loads the image; Glide loads asynchronously, so a save before it
        // finishes writes whatever drawable wx holds at that moment.
        if(baseBean.getCode().equals("200")){
            Glide.with(this).load(baseBean.getData().getWxQr()).into(wx);
        }
    }
}
