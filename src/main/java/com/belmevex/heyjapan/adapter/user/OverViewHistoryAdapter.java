/*
 * Shows a quiz history as a grid in which each item's getTypeFragment value serves as its view
 * type. Type -1 gets a plain DefaultViewHolder. Every other type gets an item_gird_history cell
 * whose correct icon is tinted with the theme accent color, if one is set. When a question cell is
 * bound, it shows the 1-based question number and exactly one icon for status -1 (warning), 0
 * (wrong) or 1 (correct). A ClickActionListener with action 5 carries the item.
 */
package com.belmevex.heyjapan.adapter.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DefaultViewHolder;

import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.dialog.DialogActionHandler;
import com.belmevex.heyjapan.model.history.ObjectOverViewHistory;
import com.belmevex.heyjapan.utils.helper.ClickActionListener;
import com.belmevex.heyjapan.utils.instance.AppTheme;

import java.util.ArrayList;

public final class OverViewHistoryAdapter extends RecyclerView.Adapter {

  public final ArrayList items;
  public final DialogActionHandler listener;

  public OverViewHistoryAdapter(
      ArrayList objectOverViewHistories, DialogActionHandler action) {
    super();
    this.items = objectOverViewHistories;
    this.listener = action;
  }

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override
  public final int getItemViewType(int position) {
    // Since the type comes from the item, onCreateViewHolder and onBindViewHolder must agree on -1
    // or the cast in onBindViewHolder fails.
    return ((ObjectOverViewHistory) items.get(position)).getTypeFragment();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(
    ViewGroup parent,
    int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        // view type -1 is a plain placeholder row without question data
        if(viewType == -1) {
            final DefaultViewHolder defaultViewHolder = new DefaultViewHolder(
                inflater.inflate(R.layout.default_item_view, parent, false)
            );
            ButterKnife.bind(defaultViewHolder, defaultViewHolder.itemView);
            viewHolder = defaultViewHolder;
        }else {
            final AdapterOverViewHistory$MyViewHolder2 historyViewHolder = new AdapterOverViewHistory$MyViewHolder2(
                  inflater.inflate(R.layout.item_gird_history, parent, false)
            );
            ButterKnife.bind(historyViewHolder, historyViewHolder.itemView);
            // The tint is applied once, when the cell is created, not on each bind. A color of 0
            // applies no filter and keeps the layout's own look.
            int color = AppTheme.getInstance().getColor2("color_accent");
            if(color != 0) {
              historyViewHolder.iv_correct.setColorFilter(color);
            }
            viewHolder = historyViewHolder;
        }

        return viewHolder;
    }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or beyond the list size are skipped.
        if(position < items.size()) {
            ObjectOverViewHistory item =
                (ObjectOverViewHistory) items.get(position);
          
            // Placeholder rows get no text, icons or click listener. For question rows, tv_pos
            // fills question_number with getPos() + 1, so position 0 shows as question 1.
            if(getItemViewType(position) != -1) {
                ((AdapterOverViewHistory$MyViewHolder2) holder).tv_pos.setText(String.format(((AdapterOverViewHistory$MyViewHolder2) holder).question_number, item.getPos() + 1));

                ((AdapterOverViewHistory$MyViewHolder2) holder).iv_correct.setVisibility(View.VISIBLE);
                ((AdapterOverViewHistory$MyViewHolder2) holder).iv_warring.setVisibility(View.VISIBLE);
                ((AdapterOverViewHistory$MyViewHolder2) holder).iv_wrong.setVisibility(View.VISIBLE);

                // All three icons were just made visible, so a status other than -1, 0 or 1 leaves
                // all three showing. Each branch hides the other two icons; the click listener is
                // then set for every question row, whatever its status.
                if (item.getStatusQuestion() == -1) {
                    ((AdapterOverViewHistory$MyViewHolder2) holder).iv_correct.setVisibility(View.INVISIBLE);
                    ((AdapterOverViewHistory$MyViewHolder2) holder).iv_wrong.setVisibility(View.INVISIBLE);
                    ((AdapterOverViewHistory$MyViewHolder2) holder).iv_warring.setVisibility(View.VISIBLE);
                } else if (item.getStatusQuestion() == 0) {
                    ((AdapterOverViewHistory$MyViewHolder2) holder).iv_correct.setVisibility(View.INVISIBLE);
                    ((AdapterOverViewHistory$MyViewHolder2) holder).iv_wrong.setVisibility(View.VISIBLE);
                    ((AdapterOverViewHistory$MyViewHolder2) holder).iv_warring.setVisibility(View.INVISIBLE);
                } else if (item.getStatusQuestion() == 1) {
                    ((AdapterOverViewHistory$MyViewHolder2) holder).iv_correct.setVisibility(View.VISIBLE);
                    ((AdapterOverViewHistory$MyViewHolder2) holder).iv_wrong.setVisibility(View.INVISIBLE);
                    ((AdapterOverViewHistory$MyViewHolder2) holder).iv_warring.setVisibility(View.INVISIBLE);
                }

                ((AdapterOverViewHistory$MyViewHolder2) holder).itemView.setOnClickListener(
                    new ClickActionListener(5, this, item)
                );
            }
        }
    }
}
