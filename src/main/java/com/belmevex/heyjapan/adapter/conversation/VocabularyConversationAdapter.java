/*
 * Shows the vocabulary entries and native ad slots of one conversation lesson. Word rows render
 * the term with furigana, its meaning, an optional Vietnamese phonetic line, the bookmark state,
 * notes and the first example sentence. Each row wires separate click listeners for saving,
 * speaking, expanding, the more icon and notes, each built with this adapter and the row position.
 * Ad rows show an ad cached on the entry or request one through NativeAdLoadedHandler. Only one
 * row is open at a time, given by expandedPosition together with expanded.
 */
package com.belmevex.heyjapan.adapter.conversation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.GradientDrawable;

import bookmark.SaveWordClickListener;

import butterknife.ButterKnife;

import app.callbacks3.IndexListener;
import app.callbacks3.MarkerListener;
import app.callbacks3.ValueListener;

import clicks.PositionClickListener;

import com.belmevex.heyjapan.fragment.conversation.VocabularyConversationFragment;
import com.belmevex.heyjapan.fragment.conversation.WordMarkerListener;
import com.belmevex.heyjapan.new_jlpt.model.Result;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import app.conversation.adapter.AnswerOptionClickListener;
import app.conversation.adapter.ToggleClickListener;

import app.furigana.WordItemView2;

import java.util.ArrayList;

import app.support3.AppHelpers;

