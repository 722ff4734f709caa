/*
 * Lists JsonAllBean items through BaseQuickAdapter with the item_interview layout. Each row shows
 * the material name. Taps on the row's detail icon go to the clickOnDetial callback passed to the
 * constructor, together with the row position. convert reads the holder's adapter position and
 * hands everything to setItemValues.
 */
package com.lanrilia.resume.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.resume.R;
import com.lanrilia.resume.bean.JsonAllBean;

import java.util.List;

public class QuestionRecyclerViewAdapter extends BaseQuickAdapter<JsonAllBean, BaseViewHolder> {

    private Context context;
    private clickOnDetial clickOnDetial;

    public QuestionRecyclerViewAdapter(Context context, List<JsonAllBean> list, clickOnDetial clickOnDetial) {
        super(R.layout.item_interview, list);
        this.context = context;
        this.clickOnDetial = clickOnDetial;
    }

    /**
     * Called with the tapped icon view and the adapter position captured when the row was bound.
     */
    public interface clickOnDetial {
        void clickDetial(View view, int position);
    }

    @Override
    protected void convert(BaseViewHolder holder, JsonAllBean bean) {
        setItemValues(holder, bean, getPosition(holder));
    }

    protected int getPosition(RecyclerView.ViewHolder holder) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
        // currently tied to an adapter position.
        return holder.getAdapterPosition();
    }


    private void setItemValues(BaseViewHolder holder, JsonAllBean bean, final int position) {
        holder.setText(R.id.common_question_title, bean.getMaterialName());

        ImageView imDetail = holder.getView(R.id.click_question_detail);
        // Each bind sets a fresh listener on the recycled icon. The position reported on click is
        // the one captured here, not one re-read at click time.
        imDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOnDetial.clickDetial(v, position);
            }
        });


    }
}
