package com.belmevex.heyjapan.adapter.writing;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.writing.ModelInstructionWriting;

import java.util.List;

import app.util5.AppUtils;

/**
 * Rows of the writing instructions dialog, as the writing-mode instructions list
 * (app.instruction.ui.InstructionWritingAdapter) draws them: a heading row (type 1) in bold, a step
 * row as "order. text". The click listeners replace [items] and notify the adapter themselves.
 */
public final class InstructionAdapter extends RecyclerView.Adapter<InstructionAdapter.RowHolder> {
    public final Activity activity;
    public List<ModelInstructionWriting> items;
    public final int theme;

    public InstructionAdapter(Activity activity, List<ModelInstructionWriting> items, int theme) {
        this.activity = activity;
        this.items = items;
        this.theme = theme;
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public RowHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        boolean isHeader = viewType == 1;
        int vertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isHeader ? 8 : 4, parent.getResources().getDisplayMetrics());
        text.setPadding(0, vertical, 0, vertical);
        text.setTextColor(AppUtils.resolveThemeAttrData(R.attr.colorOnSurface, parent.getContext()));
        if (isHeader) {
            text.setTypeface(text.getTypeface(), Typeface.BOLD);
        }
        return new RowHolder(text);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ModelInstructionWriting item = items.get(position);
        holder.text.setText(item.type == 1 ? item.text : item.order + ". " + item.text);
    }
}
