/*
 * Lists answer strings as tappable cards in a RecyclerView and forwards each tap to an
 * ItemCallBack with the position, the holder and the holder's check flag. The caller decides what
 * a tap means. The adapter only fills text, optionally sets a themed background and wires the
 * click listener.
 */
package com.belmevex.heyjapan.bangchucai.docphienamchonchucai;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;

import java.util.List;

public class AdapterChoose extends RecyclerView.Adapter<AdapterChoose.MyViewHolder> {
    private List<String> listAnswer;
    private ItemCallBack itemCallBack;


    /**
     * Leaves themeID at -1, so cards keep the layout's own background.
     */
    AdapterChoose(List<String> listAnswer, ItemCallBack itemCallBack) {
        this.listAnswer = listAnswer;
        this.itemCallBack = itemCallBack;
    }

    public AdapterChoose() {
    }

    /** The screen's theme (0 light, any other value night); -1 when the caller gives none. */
    private int themeID = -1;

    /** The themed grid of the question screens: each card starts with the theme's answer background. */
    public AdapterChoose(List<String> listAnswer, ItemCallBack itemCallBack, int themeID) {
        this(listAnswer, itemCallBack);
        this.themeID = themeID;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_trans_choose_alpha,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // A null or empty answer leaves whatever text the view already holds.
        if (listAnswer.get(position) != null && !listAnswer.get(position).isEmpty()) {
            holder.txt_item_read_trans_choice_alpha.setText(listAnswer.get(position));
        }
        if (themeID != -1) {
            // For example, themeID 0 picks the light background, while 1 or 2 picks the night one.
            holder.car_item_read_trans_choice_alpha.setBackgroundResource(themeID == 0 ? R.drawable.bg_button_white_34_light : R.drawable.bg_button_white_34_night);
        }
        // The position is fixed at bind time, while check is read on each tap. A flag the callback
        // changed therefore shows on the next tap of that card.
        holder.itemView.setOnClickListener(v -> itemCallBack.execute(position, holder, holder.check));
    }

    @Override
    public int getItemCount() {
        return listAnswer.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_item_read_trans_choice_alpha)
        public TextView txt_item_read_trans_choice_alpha;

        @BindView(R.id.car_item_read_trans_choice_alpha)
        public CardView car_item_read_trans_choice_alpha;

        @BindView(R.id.rela_item_read_trans_choice_alpha)
        RelativeLayout rela_item_read_trans_choice_alpha;

        @BindView(R.id.rela_parent_item_read_trans_choice_alpha)
        RelativeLayout rela_parent_item_read_trans_choice_alpha;

        /**
         * True until the callback clears it; the callback uses it to tell a first wrong tap from a
         * later one.
         */
        public boolean check = true;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
