/*
 * Feedback form that validates two text fields, sends the feedback through the home presenter, and
 * shows a toast for the server's answer. clickConfirm builds the request map with appCode,
 * problemDescription and contactEmail. The answer arrives in returnQuestionInfo, and the other
 * HomeContract callbacks do nothing here.
 */
package com.lanrilia.resume.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.lanrilia.resume.R;
import com.lanrilia.resume.bean.BaseBean;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.global.AppConstant;
import com.lanrilia.resume.ui.main.contract.HomeContract;
import com.lanrilia.resume.ui.main.model.HomeModel;
import com.lanrilia.resume.ui.main.presenter.HomePresenter;
import com.lanrilia.resume.utils.StatusBarUtil;

import java.util.HashMap;

public class HelpActivity extends BaseActivity<HomePresenter, HomeModel> implements HomeContract.View{
    @BindView(R.id.et_help)
    EditText help;
    @BindView(R.id.et_contact)
    EditText contact;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @OnClick(R.id.help_confirm)
    public void clickConfirm() {
        // The text is trimmed first, so input made only of spaces counts as empty.
        if (help.getText().toString().trim().equals("")) {
            ToastUitl.showShort("请输入反馈内容");
        } else if (contact.getText().toString().trim().contains("@")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("appCode", AppConstant.APP_CODE);
            map.put("problemDescription", help.getText().toString().trim());
            map.put("contactEmail", contact.getText().toString().trim());
            mPresenter.getQuestionInfo(map);
        } else
            ToastUitl.showLong("邮箱地址不规范");

    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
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
    public void returnApplicationInfo(BaseBean baseBean) {

    }

    @Override
    public void returnQuestionInfo(BaseDataBean baseBean) {
        // Code "200" shows a thank-you toast; any other code shows the server's msg text.
        if (baseBean.getCode().equals("200")) {
            Toast.makeText(getApplicationContext(), "您的反馈已提交，感谢！", Toast.LENGTH_SHORT).show();
        } else {
            ToastUitl.showShort(baseBean.getMsg());
        }
    }

    @Override
    public void returnAppUpdateInfo(BaseDataBean baseBean) {

    }

    @Override
    public void returnUserLoginCheck(BaseDataBean baseBean) {

    }

    @Override
    public void returnGetMemberInfo(BaseDataBean baseBean) {

    }

    public void helpback(View v) {
        onBackPressed();
    }
}
