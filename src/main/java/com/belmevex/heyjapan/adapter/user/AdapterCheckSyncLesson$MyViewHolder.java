package com.belmevex.heyjapan.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.belmevex.heyjapan.R;

/**
 * One lesson row of the sync check (item_check_sync_lesson): the lesson's name, image, unit count
 * and whether it is synchronized. CheckSyncLessonAdapter binds it with ButterKnife.
 */
public class AdapterCheckSyncLesson$MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.card_parent)
    View card_parent;
    @BindView(R.id.tv_lesson)
    TextView tv_lesson;
    @BindView(R.id.iv_lesson)
    ImageView iv_lesson;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_status_text)
    TextView tv_status_text;
    @BindString(R.string.sync)
    String sync;
    @BindString(R.string.no_synchronized)
    String no_synchronized;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed)
    int colorRed;

    public AdapterCheckSyncLesson$MyViewHolder(View itemView) {
        super(itemView);
    }
}
