/*
 * Lists interview materials for one scene. On open it sets the header from the title extra and
 * asks the office presenter for the list, filtered by appCode and the scenesAbbreviation extra. A
 * "200" answer in returnOfficeList builds the RecyclerView. Tapping a row opens
 * FormworkPreviewActivity with that row's name and preview link, which puts the preview in
 * view-only mode. The other OfficeContract callbacks and clickDetial do nothing.
 */
package com.lanrilia.resume.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaydenxiao.common.base.BaseActivity;
import com.lanrilia.resume.R;
import com.lanrilia.resume.bean.BaseBean;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.bean.JsonAllBean;
import com.lanrilia.resume.global.AppConstant;
import com.lanrilia.resume.ui.main.adapter.QuestionRecyclerViewAdapter;
import com.lanrilia.resume.ui.main.contract.OfficeContract;
import com.lanrilia.resume.ui.main.model.OfficeModel;
import com.lanrilia.resume.ui.main.presenter.OfficePresenter;
import com.lanrilia.resume.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.List;

public class InterviewActivity extends BaseActivity<OfficePresenter, OfficeModel> implements OfficeContract.View, QuestionRecyclerViewAdapter.clickOnDetial {
    @BindView(R.id.rv_qusetion)
    RecyclerView question;
    @BindView(R.id.tv_interview)
    TextView tv_interview;

    /**
     * Name of the last tapped item, set just before the preview is launched.
     */
    String current_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_interview;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.backgroud);
        tv_interview.setText(getIntent().getStringExtra("title"));
        HashMap<String, Object> map = new HashMap<>();
        map.put("appCode", AppConstant.APP_CODE);
        map.put("scenesAbbreviation", getIntent().getStringExtra("scenesAbbreviation"));
        mPresenter.getOfficeList(map);
    }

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
    public void returnAppUpdateInfo(BaseDataBean baseBean) {

    }

    @Override
    public void returnOfficeList(BaseBean baseBean) {
        // Any other code leaves the list empty and shows no message.
        if (baseBean.getCode().equals("200")) {
            initRecyclerView(baseBean.getData());
        }
    }

    @Override
    public void returnOfficeBottomList(BaseBean baseBean) {

    }

    @Override
    public void returnOfficeCenterList(BaseBean baseBean) {

    }

    @Override
    public void returnPhotoTextList(BaseBean baseBean) {

    }

    @Override
    public void returnImageList(BaseBean baseBean) {

    }

    public void question_back(View v) {
        onBackPressed();
    }

    /**
     * Runs on each successful response, creating a new layout manager and adapter that replace the
     * old ones.
     */
    public void initRecyclerView(List<JsonAllBean> dataBeans) {
        question.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        // This activity is passed as the clickOnDetial callback, and its clickDetial does nothing.
        QuestionRecyclerViewAdapter questionAdapter = new QuestionRecyclerViewAdapter(getApplicationContext(), dataBeans, this);
        question.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list that was handed to the adapter.
                current_title = dataBeans.get(position).getMaterialName();
                String preview = dataBeans.get(position).getMaterialPreview();
                // Sending current_title makes the preview hide its save button; no download or
                // name extras are sent.
                startActivity(new Intent(getApplicationContext(), FormworkPreviewActivity.class)
                        .putExtra("current_title", current_title).putExtra("preview", preview));
            }
        });
    }


    @Override
    public void clickDetial(View v, int position) {

    }
}
