package com.belmevex.heyjapan.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.belmevex.heyjapan.R;

/**
 * One question cell of the lesson history grid (item_gird_history): its number and the correct,
 * unanswered and wrong marks. OverViewHistoryAdapter binds it with ButterKnife.
 */
public class AdapterOverViewHistory$MyViewHolder2 extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_pos)
    TextView tv_pos;
    @BindView(R.id.iv_correct)
    ImageView iv_correct;
    @BindView(R.id.iv_warring)
    ImageView iv_warring;
    @BindView(R.id.iv_wrong)
    ImageView iv_wrong;
    @BindString(R.string.question_number)
    String question_number;

    public AdapterOverViewHistory$MyViewHolder2(View itemView) {
        super(itemView);
    }
}
