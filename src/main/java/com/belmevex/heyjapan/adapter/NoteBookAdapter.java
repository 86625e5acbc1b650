/*
 * Shows a fixed number of notebook cards with identical content. Every row gets the same
 * bg_button_white_12 background and a circular progress bar styled with red, yellow and green at a
 * value of 50. No data list is held, so nothing about a row depends on its position.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;

public class NoteBookAdapter extends RecyclerView.Adapter<NoteBookAdapter.MyViewHolder>
{
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_notebook, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // Always true here, because getItemCount returns a constant and RecyclerView binds only
        // positions below it.
        if (position < getItemCount())
        {
            holder.cardlesson.setBackground(holder.bg_button_white_12);
            holder.process.setProgressWidth(10);
            holder.process.setProgressColor(holder.colorRed, holder.colorYellow, holder.colorGreen);
            // Width, colours and progress are the same for each of the three rows, so rebinding a
            // recycled holder yields the same look.
            holder.process.setProgress(50, false);
        }
    }

    @Override
    public int getItemCount()
    {
        // Constant count: the adapter shows exactly three rows, independent of any data.
        return 3;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.cardlesson)
        CardView cardlesson;

        @BindDrawable(R.drawable.bg_button_white_12)
        Drawable bg_button_white_12;

        @BindView(R.id.process)
        CircularProgressBar process;

        @BindColor(R.color.colorRed)
        int colorRed;

        @BindColor(R.color.colorYellow)
        int colorYellow;

        @BindColor(R.color.colorGreen)
        int colorGreen;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