public final class VocabularyConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds TheoryWordLessonObject.Theorize.Word entries; getItemViewType and onBindViewHolder
     * both cast elements to that type.
     */
    public final ArrayList items;
    public final MarkerListener wordListener;
    public final Activity activity;
    public final int colorMode;
    public final ValueListener saveListener;
    /**
     * The same fragment type is passed three times, as save, fragment and click listener, and the
     * constructor keeps each in its own field.
     */
    public final VocabularyConversationFragment fragmentListener;
    public final IndexListener clickListener;
    public final String language;
    /**
     * -1 marks that no row is open; a row renders open only when its position equals this and
     * expanded is true.
     */
    public int expandedPosition = -1;
    public boolean expanded = false;

    public VocabularyConversationAdapter(ArrayList arrayList, WordMarkerListener wordSelectionListener2, FragmentActivity activity, int i, VocabularyConversationFragment saveListener2, VocabularyConversationFragment fragmentListener, VocabularyConversationFragment clickListener2) {
        this.items = arrayList;
        this.wordListener = wordSelectionListener2;
        this.activity = activity;
        this.colorMode = i;
        this.saveListener = saveListener2;
        this.fragmentListener = fragmentListener;
        this.clickListener = clickListener2;
        // Read once from a string resource; the phonetic line below appears only when it equals
        // "vi".
        this.language = activity.getResources().getString(2131953019);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        ArrayList arrayList = this.items;
        if (((TheoryWordLessonObject.Theorize.Word) arrayList.get(i)).getType() != null) {
            int iOrdinal = 3;
            switch (((TheoryWordLessonObject.Theorize.Word) arrayList.get(i)).getType()) {
                case NATIVE_ADS:
                    iOrdinal = 2;
                case VOCABULARY:
                    return iOrdinal;
                default:
            }
        }
        return super.getItemViewType(i);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Drawable drawableY;
        VocabularyConversationAdapter vocabularyConversationAdapter;
        ArrayList arrayList = this.items;
        if (i < arrayList.size()) {
            if (viewHolder instanceof VocabularyConversationAdapter$MyViewHolder) {
                VocabularyConversationAdapter$MyViewHolder myViewHolder = (VocabularyConversationAdapter$MyViewHolder) viewHolder;
                TheoryWordLessonObject.Theorize.Word word = (TheoryWordLessonObject.Theorize.Word) arrayList.get(i);
                // Saved words get the filled bookmark whatever the colorMode; unsaved words get an
                // outline icon chosen by colorMode.
                if (word.isSave()) {
                    myViewHolder.ima_save.setImageDrawable(myViewHolder.ic_bookmark1);
                } else {
                    myViewHolder.ima_save.setImageDrawable(this.colorMode == 0 ? myViewHolder.ic_bookmark : myViewHolder.ic_bookmark3);
                }
                Context context = myViewHolder.itemView.getContext();
                float f = context.getResources().getDisplayMetrics().density;
                View view = myViewHolder.view_dot;
                Integer numValueOf = Integer.valueOf(this.colorMode == 0 ? 2131099774 : 2131099783);
                Float f2 = 1.0f * f;
                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                // The dot gets a square background in a colorMode colour, with 1dp scaled to
                // pixels by density.
                view.setBackground(android.support.v4.media.session.ShapeBackgrounds.squareFromColorRes(context, null, null, numValueOf, null, f2, orientation));
                String word2 = word.getWord() != null ? word.getWord() : "";
                String kana = word.getKana() != null ? word.getKana() : "";
                String romaji = word.getRomaji() != null ? word.getRomaji() : "";
                // Both frames are cleared before views are added, so a recycled holder never shows
                // a previous row's word or example.
                myViewHolder.fl_value_word.removeAllViews();
                WordItemView2 wordItemView2 = new WordItemView2(this.activity, word2, kana, romaji, true, null);
                wordItemView2.setTextColor(this.colorMode == 0 ? myViewHolder.colorGreen : myViewHolder.colorWhite);
                // 8388611 is Gravity.START, so text aligns to the start edge in both left-to-right
                // and right-to-left layouts.
                wordItemView2.setGravity(8388611);
                wordItemView2.updateTextSizes();
                myViewHolder.fl_value_word.addView(wordItemView2);
                myViewHolder.txt_vietsub.setTextSize(AppHelpers.offsetByCounter(13));
                myViewHolder.txt_vietsub.setText(word.getMean() != null ? word.getMean() : "");
                // z is true only for a non-null, non-empty results list; it drives the example
                // button, the example views and the speak listener below.
                boolean z = word.getResults() != null && !word.getResults().isEmpty();
                myViewHolder.txt_show_example.setVisibility(z ? 0 : 8);
                myViewHolder.fl_value.removeAllViews();
                if (z) {
                    // Only the first result is bound here as the example.
                    Result result = (Result) word.getResults().get(0);
                    String transcription = result.getTranscription() != null ? result.getTranscription() : "";
                    String meanResult = result.getMeanResult() != null ? result.getMeanResult() : "";
                    String contentResult = result.getContentResult() != null ? result.getContentResult() : "";
                    String romajiResult = result.getRomajiResult() != null ? result.getRomajiResult() : "";
                    // The content goes on top, with the transcription as its reading plus romaji,
                    // mirroring the word view above.
                    WordItemView2 wordItemView22 = new WordItemView2(this.activity, contentResult, transcription, romajiResult, true, null);
                    wordItemView22.setTextColor(this.colorMode == 0 ? myViewHolder.colorGreen : myViewHolder.colorWhite);
                    wordItemView22.setGravity(8388611);
                    myViewHolder.fl_value.addView(wordItemView22);
                    if (meanResult != null) {
                        myViewHolder.txt_explain.setVisibility(0);
                        myViewHolder.txt_explain.setText(Html.fromHtml(meanResult));
                        myViewHolder.txt_explain.setTextSize(AppHelpers.offsetByCounter(13));
                    }
                }
                // The Vietnamese phonetic line needs both a non-empty word and the "vi" language
                // string.
                if (!word2.isEmpty() && this.language.equals("vi")) {
                    myViewHolder.txt_phonic.setVisibility(0);
                    myViewHolder.txt_phonic.setText(DrawableHelper.toPhonic(word2));
                } else {
                    myViewHolder.txt_phonic.setVisibility(8);
                }
                vocabularyConversationAdapter = this;
                // Rows with examples show either the open example block or the show-example
                // button, depending on the open state; rows without examples hide both, overriding
                // the visibility set earlier.
                if (z) {
                    if (this.expandedPosition == i && this.expanded) {
                        myViewHolder.line_example.setVisibility(0);
                        myViewHolder.txt_show_example.setVisibility(8);
                    } else {
                        myViewHolder.line_example.setVisibility(8);
                        myViewHolder.txt_show_example.setVisibility(0);
                    }
                } else {
                    myViewHolder.txt_show_example.setVisibility(8);
                    myViewHolder.line_example.setVisibility(8);
                }
                // The open row gets the more icon and a highlight background, while closed rows
                // get a colorMode background; each passes 10dp scaled by density, e.g. 30 at
                // density 3.0.
                if (this.expandedPosition == i && this.expanded) {
                    myViewHolder.txt_notes.setVisibility(8);
                    myViewHolder.img_more.setVisibility(0);
                    myViewHolder.card_voca.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(context, 2131099748, null, null, null, null, 10.0f * f, null, null, null, null, orientation));
                } else {
                    myViewHolder.txt_notes.setVisibility(8);
                    myViewHolder.img_more.setVisibility(8);
                    View view2 = myViewHolder.card_voca;
                    if (vocabularyConversationAdapter.colorMode == 0) {
                        drawableY = android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(context, 2131099783, null, null, null, null, 10.0f * f, null, null, null, null, orientation);
                    } else {
                        drawableY = android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(context, 2131099713, null, null, null, null, 10.0f * f, null, null, null, null, orientation);
                    }
                    view2.setBackground(drawableY);
                }
                // An entry with neither word nor kana hides the more icon, even on the open row.
                if (word2.isEmpty() && kana.isEmpty()) {
                    myViewHolder.img_more.setVisibility(8);
                }
                // The note icon appears only on the open row.
                myViewHolder.img_note.setVisibility((expandedPosition == i && expanded) ? 0 : 8);
                // Empty notes clear the text, so a recycled holder shows the underlined add_notes
                // hint instead of a previous row's notes.
                if (word.getString_notes() == null || word.getString_notes().isEmpty()) {
                    myViewHolder.txt_notes.setText("");
                    myViewHolder.txt_notes.setHint(Html.fromHtml("<u>" + myViewHolder.add_notes + "</u>"));
                } else {
                    myViewHolder.txt_notes.setText(word.getString_notes());
                    myViewHolder.txt_notes.setTextSize(AppHelpers.offsetByCounter(13));
                }
                // Every listener is rebuilt on each bind, so it captures this row's entry,
                // position and example flag.
                myViewHolder.ima_save.setOnClickListener(new SaveWordClickListener(vocabularyConversationAdapter, word, i));
                myViewHolder.line_speaker.setOnClickListener(new PositionClickListener(vocabularyConversationAdapter, word, i));
                myViewHolder.line_speaker3.setOnClickListener(new app.conversation.adapter.VocabularyWordSpeakListener(vocabularyConversationAdapter, z, word, i, myViewHolder));
                // The toggle receives z along with the position.
                myViewHolder.card_voca.setOnClickListener(new ToggleClickListener(vocabularyConversationAdapter, z, i));
                myViewHolder.img_more.setOnClickListener(new VocabularyMoreClickListener(vocabularyConversationAdapter, myViewHolder, word2, kana));
                myViewHolder.txt_notes.setOnClickListener(new VocabularyNoteClickListener(vocabularyConversationAdapter, myViewHolder, i, 0));
                myViewHolder.img_note.setOnClickListener(new VocabularyNoteClickListener(vocabularyConversationAdapter, myViewHolder, i, 1));
                return;
            }
            // Ad rows follow the same cache-or-load path as the grammar adapter, with kind 1
            // telling the handler to store the ad on a word entry.
            if (viewHolder instanceof VocabularyConversationAdapter$MyViewHolderNativeAds) {
                VocabularyConversationAdapter$MyViewHolderNativeAds myViewHolderNativeAds = (VocabularyConversationAdapter$MyViewHolderNativeAds) viewHolder;
                TheoryWordLessonObject.Theorize.Word word3 = (TheoryWordLessonObject.Theorize.Word) arrayList.get(i);
                if (word3.getNativeAds() == null) {
                    myViewHolderNativeAds.item_native.setVisibility(8);
                    new AdLoader.Builder(this.activity, "ca-app-pub-0000000000000000/0000000000").forNativeAd(new NativeAdLoadedHandler(word3, myViewHolderNativeAds, 1)).build().loadAd(new AdRequest.Builder().build());
                    return;
                }
                VocabularyConversationAdapter$MyViewHolderNativeAds.showNativeAd(myViewHolderNativeAds, word3.getNativeAds(), myViewHolderNativeAds.item_native, myViewHolderNativeAds);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(viewGroup.getContext());
        // Every view type except 2, including 3 and 0, gets the word layout.
        if (i != 2) {
            View inflate = layoutInflaterFrom.inflate(2131559253, viewGroup, false);
            VocabularyConversationAdapter$MyViewHolder myViewHolder = new VocabularyConversationAdapter$MyViewHolder(inflate);
            ButterKnife.bind(myViewHolder, inflate);
            return myViewHolder;
        }
        return new VocabularyConversationAdapter$MyViewHolderNativeAds(layoutInflaterFrom.inflate(2131559018, viewGroup, false));
    }
}
