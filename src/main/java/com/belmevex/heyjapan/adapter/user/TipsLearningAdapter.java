/*
 * Lists learning tips in a RecyclerView, each shown as styled HTML text in the app's language with
 * a favorite icon. The holder picks the text through GlobalHelper by language code and position,
 * falling back to the English text. It forwards favorite taps to the callback with the position
 * and the current like state. The adapter keeps a reference to the caller's list and is pointed at
 * a new one by setNewList or notifyPosition.
 */
package com.belmevex.heyjapan.adapter.user;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.databinding.ItemTipLearnBinding;
import com.belmevex.heyjapan.listener.TipsLearningCallBack;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import java.util.ArrayList;
import java.util.List;

public class TipsLearningAdapter extends RecyclerView.Adapter<TipsLearningAdapter.MyViewHolder> {
    private List<TipsLearningJSONObject.Tip> arrayTips;
    private final TipsLearningCallBack tipsLearningCallBack;

    public TipsLearningAdapter(List<TipsLearningJSONObject.Tip> arrayTips, TipsLearningCallBack tipsLearningCallBack) {
        this.arrayTips = arrayTips;
        this.tipsLearningCallBack = tipsLearningCallBack;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View binding inflates the item without attaching it, because RecyclerView attaches it
        // itself.
        ItemTipLearnBinding binding = ItemTipLearnBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Skips binding for positions past the end of the list, so arrayTips.get cannot throw for
        // them.
        if (position < getItemCount()) {
            holder.setupData(position, arrayTips.get(position), arrayTips, tipsLearningCallBack);
        }
    }

    @Override
    public int getItemCount() {
        return arrayTips.size();
    }

    public void setNewList(List<TipsLearningJSONObject.Tip> arrayTips) {
        this.arrayTips = arrayTips;
        notifyDataSetChanged();
    }

    /**
     * Swaps in the given list but redraws only pos, so it suits a list whose other items are
     * unchanged.
     */
    public void notifyPosition(ArrayList<TipsLearningJSONObject.Tip> arrayTips, int pos) {
        this.arrayTips = arrayTips;
        notifyItemChanged(pos);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemTipLearnBinding binding;
        private final String languageCode;
        public MyViewHolder(@NonNull ItemTipLearnBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The language code is read once for each holder, so it follows the locale in effect
            // when that holder was created.
            languageCode = itemView.getContext().getString(R.string.language_code);
        }

        public void setupData(int pos, TipsLearningJSONObject.Tip tipsLearningObject, List<TipsLearningJSONObject.Tip> arrayTips, TipsLearningCallBack tipsLearningCallBack) {
            String data = GlobalHelper.getTextTipsLanguage(languageCode, pos, arrayTips);
            // An empty translation falls back to the English text of the same tip.
            if (data.isEmpty()) data = arrayTips.get(pos).getDataEn();
            // Maps the tips' own markup to tags Html.fromHtml understands: newlines become line
            // breaks, h becomes bold, and p becomes a font tag with a fixed colour.
            data = data.replace("\n", "<br>").replace("<h>", "<b>").replace("</h>", "</b>").replace("<p>", "<font color = '#FF001F'>").replace("</p>", "</font>");
            binding.txtTipsJ.setText(Html.fromHtml(data));
            // The icon shows the like flag as it was at bind time, so the row must be rebound, for
            // example through notifyPosition, after the flag changes.
            binding.imgFavorite.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), tipsLearningObject.isLike() ? R.drawable.ic_favorite : R.drawable.ic_favorite_2));
            // The listener captures pos and the tip from this bind and also passes the holder, so
            // the callback can act on this row directly.
            binding.imgFavorite.setOnClickListener(p -> {
                tipsLearningCallBack.execute(pos, tipsLearningObject.isLike(), this);
            });
        }
    }
}
