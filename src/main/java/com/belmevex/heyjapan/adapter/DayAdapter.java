/*
 * Shows a row of day cells in which one day may be marked as the selected day and at most one
 * other as clicked. Binding styles each cell from its ProcessDay flags. A tap marks the tapped day
 * as clicked and unmarks the earlier clicked day. Both rows are then refreshed and itemClick gets
 * the position. setNewList swaps in a new list and redraws everything.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.model.ProcessDay;

import java.util.ArrayList;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.MyViewHolder> {
    /**
     * Not final, because setNewList replaces it.
     */
    private ArrayList<ProcessDay> arrayDay;
    private IntergerCallback itemClick;

    public DayAdapter(ArrayList<ProcessDay> arrayDay, IntergerCallback itemClick){
        this.arrayDay = arrayDay;
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_day, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (position < getItemCount()){
            ProcessDay processDay = arrayDay.get(position);

            holder.txtDay.setText(processDay.getDay());
            // A selected day shows bold white text on bg_button_green_5. Otherwise the text is
            // green in the regular font, on bg_button_green_11 when clicked or bg_button_green_24
            // when not.
            if (processDay.isSelected()){
                holder.txtDay.setBackground(holder.bg_button_green_5);
                holder.txtDay.setTextColor(holder.colorWhite);
                holder.txtDay.setTypeface(holder.typeface_svn_avo_bold);
            } else {
                holder.txtDay.setBackground(processDay.isClick() ? holder.bg_button_green_11 : holder.bg_button_green_24);
                holder.txtDay.setTextColor(holder.colorGreen);
                holder.txtDay.setTypeface(holder.typeface_svn_avo);
            }

            holder.itemView.setOnClickListener(view -> {
                // Taps on the selected day or on the already clicked day are ignored, so repeated
                // taps never fire itemClick twice.
                if (processDay.isSelected() || processDay.isClick()) return;

                // The new click is set before the scan, and the scan skips the own position, so
                // only another day's flag is cleared.
                processDay.setClick(true);
                for (int i = 0; i < arrayDay.size(); i++){
                    if (i != position) {
                        if (arrayDay.get(i).isClick()){
                            arrayDay.get(i).setClick(false);
                            notifyItemChanged(i);
                            // The loop stops at the first other clicked day; this relies on at
                            // most one day being clicked at a time.
                            break;
                        }
                    }
                }

                // position is the index captured when this row was bound; the row is refreshed to
                // its clicked style before the listener hears of it.
                notifyItemChanged(position);
                itemClick.execute(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayDay.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        @BindColor(R.color.colorGreen)
        int colorGreen;
        @BindColor(R.color.colorWhite)
        int colorWhite;

        @BindDrawable(R.drawable.bg_button_green_5)
        Drawable bg_button_green_5;
        @BindDrawable(R.drawable.bg_button_green_24)
        Drawable bg_button_green_24;
        @BindDrawable(R.drawable.bg_button_green_11)
        Drawable bg_button_green_11;

        @BindView(R.id.txtDay)
        TextView txtDay;
        @BindView(R.id.card_day)
        CardView card_day;
        
        /**
         * Loaded through ResourcesCompat in the constructor, once per holder, rather than on every
         * bind.
         */
        private Typeface typeface_svn_avo;
        private Typeface typeface_svn_avo_bold;

        public MyViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);

            Context context = view.getContext();
            typeface_svn_avo = ResourcesCompat.getFont(context, R.font.svn_avo);
            typeface_svn_avo_bold = ResourcesCompat.getFont(context, R.font.svn_avo_bold);
        }
    }

    /**
     * Replaces the list reference and redraws every row; the click and selected flags come from
     * the new objects.
     */
    public void setNewList(ArrayList<ProcessDay> newList){
        this.arrayDay = newList;
        notifyDataSetChanged();
    }
}
