/*
 * Shows template cover images from a JsonAllBean list and opens FormworkPreviewActivity when one
 * is tapped. onCreateViewHolder inflates item_formwork, and the holder caches its ImageView. The
 * three-argument onBindViewHolder attaches the click listener and then calls super.
 * RecyclerView.Adapter forwards that call to the two-argument bind, which loads the cover. The
 * list passed to the constructor is kept by reference and read again at bind and click time.
 */
package com.lanrilia.resume.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrilia.resume.R;
import com.lanrilia.resume.bean.JsonAllBean;
import com.lanrilia.resume.ui.main.activity.FormworkPreviewActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FormworkRecycleAdapter extends RecyclerView.Adapter<FormworkRecycleAdapter.myViewHodler> {
    private final Context context;
    private List<JsonAllBean> data;

    public FormworkRecycleAdapter(Context context, List<JsonAllBean> data) {
        this.context = context;
        this.data = data;
    }

    @NotNull
    @Override
    public myViewHodler onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        //绑定布局
        View view = View.inflate(context, R.layout.item_formwork, null);
        return new myViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull myViewHodler hodler, int position) {

        // Surrounding whitespace is trimmed from the cover URL before Glide loads it into the
        // holder's cached image view.
        Glide.with(context).load(data.get(position).getMaterialCover().trim()).into(hodler.im_rm);
    }
//点击事件
    @Override
    public void onBindViewHolder(@NonNull myViewHodler hodler, final int position, @NonNull List<Object> list) {
        // Every bind replaces the previous listener on the recycled view. The position is captured
        // at bind time, so the extras come from whichever item sat at that index when the row was
        // bound.
        hodler.im_rm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FormworkPreviewActivity.class);
                intent.putExtra("preview", data.get(position).getMaterialPreview());
                intent.putExtra("download", data.get(position).getMaterialContent());
                intent.putExtra("name", data.get(position).getMaterialName());
                // NEW_TASK is needed here because the context may not be an Activity, and starting
                // an activity from a non-Activity context requires this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // The base implementation forwards to the two-argument onBindViewHolder, which loads the
        // cover image. Without this call rows would get a listener but no picture.
        super.onBindViewHolder(hodler, position, list);
    }

    //数据长度
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the cover ImageView looked up once by R.id.im_formwork, so binding does not repeat
     * findViewById.
     */
    static class myViewHodler extends RecyclerView.ViewHolder {
        private final ImageView im_rm;

        public myViewHodler(View view) {
            super(view);
            im_rm = view.findViewById(R.id.im_formwork);
        }
    }
}
