/*
 * Renders a grid or list of alphabet cells, each showing a main text and a kana-plus-romaji
 * subtitle on a theme-dependent card. After the first cell is laid out, its measured width is
 * reported through widthCallback. Tapping a cell plays a short scale animation and then reports
 * the position and a text to itemClick. The reported text is the main text, or the kana when the
 * main text is empty.
 */
package com.belmevex.heyjapan.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.model.AlphabetObject;
import com.belmevex.heyjapan.utils.AnimationHelper;

import java.util.ArrayList;

public class AlphabetAdapter extends RecyclerView.Adapter<AlphabetAdapter.MyViewHolder> {
    private final ArrayList<AlphabetObject> listAlphabet;
    private final IntergerCallback widthCallback;
    private final ImageCallback itemClick;
    private final int themeID;

    public AlphabetAdapter(ArrayList<AlphabetObject> arrayList, IntergerCallback widthCallback, ImageCallback itemClick, int themeID) {
        this.listAlphabet = arrayList;
        this.widthCallback = widthCallback;
        this.itemClick = itemClick;
        this.themeID = themeID;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_alphabet, viewGroup, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        // Out-of-range positions are skipped instead of reaching ArrayList.get.
        if (i < getItemCount()) {
            AlphabetObject alphabetObject = listAlphabet.get(i);

            // themeID 0 uses the light card; every other value uses the night card.
            holder.card_alphabet.setBackground(themeID == 0 ? holder.bg_button_white_7 : holder.bg_button_white_7_night);
            holder.text_ques.setText(alphabetObject.getTextQues());
            // Kana and romaji are joined by two spaces, so kana "ka" and romaji "ka" show as "ka
            // ka".
            holder.text_sub.setText(alphabetObject.getKanaQues() + "  " + alphabetObject.getRomajiQues());

            // Only position 0 measures. post delays the read until after layout, when getWidth
            // returns the real size instead of 0.
            if (i == 0) holder.itemView.post(() -> {
                int itemWidth = holder.itemView.getWidth();
                int itemHeight = holder.itemView.getHeight();
                widthCallback.execute(itemWidth);
            });

            // The callback runs from the animation's completion action, with 0.96 passed as the
            // scale. Cells whose main and kana texts are both empty react with the animation only.
            // When the main text is empty and the kana is "ka", the callback receives (i, "ka").
            holder.itemView.setOnClickListener(v -> AnimationHelper.ScaleAnimation(holder.itemView, () -> {
                if (!alphabetObject.getTextQues().isEmpty() || !alphabetObject.getKanaQues().isEmpty())
                    itemClick.execute(i, !alphabetObject.getTextQues().isEmpty() ? alphabetObject.getTextQues() : alphabetObject.getKanaQues());
            }, 0.96F));
        }
    }

    @Override
    public int getItemCount() {
        return listAlphabet.size();
    }

    /**
     * Static, so holders keep no reference to the adapter instance.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindDrawable(R.drawable.bg_button_white_7_light)
        Drawable bg_button_white_7;
        @BindDrawable(R.drawable.bg_button_white_7_night)
        Drawable bg_button_white_7_night;

        @BindView(R.id.relative_alphabet)
        RelativeLayout relative_alphabet;
        @BindView(R.id.text_ques)
        public TextView text_ques;
        @BindView(R.id.text_sub)
        TextView text_sub;
        @BindView(R.id.card_alphabet)
        public CardView card_alphabet;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
