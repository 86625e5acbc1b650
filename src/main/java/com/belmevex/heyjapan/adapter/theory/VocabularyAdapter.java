/*
 * Feeds a RecyclerView with a list of lesson words in which some entries stand for native ad
 * slots. getItemViewType maps each entry's type to a view type, and onCreateViewHolder inflates
 * either the vocabulary card or the ad card. onBindViewHolder fills the card and wires click
 * listeners that hand the word and position back to the callbacks given to the constructor. The
 * fields prevItem and isShow, shared by all rows, mark the single expanded card; tapping a card
 * that has an example updates them and redraws the whole list. An ad row whose entry has no ad
 * requests one and keeps it on the entry.
 */
package com.belmevex.heyjapan.adapter.theory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VocabularyCallBack;
import com.belmevex.heyjapan.listener.VocabularyCallBack2;
import com.belmevex.heyjapan.new_jlpt.model.Result;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.MiniKanjiHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView_4;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public class VocabularyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps the caller's ArrayList reference rather than a copy; setNewList and
     * notifyPos replace the reference.
     */
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private final VocabularyCallBack2 vocabularyCallBack;

    private final Activity context;
    /**
     * 0 picks light drawables and dark text throughout onBindViewHolder; any other value picks
     * night drawables and white text.
     */
    private final int themeID;
    /**
     * Extra text size in sp, added to the 13sp base of the meaning, explanation and notes texts
     * and passed as the second argument to each flow view's updateTextSize.
     */
    private final int do_lech;

    /**
     * Position of the card last tapped open, or -1 for none; a card counts as expanded only when
     * its position equals prevItem and isShow is true.
     */
    private int prevItem = -1;
    /**
     * Open flag for prevItem; tapping the same card again flips it.
     */
    private boolean isShow = false;

    /**
     * Used only to choose between the two night backgrounds of a collapsed card.
     */
    private final boolean isFragmentUser;
    /**
     * Value of the language string resource, read once here; "vi" turns on the phonic line.
     */
    private final String language;

    private final StringCallback clickDetailListener;
    private final IntegerCallback addNotesCallback;
    private final VocabularyCallBack sentenceCallback;
    private final IntegerCallback writingCallback;
    private final IntegerCallback clearNoteCallback;

    /**
     * clickMoreListener is stored as clickDetailListener and fired from the more button.
     * addNotesCallback, sentenceCallback, writingCallback and clearNoteCallback are null-checked
     * before use, but vocabularyCallBack and clickDetailListener are called directly, so those two
     * must be non-null.
     */
    public VocabularyAdapter(ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord, VocabularyCallBack2 vocabularyCallBack, Activity context, int themeID, boolean isFragmentUser, int do_lech, StringCallback clickMoreListener, IntegerCallback addNotesCallback, VocabularyCallBack sentenceCallback, IntegerCallback writingCallback, IntegerCallback clearNoteCallback) {
        this.arrayWord = arrayWord;
        this.vocabularyCallBack = vocabularyCallBack;
        this.context = context;
        this.themeID = themeID;
        this.do_lech = do_lech;
        this.isFragmentUser = isFragmentUser;
        this.clickDetailListener = clickMoreListener;
        this.addNotesCallback = addNotesCallback;
        this.sentenceCallback = sentenceCallback;
        this.writingCallback = writingCallback;
        this.clearNoteCallback = clearNoteCallback;
        language = context.getResources().getString(R.string.language);
    }

    @Override
    public int getItemViewType(int position) {
        // Entries with no type fall back to the default view type 0, which onCreateViewHolder also
        // inflates as a vocabulary card; only 2 yields the ad layout.
        if (arrayWord.get(position).getType() != null) {
            switch (arrayWord.get(position).getType()) {
                case VOCABULARY:
                    return 3;
                case NATIVE_ADS:
                    return 2;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Vocabulary card holder; ButterKnife.bind in the constructor fills every view, color,
     * drawable and string field.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_voca)
        CardView card_voca;

        @BindView(R.id.line_speaker)
        LinearLayout line_speaker;
        @BindView(R.id.ima_speaker)
        public ImageView ima_speaker;

        @BindView(R.id.line_speaker3)
        LinearLayout line_speaker3;
        @BindView(R.id.ima_speaker3)
        public ImageView ima_speaker3;

        @BindView(R.id.ima_save)
        public ImageView ima_save;

        @BindView(R.id.fl_value_word)
        FlowLayout fl_value_word;
        @BindView(R.id.txt_phonic)
        TextView txt_phonic;
        @BindView(R.id.txt_vietsub)
        TextView txt_vietsub;

        @BindView(R.id.txt_show_example)
        TextView txt_show_example;

        @BindView(R.id.line_example)
        LinearLayout line_example;
        @BindView(R.id.fl_value)
        FlowLayout fl_value;

        @BindView(R.id.txt_explain)
        TextView txt_explain;

        @BindView(R.id.img_more)
        ImageView img_more;

        @BindView(R.id.relative_content)
        RelativeLayout relative_content;

        @BindView(R.id.img_note)
        ImageView img_note;

        @BindView(R.id.txt_notes)
        TextView txt_notes;

        @BindView(R.id.view_dot)
        View view_dot;

        @BindView(R.id.relative_note)
        RelativeLayout relative_note;

        @BindView(R.id.iv_clear_note)
        ImageView iv_clear_note;

        @BindColor(R.color.colorGreen_6)
        int colorGreen_6;
        @BindColor(R.color.colorWhite)
        int colorWhite;
        @BindColor(R.color.colorTextBlack)
        int colorTextBlack;

        @BindDrawable(R.drawable.ic_speaker_green)
        Drawable ic_speaker_green;
        @BindDrawable(R.drawable.ic_speaker_2_green)
        Drawable ic_speaker_2_green;
        @BindDrawable(R.drawable.ic_speaker_3_green)
        Drawable ic_speaker_3_green;

        @BindDrawable(R.drawable.ic_bookmark1)
        Drawable ic_bookmark1;
        @BindDrawable(R.drawable.ic_bookmark)
        Drawable ic_bookmark;
        @BindDrawable(R.drawable.ic_bookmark3)
        Drawable ic_bookmark3;

        @BindDrawable(R.drawable.bg_button_white_17_light)
        Drawable bg_button_white_17_light;
        @BindDrawable(R.drawable.bg_button_white_17_night)
        Drawable bg_button_white_17_night;
        @BindDrawable(R.drawable.bg_button_white_9_night)
        Drawable bg_button_white_9_night;

        @BindDrawable(R.drawable.bg_button_green_22)
        Drawable bg_button_white_13_light;

        @BindDrawable(R.drawable.bg_button_white_4_night)
        Drawable bg_button_white_4_night;

        @BindDrawable(R.drawable.bg_button_white_4_light)
        Drawable bg_button_white_4_light;

        @BindString(R.string.add_notes)
        String add_notes;

        private String mean;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Stores the meaning and shows it in txt_vietsub in one step.
         */
        private void setMean(String mean) {
            this.mean = mean;
            txt_vietsub.setText(mean);
        }

    }

    /**
     * Ad card holder; it renders a NativeAd into its NativeAdView and sets the card's margins once
     * an ad is shown.
     */
    public static class MyViewHolderNativeAds extends RecyclerView.ViewHolder {

        @BindView(R.id.ad_media_native)
        MediaView ad_media;

        @BindView(R.id.ad_headline)
        TextView ad_headline;
        @BindView(R.id.card_native_ads)
        CardView card_native_ads;

        @BindView(R.id.ad_body)
        TextView ad_body;

        @BindView(R.id.ad_call_to_action)
        Button ad_call_to_action;

        @BindView(R.id.ad_app_icon)
        ImageView ad_app_icon;

        @BindView(R.id.ad_price)
        TextView ad_price;

        @BindView(R.id.ad_stars)
        RatingBar ad_stars;

        @BindView(R.id.ad_store)
        TextView ad_store;

        @BindView(R.id.ad_advertiser)
        TextView ad_advertiser;

        @BindView(R.id.item_native)
        NativeAdView item_native;

        @BindDrawable(R.drawable.bg_button_green_18_light)
        Drawable bg_button_green_18_light;

        private final int dp_12;

        public MyViewHolderNativeAds(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // 12dp in pixels, computed once per holder and used for all four card margins.
            dp_12 = (int) GlobalHelper.convertDpToPixel(12, view.getContext());
        }

        /**
         * Registers each asset view with the NativeAdView, copies every available asset into it,
         * and calls setNativeAd only after that, so the ad is attached to views that already hold
         * its content.
         */
        private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, MyViewHolderNativeAds nativeAdsHolder) {
            adView.setMediaView(nativeAdsHolder.ad_media);

            adView.setHeadlineView(nativeAdsHolder.ad_headline);

            adView.setBodyView(nativeAdsHolder.ad_body);

            adView.setCallToActionView(nativeAdsHolder.ad_call_to_action);

            adView.setIconView(nativeAdsHolder.ad_app_icon);

            adView.setPriceView(nativeAdsHolder.ad_price);

            adView.setStarRatingView(nativeAdsHolder.ad_stars);

            adView.setStoreView(nativeAdsHolder.ad_store);

            adView.setAdvertiserView(nativeAdsHolder.ad_advertiser);

            // The headline is always set. Media is set only when the ad has media content.
            if (adView.getHeadlineView() != null) {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }
            if (adView.getMediaView() != null && nativeAd.getMediaContent() != null) {
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            }

            // A missing text asset becomes INVISIBLE and keeps its space in the layout, whereas a
            // missing icon further down becomes GONE and frees its space.
            if (adView.getBodyView() != null) {
                if (nativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }
            }

            if (adView.getCallToActionView() != null) {
                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
            }

            if (adView.getIconView() != null) {
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            }

            if (adView.getPriceView() != null) {
                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }
            }

            if (adView.getStoreView() != null) {
                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }
            }

            if (adView.getStarRatingView() != null) {
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
            }

            if (adView.getAdvertiserView() != null) {
                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            }

            adView.setNativeAd(nativeAd);

            // item_native was hidden while the ad loaded; it is shown again here.
            nativeAdsHolder.item_native.setVisibility(View.VISIBLE);
            // The cast requires card_native_ads to be the row's root view, since only a direct
            // child of the RecyclerView carries RecyclerView.LayoutParams. The margins are changed
            // on that object and then set back so that a new layout is requested.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) nativeAdsHolder.card_native_ads.getLayoutParams();
            layoutParams.setMargins(dp_12, dp_12, dp_12, dp_12);
            nativeAdsHolder.card_native_ads.setLayoutParams(layoutParams);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 2:
                return new MyViewHolderNativeAds(inflater.inflate(R.layout.item_ads_native, parent, false));

            default:
                return new MyViewHolder(inflater.inflate(R.layout.item_vocabulary, parent, false));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Positions at or past the list size are ignored and leave the holder as it was.
        if (position < getItemCount()) {
            if (holder instanceof MyViewHolder) {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                TheoryWordLessonObject.Theorize.Word word = arrayWord.get(position);

                // Saved words show ic_bookmark1 in either theme; unsaved ones show the theme's own
                // bookmark icon.
                if (word.isSave()) {
                    myViewHolder.ima_save.setImageDrawable(myViewHolder.ic_bookmark1);
                } else {
                    myViewHolder.ima_save.setImageDrawable(themeID == 0 ? myViewHolder.ic_bookmark : myViewHolder.ic_bookmark3);
                }

                myViewHolder.view_dot.setBackground(themeID == 0 ? myViewHolder.bg_button_white_4_light : myViewHolder.bg_button_white_4_night);
                // Both speaker icons are reset to the static drawable on every bind, replacing any
                // audio_anim background a click left on a recycled holder.
                myViewHolder.ima_speaker.setBackground(myViewHolder.ic_speaker_3_green);
                myViewHolder.ima_speaker3.setBackground(myViewHolder.ic_speaker_3_green);

                // Null word, kana and romaji become empty strings, so the later isEmpty checks
                // also cover null and the flow view never receives null.
                String wordTmp = word.getWord() != null ? word.getWord() : "";
                String kanaTmp = word.getKana() != null ? word.getKana() : "";
                String romaTmp = word.getRomaji() != null ? word.getRomaji() : "";

                // Emptied first because a recycled holder still contains the previous word's flow
                // view.
                myViewHolder.fl_value_word.removeAllViews();
                // The three Preference display flags are read on each bind, so a change to them
                // takes effect on the next rebind.
                ItemFlowTextView_4 flTextContent = new ItemFlowTextView_4(context, wordTmp, kanaTmp, romaTmp, true, null, Preference.getInstance(context).isShowJapaneseTheory(), Preference.getInstance(context).isShowHiraTheory(), Preference.getInstance(context).isShowRoTheory(), themeID);
                flTextContent.setTextColor(themeID == 0 ? myViewHolder.colorTextBlack : myViewHolder.colorWhite);

                if (flTextContent.getTv_romaji() != null) {
                    // The cast assumes the romaji view sits in a RelativeLayout; the rule is added
                    // to its existing params in place.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flTextContent.getTv_romaji().getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_START);
                }

                flTextContent.updateTextSize(0, do_lech);
                myViewHolder.fl_value_word.addView(flTextContent);

                // The pixel size of 13sp plus the pixel size of do_lech sp; for do_lech 2 that is
                // the pixels of 13sp plus those of 2sp. It is converted back to sp for setTextSize
                // and reused for the explanation and the notes.
                float size_27 = GlobalHelper.convertSpToPx(13, context) + GlobalHelper.convertSpToPx(do_lech, context);
                myViewHolder.txt_vietsub.setTextSize(GlobalHelper.convertPxToSp(size_27, context));

                String meanTmp = word.getMean() != null ? word.getMean() : "";
                myViewHolder.setMean(meanTmp);

                boolean hasExample = false;

                // A word counts as having an example when its result list is non-null and
                // non-empty; only the first Result is shown.
                if (word.getResults() != null && !word.getResults().isEmpty())
                    hasExample = true;

                // Effectively final copy of hasExample, which the click lambdas below need because
                // hasExample itself is reassigned.
                boolean finalHasExample = hasExample;
                myViewHolder.txt_show_example.setVisibility(hasExample ? View.VISIBLE : View.GONE);

                // Cleared even when there is no example, so a recycled holder drops the last
                // word's sentence.
                myViewHolder.fl_value.removeAllViews();
                if (hasExample) {
                    Result result = word.getResults().get(0);

                    String transTmp = result.getTranscription() != null ? result.getTranscription() : "";
                    String explainTmp = result.getMeanResult() != null ? result.getMeanResult() : "";
                    String contentTmp = result.getContentResult() != null ? result.getContentResult() : "";
                    String rTmp = result.getRomajiResult() != null ? result.getRomajiResult() : "";

                    ItemFlowTextView_4 flTextContent_tmp = new ItemFlowTextView_4(context, contentTmp, transTmp, rTmp, true, null, Preference.getInstance(context).isShowJapaneseTheory(), Preference.getInstance(context).isShowHiraTheory(), Preference.getInstance(context).isShowRoTheory(), themeID);
                    flTextContent_tmp.setTextColor(themeID == 0 ? myViewHolder.colorTextBlack : myViewHolder.colorWhite);

                    if (flTextContent_tmp.getTv_romaji() != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flTextContent_tmp.getTv_romaji().getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_START);
                    }

                    flTextContent_tmp.updateTextSize(0, do_lech);
                    myViewHolder.fl_value.addView(flTextContent_tmp);

                    if (explainTmp != null) {
                        myViewHolder.txt_explain.setVisibility(View.VISIBLE);
                        // The explanation is parsed as HTML, so markup in it renders as
                        // formatting.
                        myViewHolder.txt_explain.setText(Html.fromHtml(explainTmp));
                        myViewHolder.txt_explain.setTextSize(GlobalHelper.convertPxToSp(size_27, context));
                    }
                }

                // The phonic line appears only when the language resource is "vi" and the word is
                // non-empty; its text comes from MiniKanjiHelper.
                if (!wordTmp.isEmpty() && language.equals("vi")) {
                    myViewHolder.txt_phonic.setVisibility(View.VISIBLE);
                    String kanjiContent = MiniKanjiHelper.getMiniKanji(wordTmp);
                    myViewHolder.txt_phonic.setText(kanjiContent);
                } else {
                    myViewHolder.txt_phonic.setVisibility(View.GONE);
                }

                // An expanded card swaps the show-example prompt for the example block, and a
                // collapsed one shows the prompt instead. A card without an example shows neither,
                // which overrides the visibility set earlier.
                if (finalHasExample) {
                    if (prevItem == position && isShow) {
                        myViewHolder.line_example.setVisibility(View.VISIBLE);
                        myViewHolder.txt_show_example.setVisibility(View.GONE);
                    } else {
                        myViewHolder.line_example.setVisibility(View.GONE);
                        myViewHolder.txt_show_example.setVisibility(View.VISIBLE);
                    }
                } else {
                    myViewHolder.txt_show_example.setVisibility(View.GONE);
                    myViewHolder.line_example.setVisibility(View.GONE);
                }

                // The expanded card always shows the notes area and the more button and uses
                // bg_button_white_13_light as its background; a collapsed card keeps the notes
                // area only if the word already has a note.
                if (prevItem == position && isShow) {
                    myViewHolder.relative_note.setVisibility(View.VISIBLE);
                    myViewHolder.img_more.setVisibility(View.VISIBLE);
                    myViewHolder.card_voca.setBackground(myViewHolder.bg_button_white_13_light);
                } else {
                    if (word.getString_notes() != null && !word.getString_notes().isEmpty()) {
                        myViewHolder.relative_note.setVisibility(View.VISIBLE);
                    } else
                        myViewHolder.relative_note.setVisibility(View.GONE);
                    myViewHolder.img_more.setVisibility(View.GONE);
                    // In the light theme the collapsed card uses the 17 light drawable; otherwise
                    // isFragmentUser picks the 9 night drawable over the 17 night one.
                    Drawable currentBackground = themeID == 0 ? myViewHolder.bg_button_white_17_light : isFragmentUser ? myViewHolder.bg_button_white_9_night : myViewHolder.bg_button_white_17_night;
                    myViewHolder.card_voca.setBackground(currentBackground);
                }

                // Without both word and kana there is nothing to look up, so the more button stays
                // hidden even on the expanded card.
                if (wordTmp.isEmpty() || kanaTmp.isEmpty()) {
                    myViewHolder.img_more.setVisibility(View.GONE);
                }

                // The writing button shows only on the expanded card.
                myViewHolder.img_note.setVisibility(prevItem == position && isShow ? View.VISIBLE : View.GONE);
                // With a note, its text is shown and the clear button appears. Without one, the
                // text is blanked and the underlined add_notes string becomes the hint, so a
                // recycled view never keeps another row's note.
                if (word.getString_notes() != null && !word.getString_notes().isEmpty()) {
                    myViewHolder.txt_notes.setHint("");
                    myViewHolder.iv_clear_note.setVisibility(View.VISIBLE);
                    myViewHolder.txt_notes.setText(word.getString_notes());
                    myViewHolder.txt_notes.setTextSize(GlobalHelper.convertPxToSp(size_27, context));
                } else {
                    myViewHolder.txt_notes.setText("");
                    String htmlText = "<u>" + myViewHolder.add_notes + "</u>";
                    myViewHolder.txt_notes.setHint(Html.fromHtml(htmlText));
                    myViewHolder.iv_clear_note.setVisibility(View.GONE);
                }

                // Listeners are set anew on every bind and capture this bind's word and position.
                // The holder is passed too, so the callback can change its views. The save icon
                // passes 2 as the action value.
                myViewHolder.ima_save.setOnClickListener(view -> {
                    vocabularyCallBack.execute(word, position, 2, myViewHolder);
                });

                // The speaker shows audio_anim before the callback runs, which receives 1 as the
                // action value.
                myViewHolder.line_speaker.setOnClickListener(view -> {
                    myViewHolder.ima_speaker.setBackgroundResource(R.drawable.audio_anim);
                    vocabularyCallBack.execute(word, position, 1, myViewHolder);
                });

                myViewHolder.line_speaker3.setOnClickListener(view -> {
                    // Nothing plays unless a sentence callback exists, the word has an example,
                    // and the first example's content has non-blank text.
                    if (sentenceCallback != null && finalHasExample) {
                        Result result = word.getResults().get(0);
                        if (result.getContentResult() != null && !result.getContentResult().trim().isEmpty()) {
                            myViewHolder.ima_speaker3.setBackgroundResource(R.drawable.audio_anim);
                            sentenceCallback.execute(result.getContentResult(), position, 1, myViewHolder);
                        }
                    }
                });

                // Only cards with an example toggle. Tapping another card opens it and closes the
                // previous one, while tapping the same card flips isShow. For example, with row 2
                // open, a tap on row 5 sets prevItem to 5 and isShow to true, and a second tap on
                // row 5 sets isShow to false. The full refresh redraws both the old row and the
                // new one.
                myViewHolder.card_voca.setOnClickListener(view -> {
                    if (finalHasExample) {
                        if (prevItem != position) {
                            isShow = true;
                            prevItem = position;
                        } else isShow = !isShow;
                        notifyDataSetChanged();
                    }
                });

                myViewHolder.img_more.setOnClickListener(view -> {
                    // The action is handed to AnimationHelper.ScaleAnimation with the scale 0.86f
                    // rather than run directly; word and kana are checked again before the detail
                    // callback gets the word.
                    AnimationHelper.ScaleAnimation(myViewHolder.img_more, () -> {
                        if (!wordTmp.isEmpty() && !kanaTmp.isEmpty())
                            clickDetailListener.execute(wordTmp);
                    }, 0.86f);
                });

                // The note callbacks receive only the position; the receiver can read the entry
                // through getArrayWord.
                myViewHolder.txt_notes.setOnClickListener(view -> {
                    AnimationHelper.ScaleAnimation(myViewHolder.txt_notes, () -> {
                        if (addNotesCallback != null)
                            addNotesCallback.execute(position);
                    }, 0.96f);
                });

                myViewHolder.iv_clear_note.setOnClickListener(view -> {
                    AnimationHelper.ScaleAnimation(myViewHolder.iv_clear_note, () -> {
                        if (clearNoteCallback != null)
                            clearNoteCallback.execute(position);
                    }, 0.96f);
                });

                myViewHolder.img_note.setOnClickListener(view -> {
                    AnimationHelper.ScaleAnimation(myViewHolder.img_note, () -> {
                        if (writingCallback != null)
                            writingCallback.execute(position);
                    }, 0.86f);
                });

            } else if (holder instanceof MyViewHolderNativeAds) {
                MyViewHolderNativeAds nativeAdsHolder = (MyViewHolderNativeAds) holder;
                TheoryWordLessonObject.Theorize.Word word = arrayWord.get(position);

                // An entry with no ad hides the ad view and sends a request; the loaded ad is
                // stored on the entry, so later binds of this row draw it without another request.
                if (word.getNativeAds() == null) {
                    nativeAdsHolder.item_native.setVisibility(View.GONE);
                    AdLoader adLoader = new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
                            .forNativeAd(nativeAd -> {
                                word.setNativeAds(nativeAd);
                                // The holder may have been recycled for another row while the
                                // request ran, so the ad is drawn only if the holder is still at
                                // this position; otherwise it just stays on the entry.
                                if (nativeAdsHolder.getAdapterPosition() == position)
                                    nativeAdsHolder.populateUnifiedNativeAdView(word.getNativeAds(), nativeAdsHolder.item_native, nativeAdsHolder);
                            })
                            .build();
                    AdRequest request = new AdRequest.Builder().build();
                    adLoader.loadAd(request);

                } else {
                    nativeAdsHolder.populateUnifiedNativeAdView(word.getNativeAds(), nativeAdsHolder.item_native, nativeAdsHolder);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Ad entries are counted too, since they live in the same list.
        return arrayWord.size();
    }

    /**
     * Resets prevItem so that no card is expanded in the new list, then redraws all rows; isShow
     * keeps its value.
     */
    public void setNewList(ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord) {
        prevItem = -1;
        this.arrayWord = arrayWord;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list reference but refreshes only pos; prevItem and isShow are kept, so an
     * expanded card stays open.
     */
    public void notifyPos(ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord, int pos) {
        this.arrayWord = arrayWord;
        notifyItemChanged(pos);
    }

    /**
     * Returns the adapter's own list reference, not a copy.
     */
    public ArrayList<TheoryWordLessonObject.Theorize.Word> getArrayWord() {
        return arrayWord;
    }

    /**
     * Changes which card counts as expanded without any notify; the change shows on the next
     * rebind.
     */
    public void setPrevItem(int prevItem) {
        this.prevItem = prevItem;
    }

}
