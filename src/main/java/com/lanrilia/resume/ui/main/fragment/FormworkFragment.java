/*
 * Shows every template in a two-column grid. onCreateView builds the RecyclerView, makes its own
 * OfficePresenter and OfficeModel, and requests the office list for AppConstant.APP_CODE.
 * returnOfficeList copies a successful reply into the list the adapter was given and refreshes it.
 * onDestroyView ends that presenter. The remaining OfficeContract callbacks do nothing here.
 */
package com.lanrilia.resume.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 模板页：全部模板，两列显示
 */
public class FormworkFragment extends Fragment implements OfficeContract.View {

    public static final String TAG = "FormworkFragment";

    /**
     * Final and changed only in place, so the adapter keeps the same list reference.
     * returnOfficeList notifies it after each change.
     */
    private final List<JsonAllBean> data = new ArrayList<>();
    private FormworkRecycleAdapter formworkRecycleAdapter;
    private OfficePresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_formwork, container, false);
        RecyclerView rvFormwork = view.findViewById(R.id.rv_formwork);
        formworkRecycleAdapter = new FormworkRecycleAdapter(getContext(), data);
        rvFormwork.setLayoutManager(new MyGridLayoutManager(getContext(), 2));
        rvFormwork.setAdapter(formworkRecycleAdapter);

        // A new presenter and model are made on every onCreateView. Since onDestroyView ends the
        // previous one, a view recreated from the back stack requests the list again.
        mPresenter = new OfficePresenter();
        mPresenter.mContext = getContext();
        mPresenter.setVM(this, new OfficeModel());
        HashMap<String, Object> template = new HashMap<>();
        template.put("appCode", AppConstant.APP_CODE);
        mPresenter.getOfficeList(template);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Ends the presenter made in onCreateView before the fragment's own view teardown.
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void returnOfficeList(BaseBean list) {
        // Any code other than "200" leaves the current items as they were. For example, a "200"
        // reply with 6 items replaces all current items with those 6.
        if (list.getCode().equals("200")) {
            data.clear();
            // A "200" reply needs a non-null data list, because ArrayList.addAll throws on null.
            data.addAll(list.getData());
            formworkRecycleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void returnAppUpdateInfo(BaseDataBean appUpdateInfo) {

    }

    @Override
    public void returnOfficeCenterList(BaseBean officeCenterList) {

    }

    @Override
    public void returnOfficeBottomList(BaseBean officeBottomList) {

    }

    @Override
    public void returnPhotoTextList(BaseBean photoTextList) {

    }

    @Override
    public void returnImageList(BaseBean imageList) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Failures reach this method through OfficePresenter.onError and are dropped.
     */
    @Override
    public void showErrorTip(String msg) {

    }
}
