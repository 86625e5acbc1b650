/*
 * RecyclerView adapter that shows grammar entries and native ad rows from one list, capped at
 * maxCount rows. getItemViewType maps each entry's type to 1 for grammar and 2 for ads.
 * onCreateViewHolder inflates the ad layout for 2 and a grammar row for anything else, and
 * onBindViewHolder fills whichever holder arrives. A grammar row shows either its grammar text or
 * a kanji, kana and romaji card, plus an explanation that expands only for the selected position
 * while highlighted is set. Save-icon taps go to the ItemChangeListener, and an ad row starts an
 * ad load when its entry has no ad yet.
 */
package app.grammar;

import com.belmevex.heyjapan.R;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ItemChangeListener;
import app.conversation.DelayedAction;
import app.furigana.WordCardView;
import app.ui.binding.FeatureScreenBinding;
import app.ui.binding.ItemLayoutBinding;
import app.util2.ColorCompat;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.android.exoplayer2.analytics.AdapterRowAction;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.unity3d.ads.core.data.datasource.GrammarRowTapAction;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GrammarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list whose elements are cast to Grammar on every access, so any other element type
     * throws ClassCastException.
     */
    public List items;
    public final ItemChangeListener callback;
    /**
     * Zero or a negative value means no cap.
     */
    public final int maxCount;
    /**
     * Passed to GrammarItemClickListener as its clickable flag, so while it is false, taps on the
     * save icon are ignored.
     */
    public boolean animateItems = true;
    /**
     * The value -1 matches no position, so at first no row is expanded.
     */
    public int selectedPosition = -1;
    /**
     * A row can show its expanded explanation only while this is true and its position equals
     * selectedPosition.
     */
    public boolean highlighted = false;

    public GrammarAdapter(List items, ItemChangeListener callback, int maxCount){
        this.items = items;
        this.callback = callback;
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with maxCount 3 gives 3 rows, and maxCount 0 gives 10.
        return maxCount > 0 ? Math.min(this.items.size(), maxCount) : this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // A null type, or a type other than GRAMMAR or NATIVE_ADS, falls through to the default
        // view type, which onCreateViewHolder builds as a grammar row.
        TheoryGrammarLessonObject.Theorize.Grammar item = (TheoryGrammarLessonObject.Theorize.Grammar) items.get(i);
        if (item.getType() != null) {
            switch (((TheoryGrammarLessonObject.Theorize.Grammar) items.get(i)).getType()) {
                case GRAMMAR:
                    return 1;
                case NATIVE_ADS:
                    return 2;
            }
        }
        return super.getItemViewType(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Positions past the cap are left unbound.
        if (i < getItemCount()) {
            TheoryGrammarLessonObject.Theorize.Grammar item = (TheoryGrammarLessonObject.Theorize.Grammar) this.items.get(i);
            if (holder instanceof GrammarItemViewHolder) {
                GrammarItemViewHolder grammarItemViewHolder = (GrammarItemViewHolder) holder;
                int selected = this.selectedPosition;
                boolean isHighlighted = this.highlighted;
                boolean isAnimated = this.animateItems;
                // Built on every bind and handed to the main view's DelayedAction below, together
                // with the position.
                GrammarRowTapAction expandAction = new GrammarRowTapAction(this, 5);
                FeatureScreenBinding binding = grammarItemViewHolder.binding;
                // A saved entry gets the saved icon. Otherwise the unsaved icon follows the theme,
                // with value 0 giving the light variant.
                if (item.isSave()) {
                    ((ImageView) binding.secondItem).setImageResource(R.drawable.saved_drawable);
                } else {
                    ((ImageView) binding.secondItem).setImageResource(AppPreferences.getInstance().getThemeValue() == 0 ? R.drawable.unsaved_light_drawable : R.drawable.unsaved_dark_drawable);
                }

                String grammarString = null;

                // With no grammar text, the text view is hidden and a word card is built instead.
                // Null kanji, kana or romaji become empty strings, and the rest are trimmed.
                if (item.getGrammar() == null || item.getGrammar().isEmpty()){
                    ((TextView) binding.thirdView).setVisibility(View.GONE);
                    ((FlowLayout) binding.firstView).setVisibility(View.VISIBLE);

                    String kanji = "";
                    String kana = "";
                    String romaji = "";

                    if (item.getKanji() != null){
                        kanji = item.getKanji().trim();
                    }

                    if (item.getKana() != null){
                        kana = item.getKana().trim();
                    }

                    if (item.getRomaji() != null){
                        romaji = item.getRomaji().trim();
                    }

                    ((FlowLayout) binding.firstView).removeAllViews();
                    // The layout was cleared just before this, so a recycled row holds only this
                    // one card.
                    WordCardView wordCardView = new WordCardView(grammarItemViewHolder.itemView.getContext(), kanji, kana, romaji);
                    wordCardView.setMarginTop((int) HeyJapanHelper.dpToPx(grammarItemViewHolder.itemView.getContext(), 12.0F));
                    // The text color is chosen by theme value: 0 gives one color resource and any
                    // other value gives the second.
                    wordCardView.setTextColor(ColorCompat.getColor(grammarItemViewHolder.itemView.getContext(),AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778));
                    ((FlowLayout) binding.firstView).addView(wordCardView);
                }
                else{
                    ((TextView) binding.thirdView).setText(item.getGrammar().replaceAll("<.*?d>", ""));
                    ((TextView) binding.thirdView).setVisibility(View.VISIBLE);
                    ((FlowLayout) binding.firstView).setVisibility(View.GONE);
                }

                if (item.getExplainGrammar() != null) {
                    // Converts the explanation to HTML markup: "a<h>b</h>\nc" becomes
                    // "a<b>b</b><br>c".
                    grammarString = item.getExplainGrammar().trim().replace("<h>", "<b>").replace("</h>", "</b>").replace("\n", "<br>");
                }

                // A missing explanation becomes an empty string, which the later checks treat as
                // having no explanation.
                if (grammarString == null) {
                    grammarString = "";
                }
                // Only the first non-greedy $...$ span is found, but replace rewrites every copy
                // of that exact text. For example, "x $te$ y" becomes "x <i><b>te</b></i> y",
                // while a second, different span keeps its dollar signs.
                Matcher matcher = Pattern.compile("\\$.*?\\$").matcher(grammarString);
                if (matcher.find()) {
                    String group = matcher.group();
                    grammarString = grammarString.replace(group, "<i><b>" + group.replace("$", "") + "</b></i>");
                }
                TextView explainView = (TextView) binding.fourthView;
                ImageView chevronView = (ImageView) binding.firstItem;
                TextView hintView = (TextView) binding.secondView;

                // The row is reset to its collapsed state on every bind, because recycled holders
                // keep whatever a previous bind left.
                explainView.setText(Html.fromHtml(grammarString));
                chevronView.setImageResource(2131231600);
                explainView.setVisibility(View.GONE);

                // The hint shows whenever there is an explanation to expand.
                if (!grammarString.isEmpty()) {
                    hintView.setVisibility(View.VISIBLE);
                } else {
                    hintView.setVisibility(View.GONE);
                }

                // An empty explanation hides both the explanation and the hint. A non-empty one
                // expands only when highlighted is set and selected equals i. For example, with
                // selectedPosition 2, row 2 swaps the chevron, shows the explanation and hides the
                // hint, while row 3 stays collapsed.
                if (grammarString.isEmpty() || isHighlighted) {
                    if (!grammarString.isEmpty()) {
                        if (selected == i) {
                            chevronView.setImageResource(2131231601);
                            explainView.setVisibility(View.VISIBLE);
                            hintView.setVisibility(View.GONE);
                        }
                    } else {
                        explainView.setVisibility(View.GONE);
                        hintView.setVisibility(View.GONE);
                    }
                }
                ((RelativeButton) binding.mainView).applyStyle(new DelayedAction(expandAction, i, !grammarString.isEmpty()));
                ((ImageView) binding.secondItem).setOnClickListener(new GrammarItemClickListener(grammarItemViewHolder, isAnimated, this.callback, i));
            } else if (holder instanceof NativeAdViewHolder) {
                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
                ItemLayoutBinding itemLayoutBinding = nativeAdViewHolder.binding;
                // With no stored ad, the ad view is hidden and a load starts whose result goes to
                // an AdapterRowAction given this holder and item. The method returns without
                // binding anything.
                if (item.getNativeAds() == null) {
                    ((NativeAdView) itemLayoutBinding.overlayView).setVisibility(View.GONE);
                    new AdLoader.Builder(nativeAdViewHolder.itemView.getContext(), "ca-app-pub-0000000000000000/0000000000").forNativeAd(new AdapterRowAction(3, nativeAdViewHolder, item)).build().loadAd(new AdRequest.Builder().build());
                    return;
                }
                // An ad already stored on the entry is bound straight into the ad view.
                nativeAdViewHolder.bindNativeAd(item.getNativeAds(), (NativeAdView) itemLayoutBinding.overlayView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // View type 2 gets the ad layout. Types 0 and 1 both get the grammar row.
        if (i == 2) {
            return new NativeAdViewHolder(ItemLayoutBinding.inflateNativeAd(inflater, viewGroup));
        }
        View view = inflater.inflate(R.layout.item_grammar, viewGroup, false);
        // Id reported in the error when a required child view is missing
        int missingId = R.id.header_view;
        FlowLayout headerView = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.header_view);
        // Each step first sets missingId to the next id and then looks it up, so when a lookup
        // fails, the exception names the first absent child.
        if (headerView != null) {
            missingId = R.id.first_object;
            ImageView firstObject = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_object);
            if (firstObject != null) {
                missingId = R.id.second_object;
                ImageView secondObject = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_object);
                if (secondObject != null) {
                    missingId = 2131364639;
                    // These three children must exist, but they are only checked, not kept in the
                    // binding.
                    if ((LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131364639) != null) {
                        missingId = 2131365134;
                        if ((RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131365134) != null) {
                            missingId = 2131365135;
                            if ((RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131365135) != null) {
                                missingId = R.id.third_view;
                                TextView thirdView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.third_view);
                                if (thirdView != null) {
                                    missingId = R.id.fourth_view_142e;
                                    TextView fourthView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.fourth_view_142e);
                                    if (fourthView != null) {
                                        missingId = R.id.button_view_1468;
                                        TextView buttonView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.button_view_1468);
                                        if (buttonView != null) {
                                            // The root must be a RelativeButton. It goes into the
                                            // binding twice, once as root and once as the main
                                            // view that onBindViewHolder styles.
                                            RelativeButton root = (RelativeButton) view;
                                            FeatureScreenBinding binding = new FeatureScreenBinding(root, headerView, firstObject,
                                                    secondObject, thirdView, fourthView, buttonView, root, 14);
                                            return new GrammarItemViewHolder(binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id is turned into its resource name for the message, and the failure is thrown as a
        // NullPointerException.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
