/*
 * Inflates the home layout and wires only the interview-tips entry. That entry opens
 * InterviewActivity with a title and a scene code passed as extras.
 */
package com.lanrilia.resume.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanrilia.resume.R;
import com.lanrilia.resume.ui.main.activity.InterviewActivity;

/**
 * 首页：三个模板分类（点击由 MainActivity 的 formwork_cover 等方法处理）与面试技巧入口
 */
public class HomeFragment extends Fragment {

    public static final String TAG = "HomeFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The extras carry the title text and the scene code "msjq" that InterviewActivity is
        // started with.
        view.findViewById(R.id.home_interview).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), InterviewActivity.class)
                        .putExtra("title", "面试技巧")
                        .putExtra("scenesAbbreviation", "msjq")));
        return view;
    }
}
