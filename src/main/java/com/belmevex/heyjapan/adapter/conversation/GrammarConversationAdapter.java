/*
 * Binds a mixed list of grammar entries and native ad slots into a RecyclerView. getItemViewType
 * maps each entry's type to a view type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it. Grammar rows get a title, an HTML explanation and a furigana word
 * view. Ad rows either show an ad cached on the entry or start a load whose result
 * NativeAdLoadedHandler stores back on that entry. The expandedPosition and expanded fields
 * together decide which grammar row is drawn open.
 */
package com.belmevex.heyjapan.adapter.conversation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.GradientDrawable;

import butterknife.ButterKnife;

import click.ClickDispatcher;

import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import app.furigana.WordItemView2;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GrammarConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 selects one palette for text and card backgrounds; any other value selects the alternate
     * one.
     */
    public final int colorMode;
    public final Context context;
    /**
     * Holds TheoryGrammarLessonObject.Theorize.Grammar entries; every method that reads an element
     * casts it to that type, so any other element type fails with ClassCastException.
     */
    public final ArrayList items;
    /**
     * -1 means no row is open; a row is drawn open only when its position equals this and expanded
     * is true, so both fields must change together.
     */
    public int expandedPosition = -1;
    public boolean expanded = false;

    public GrammarConversationAdapter(int colorMode, FragmentActivity context, ArrayList items) {
        this.items = items;
        this.context = context;
        this.colorMode = colorMode;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        ArrayList arrayList = this.items;
        if (((TheoryGrammarLessonObject.Theorize.Grammar) arrayList.get(i)).getType() != null) {
            int iOrdinal = 1;
            switch (((TheoryGrammarLessonObject.Theorize.Grammar) arrayList.get(i)).getType()) {
                case NATIVE_ADS:
                    iOrdinal = 2;
                case GRAMMAR:
                    return iOrdinal;
                default:
            }
        }
        return super.getItemViewType(i);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Drawable y;
        ArrayList arrayList = this.items;
        // A position past the end of the list leaves the holder untouched.
        if (i < arrayList.size()) {
            TheoryGrammarLessonObject.Theorize.Grammar grammar = (TheoryGrammarLessonObject.Theorize.Grammar) arrayList.get(i);
            // A holder of neither known class is left unbound.
            if (!(viewHolder instanceof GrammarConversationAdapter$MyViewHolder)) {
                if (viewHolder instanceof GrammarConversationAdapter$MyViewHolderNativeAds) {
                    GrammarConversationAdapter$MyViewHolderNativeAds myViewHolderNativeAds = (GrammarConversationAdapter$MyViewHolderNativeAds) viewHolder;
                    // An entry with no cached ad hides the ad view and requests one; kind 0 makes
                    // the handler store the ad on this grammar entry and show it, so later binds
                    // take the cached branch below.
                    if (grammar.getNativeAds() == null) {
                        myViewHolderNativeAds.item_native.setVisibility(8);
                        new AdLoader.Builder(this.context, "ca-app-pub-0000000000000000/0000000000").forNativeAd(new NativeAdLoadedHandler(grammar, myViewHolderNativeAds, 0)).build().loadAd(new AdRequest.Builder().build());
                        return;
                    }
                    GrammarConversationAdapter$MyViewHolderNativeAds.showNativeAd(myViewHolderNativeAds, grammar.getNativeAds(), myViewHolderNativeAds.item_native, myViewHolderNativeAds);
                    return;
                }
                return;
            }
            GrammarConversationAdapter$MyViewHolder myViewHolder = (GrammarConversationAdapter$MyViewHolder) viewHolder;
            if (!grammar.getGrammar().isEmpty()) {
                myViewHolder.txt_grammar.setVisibility(0);
                // The reluctant pattern deletes each shortest run from '<' to 'd>', e.g. "A<xd>B"
                // becomes "AB".
                myViewHolder.txt_grammar.setText(grammar.getGrammar().replaceAll("<.*?d>", ""));
            } else {
                myViewHolder.txt_grammar.setVisibility(8);
            }
            // Turns h tags into bold and newlines into <br> so that Html.fromHtml keeps the line
            // breaks.
            String strReplace = grammar.getExplainGrammar().trim().replace("<h>", "<b>").replace("</h>", "</b>").replace("\n", "<br>");
            // the first $...$ span is shown bold italic
            Matcher matcher = Pattern.compile("\\$.*?\\$").matcher(strReplace);
            if (matcher.find()) {
                // replace swaps every occurrence of this exact span text, so in "use $kara$ after
                // $kara$" both are bolded, while a later span with different text keeps its dollar
                // signs.
                String strGroup = matcher.group();
                strReplace = strReplace.replace(strGroup, "<i><b>" + strGroup.replace("$", "") + "</b></i>");
            }
            myViewHolder.txt_vietsub.setText(Html.fromHtml(strReplace));
            String strTrim = grammar.getKanji() != null ? grammar.getKanji().trim() : "";
            String strTrim2 = grammar.getKana() != null ? grammar.getKana().trim() : "";
            String strTrim3 = grammar.getRomaji() != null ? grammar.getRomaji().trim() : "";
            // Clearing first stops a recycled holder from stacking word views left from earlier
            // rows.
            myViewHolder.fl_value.removeAllViews();
            // With a null context the word view, the open state and the click listener are all
            // skipped.
            if (this.context != null) {
                WordItemView2 wordItemView2 = new WordItemView2(this.context, strTrim, strTrim2, strTrim3, true, null);
                // Black text for colorMode 0 and white otherwise, given as ARGB ints.
                wordItemView2.setTextColor(this.colorMode == 0 ? -16777216 : -1);
                myViewHolder.fl_value.addView(wordItemView2);
                // The closed state is applied first and reverted only in the open branch:
                // explanation hidden, txt_explain_grammar shown.
                myViewHolder.ima_more_down.setImageResource(2131231600);
                myViewHolder.txt_vietsub.setVisibility(8);
                myViewHolder.txt_explain_grammar.setVisibility(0);
                Context context = myViewHolder.itemView.getContext();
                // Density turns the 10dp value passed to the background builder into pixels, e.g.
                // density 3.0 passes 30.
                float f = context.getResources().getDisplayMetrics().density;
                // Uses the holder's adapter position rather than i, so the open row is matched
                // against where the holder currently sits.
                int adapterPosition = myViewHolder.getAdapterPosition();
                int i2 = this.colorMode;
                if (this.expandedPosition != adapterPosition || !this.expanded) {
                    View view = myViewHolder.card_gram;
                    if (i2 == 0) {
                        y = android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(context, 2131099783, null, null, null, null, f * 10.0f, null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT);
                    } else {
                        y = android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(context, 2131099713, null, null, null, null, f * 10.0f, null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT);
                    }
                    view.setBackground(y);
                } else {
                    myViewHolder.ima_more_down.setImageResource(2131231601);
                    myViewHolder.txt_vietsub.setVisibility(0);
                    myViewHolder.txt_explain_grammar.setVisibility(8);
                    myViewHolder.card_gram.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(context, 2131099748, null, null, null, null, f * 10.0f, null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT));
                }
                // ClickDispatcher receives this adapter and the holder with code 16; the listener
                // is replaced on every bind.
                myViewHolder.itemView.setOnClickListener(new ClickDispatcher(16, this, myViewHolder));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(viewGroup.getContext());
        // View type 2 from getItemViewType gets the ad layout; 1, 0 and any other value get the
        // grammar layout.
        if (i == 2) {
            View inflate = layoutInflaterFrom.inflate(2131559018, viewGroup, false);
            GrammarConversationAdapter$MyViewHolderNativeAds myViewHolderNativeAds = new GrammarConversationAdapter$MyViewHolderNativeAds(inflate);
            ButterKnife.bind(myViewHolderNativeAds, inflate);
            // 12dp converted to pixels and stored on the ad holder.
            myViewHolderNativeAds.spacingPx = (int) HeyJapanHelper.dpToPx(inflate.getContext(), 12.0f);
            return myViewHolderNativeAds;
        }
        View inflate2 = layoutInflaterFrom.inflate(2131559065, viewGroup, false);
        GrammarConversationAdapter$MyViewHolder myViewHolder = new GrammarConversationAdapter$MyViewHolder(inflate2);
        ButterKnife.bind(myViewHolder, inflate2);
        return myViewHolder;
    }
}
