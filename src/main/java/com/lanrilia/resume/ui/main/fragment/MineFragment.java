/*
 * User tab with a login entry and buttons for the member centre, settings, help and contact
 * screens. The SettingFlag boolean in SharedPreferences decides both whether tapping the login
 * entry opens LoginActivity and what text the entry shows.
 */
package com.lanrilia.resume.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.lanrilia.resume.R;
import com.lanrilia.resume.ui.main.activity.ContactActivity;
import com.lanrilia.resume.ui.main.activity.HelpActivity;
import com.lanrilia.resume.ui.main.activity.LoginActivity;
import com.lanrilia.resume.ui.main.activity.MemberCenterActivity;
import com.lanrilia.resume.ui.main.activity.SettingActivity;

/**
 * 我的：登录、会员中心、设置、帮助与反馈、联系客服
 */
public class MineFragment extends Fragment {

    public static final String TAG = "MineFragment";

    /**
     * Kept as a field so onResume can rewrite it. onResume runs after onCreateView, so the field
     * is set by then.
     */
    private TextView login;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        login = view.findViewById(R.id.mine_login);
        login.setOnClickListener(v -> {
            // Does nothing once SettingFlag is true. Otherwise it opens LoginActivity with next
            // set to "finish".
            if (!SPUtils.getSharedBooleanData(getContext(), "SettingFlag")) {
                startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("next", "finish"));
            }
        });
        view.findViewById(R.id.mine_member).setOnClickListener(v -> startActivity(new Intent(getActivity(), MemberCenterActivity.class)));
        view.findViewById(R.id.mine_setting).setOnClickListener(v -> startActivity(new Intent(getActivity(), SettingActivity.class)));
        view.findViewById(R.id.mine_help).setOnClickListener(v -> startActivity(new Intent(getActivity(), HelpActivity.class)));
        view.findViewById(R.id.mine_contact).setOnClickListener(v -> startActivity(new Intent(getActivity(), ContactActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //登录状态
        if (SPUtils.getSharedBooleanData(getContext(), "SettingFlag")) {
            login.setText(SPUtils.getSharedStringData(getContext(), "phoneNumber"));
        } else {
            login.setText("点击登录");
        }
    }
}
