/*
 * Shows tips as feature cards in a RecyclerView. Each bind gets the tip's text from
 * HeyJapanHelper.getTipText, falling back to its English data, and turns the tip's markup into
 * HTML. It then shows a like or dislike icon from the tip's state and wires that icon to a
 * ClickHandler. The handler carries the holder, listener, position, tip and converted text.
 */
package app.ui.adapter2;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.UpdateListener;
import app.ui.binding.FeatureCardsBinding;
import app.util2.ColorCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import java.util.List;

import lesson.ClickHandler;

public final class TipListAdapter extends RecyclerView.Adapter {
    public List tips;
    public final UpdateListener tipClickListener;

    public TipListAdapter(List list, UpdateListener updateListener) {
        this.tips = list;
        this.tipClickListener = updateListener;
    }

    @Override
    public final int getItemCount() {
        return this.tips.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TipViewHolder tipViewHolder = (TipViewHolder) holder;
        // Out-of-range positions are ignored, and the row keeps whatever it showed.
        if (position < this.tips.size()) {
            TipsLearningJSONObject.Tip tip = (TipsLearningJSONObject.Tip) this.tips.get(position);
            List list = this.tips;
            FeatureCardsBinding simpleModelView = tipViewHolder.binding;
            // The holder's empty_message string goes to getTipText together with the position and
            // the whole list.
            String str = tipViewHolder.emptyMessage;
            String text = HeyJapanHelper.getTipText(position, str, list);
            // An empty result falls back to getDataEn of the tip at the same position.
            if (text.isEmpty()) {
                text = ((TipsLearningJSONObject.Tip) list.get(position)).getDataEn();
            }
            // Replacements run in this order over the whole string. Example: "<h>Verb</h>\nUse
            // <p>desu</p>" becomes "<b>Verb</b><br>Use <font color = '#FF001F'>desu</font>" before
            // Html.fromHtml renders it.
            String replace = text.replace("\n", "<br>").replace("<h>", "<b>").replace("</h>", "</b>").replace("<p>", "<font color = '#FF001F'>").replace("</p>", "</font>");
            // The binding exposes its children as generic views, so they are cast back to the
            // ImageView and TextView found in onCreateViewHolder.
            TextView textView = (TextView) simpleModelView.secondView;
            ImageView imageView = (ImageView) simpleModelView.firstView;
            textView.setText(Html.fromHtml(replace));
            imageView.setImageDrawable(ColorCompat.getDrawable(tipViewHolder.itemView.getContext(), tip.isLike() ? R.drawable.ic_tip_like : R.drawable.ic_tip_dislike));
            // A new ClickHandler is attached on every bind, so it holds this position and the text
            // just built, not stale values from a recycled row.
            imageView.setOnClickListener(new ClickHandler(tipViewHolder, this.tipClickListener, position, tip, replace));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_feature_card, viewGroup, false);
        // missingId tracks the child looked up last, so the thrown message names the absent one.
        // The inflated root must be a RelativeButton.
        int missingId = R.id.first_view;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_view);
        if (imageView != null) {
            missingId = R.id.second_view;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_view);
            if (textView != null) {
                return new TipViewHolder(new FeatureCardsBinding((RelativeButton) view, imageView, textView, 14));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
