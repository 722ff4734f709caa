/*
 * Lists document templates for one scene in a two-column grid. initView sets up the adapter and
 * layout manager, then asks the presenter for the list using the scenesAbbreviation extra and
 * shows the title extra. The presenter answers through returnOfficeList, which refills data and
 * notifies the adapter. The other contract callbacks are empty, so errors and loading states show
 * nothing on this screen.
 */
package com.lanrilia.resume.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaydenxiao.common.base.BaseActivity;
import com.lanrilia.resume.R;
import com.lanrilia.resume.bean.BaseBean;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.bean.JsonAllBean;
import com.lanrilia.resume.global.AppConstant;
import com.lanrilia.resume.ui.main.adapter.FormworkRecycleAdapter;
import com.lanrilia.resume.ui.main.adapter.MyGridLayoutManager;
import com.lanrilia.resume.ui.main.contract.OfficeContract;
import com.lanrilia.resume.ui.main.model.OfficeModel;
import com.lanrilia.resume.ui.main.presenter.OfficePresenter;
import com.lanrilia.resume.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TypeFormworkActivity extends BaseActivity<OfficePresenter, OfficeModel> implements OfficeContract.View{

    //模板
    @BindView(R.id.rv_formwork)
    RecyclerView rv_formwork;
    FormworkRecycleAdapter formworkRecycleAdapter;
    /**
     * List handed to the adapter in initView; returnOfficeList refills it in place instead of
     * replacing it.
     */
    public List<JsonAllBean> data = new ArrayList<>();
    @BindView(R.id.formwork_type_title)
    TextView title;
    @Override
    public void initPresenter() {
        // Connects this view and mModel to mPresenter, which reflashData then uses.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this,true, R.color.backgroud);
        formworkRecycleAdapter = new FormworkRecycleAdapter(getApplicationContext(), data);
        rv_formwork.setAdapter(formworkRecycleAdapter);
        // Two columns, with scrolling switched on explicitly on this layout manager.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getApplicationContext(),2);
        gridLayoutManager.setScrollEnabled(true);

        rv_formwork.setLayoutManager(gridLayoutManager);
        //获取模板
        String funCode = getIntent().getStringExtra("scenesAbbreviation");
        // A missing extra passes null as scenesAbbreviation.
        reflashData(funCode);
        title.setText(getIntent().getStringExtra("title"));
    }
    public void reflashData(String funCode) {
        HashMap<String, Object> template = new HashMap<>();
        template.put("appCode", AppConstant.APP_CODE);
        template.put("scenesAbbreviation",funCode);
        mPresenter.getOfficeList(template);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_formwork_type;
    }

    @Override
    public void returnOfficeList(BaseBean list) {
        // Only the code "200" replaces the list; any other code keeps the current items. For
        // example, 8 returned templates replace all earlier ones rather than being appended.
        if (list.getCode().equals("200")) {
            data.clear();
            data.addAll(list.getData());
            formworkRecycleAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Back handler that takes a View and delegates to onBackPressed.
     */
    public void type_back(View v){
        onBackPressed();
    }

    @Override
    public void returnAppUpdateInfo(BaseDataBean appUpdateInfo) {

    }

    @Override
    public void returnImageList(BaseBean imageList) {

    }

    @Override
    public void returnPhotoTextList(BaseBean photoTextList) {

    }

    @Override
    public void returnOfficeCenterList(BaseBean officeCenterList) {

    }

    @Override
    public void returnOfficeBottomList(BaseBean officeBottomList) {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
