package com.belmevex.heyjapan.adapter.conversation;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;

/**
 * One unit row of UnitConversationAdapter (the views of item_unit_conversation_4): the unit number
 * and title, and the lock, status and locked-background icons. The whole row is item_view.
 */
public class UnitConversationAdapter4$MyViewHolder extends RecyclerView.ViewHolder {
    public final View item_view;
    public final TextView tv_unit;
    public final TextView tv_title;
    public final ImageView iv_lock;
    public final ImageView iv_current;
    public final ImageView iv_background_lock;
    public final String unit_number;
    public final Drawable ic_pass_3;
    public final Drawable ic_current;

    public UnitConversationAdapter4$MyViewHolder(View itemView) {
        super(itemView);
        item_view = itemView;
        tv_unit = itemView.findViewById(R.id.tv_unit);
        tv_title = itemView.findViewById(R.id.tv_title);
        iv_lock = itemView.findViewById(R.id.iv_lock);
        iv_current = itemView.findViewById(R.id.iv_current);
        iv_background_lock = itemView.findViewById(R.id.iv_background_lock);
        unit_number = itemView.getContext().getString(R.string.unit_number);
        ic_pass_3 = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_pass_3);
        ic_current = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_current);
    }
}
