/*
 * Holds a FeatureCardsBinding whose root must be a RelativeButton. It reads the empty_message
 * string once at construction, and TipListAdapter passes it to HeyJapanHelper.getTipText on each
 * bind.
 */
package app.ui.adapter2;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FeatureCardsBinding;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;

public final class TipViewHolder extends RecyclerView.ViewHolder {
    public final FeatureCardsBinding binding;
    public final String emptyMessage;

    public TipViewHolder(FeatureCardsBinding featureCardsBinding) {
        super((RelativeButton) featureCardsBinding.rootGroup);
        this.binding = featureCardsBinding;
        this.emptyMessage = this.itemView.getContext().getString(R.string.empty_message);
    }
}
