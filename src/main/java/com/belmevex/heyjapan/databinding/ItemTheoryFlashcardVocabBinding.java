/*
 * Gives typed access to the item_theory_flashcard_vocab layout: a FrameLayout root plus nineteen
 * descendant views, namely front and back sets of save and speaker icons, FlowLayouts and panels,
 * several TextViews, two overlay labels and a ViewFlipper. Callers either inflate the layout,
 * which then calls bind, or pass an already inflated root straight to bind. bind resolves every
 * child by id in a fixed order and builds an instance only when all are found, so each public
 * field is non-null once an instance exists. The fields hold the live views, so changes made
 * through them show on screen.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

/**
 * Instances come only from the static factories, since the constructor is private, and keep the
 * same view references for their whole life.
 */
public final class ItemTheoryFlashcardVocabBinding implements ViewBinding {
    /**
     * The inflated root, typed as FrameLayout because bind casts the incoming view to that class.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView backBtnSave;

    @NonNull
    public final ImageView backBtnSpeaker;

    @NonNull
    public final FlowLayout backFlWordBack;

    @NonNull
    public final TextView backTvMean;

    @NonNull
    public final TextView backTvPhonetic;

    /**
     * Typed as plain View, so bind accepts any view class carrying the back_view id.
     */
    @NonNull
    public final View backView;

    @NonNull
    public final ImageView frontBtnSave;

    @NonNull
    public final ImageView frontBtnSpeaker;

    @NonNull
    public final FlowLayout frontFlWord;

    @NonNull
    public final View frontView;

    @NonNull
    public final TextView leftOverlay;

    @NonNull
    public final RelativeLayout relativeLayoutBack;

    @NonNull
    public final RelativeLayout relativeLayoutFont;

    @NonNull
    public final TextView rightOverlay;

    @NonNull
    public final TextView tvOpposite;

    @NonNull
    public final TextView tvRelated;

    @NonNull
    public final TextView tvRomajiFontEnd;

    @NonNull
    public final TextView tvSyns;

    @NonNull
    public final ViewFlipper viewFlipper;

    /**
     * Stores the already resolved views without checking them; bind, its only caller here, has
     * proved each one non-null.
     */
    private ItemTheoryFlashcardVocabBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView backBtnSave, @NonNull ImageView backBtnSpeaker,
            @NonNull FlowLayout backFlWordBack, @NonNull TextView backTvMean,
            @NonNull TextView backTvPhonetic, @NonNull View backView,
            @NonNull ImageView frontBtnSave, @NonNull ImageView frontBtnSpeaker,
            @NonNull FlowLayout frontFlWord, @NonNull View frontView, @NonNull TextView leftOverlay,
            @NonNull RelativeLayout relativeLayoutBack, @NonNull RelativeLayout relativeLayoutFont,
            @NonNull TextView rightOverlay, @NonNull TextView tvOpposite, @NonNull TextView tvRelated,
            @NonNull TextView tvRomajiFontEnd, @NonNull TextView tvSyns,
            @NonNull ViewFlipper viewFlipper) {
        this.rootView = rootView;
        this.backBtnSave = backBtnSave;
        this.backBtnSpeaker = backBtnSpeaker;
        this.backFlWordBack = backFlWordBack;
        this.backTvMean = backTvMean;
        this.backTvPhonetic = backTvPhonetic;
        this.backView = backView;
        this.frontBtnSave = frontBtnSave;
        this.frontBtnSpeaker = frontBtnSpeaker;
        this.frontFlWord = frontFlWord;
        this.frontView = frontView;
        this.leftOverlay = leftOverlay;
        this.relativeLayoutBack = relativeLayoutBack;
        this.relativeLayoutFont = relativeLayoutFont;
        this.rightOverlay = rightOverlay;
        this.tvOpposite = tvOpposite;
        this.tvRelated = tvRelated;
        this.tvRomajiFontEnd = tvRomajiFontEnd;
        this.tvSyns = tvSyns;
        this.viewFlipper = viewFlipper;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root is not attached, and the layout params written on its XML root are
     * not applied.
     */
    @NonNull
    public static ItemTheoryFlashcardVocabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheoryFlashcardVocabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the item's FrameLayout instead of the parent, which bind
        // needs; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.item_theory_flashcard_vocab, parent, false);
        // Attaching by hand after inflation; attachToParent true with a null parent fails in
        // addView with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTheoryFlashcardVocabBinding bind(@NonNull View rootView) {
        // Stops at the first missing child; id then holds its resource id.
        int id;
        // A plain break leaves this block on any failed lookup and lands on the shared throw
        // below; the success path returns from inside, so code after the block runs only on a
        // miss.
        missingId: {
            // Lookups follow alphabetical id order, so when several children are absent the
            // message names the earliest, for example back_btn_save ahead of view_flipper.
            id = R.id.back_btn_save;
            // findChildViewById searches rootView's descendants and returns null when no view has
            // the id; its result is cast to the variable's type, so a view of another class under
            // this id throws ClassCastException.
            ImageView backBtnSave = ViewBindings.findChildViewById(rootView, id);
            if (backBtnSave == null) {
                break missingId;
            }

            id = R.id.back_btn_speaker;
            ImageView backBtnSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (backBtnSpeaker == null) {
                break missingId;
            }

            id = R.id.back_fl_word_back;
            FlowLayout backFlWordBack = ViewBindings.findChildViewById(rootView, id);
            if (backFlWordBack == null) {
                break missingId;
            }

            id = R.id.back_tv_mean;
            TextView backTvMean = ViewBindings.findChildViewById(rootView, id);
            if (backTvMean == null) {
                break missingId;
            }

            id = R.id.back_tv_phonetic;
            TextView backTvPhonetic = ViewBindings.findChildViewById(rootView, id);
            if (backTvPhonetic == null) {
                break missingId;
            }

            id = R.id.back_view;
            View backView = ViewBindings.findChildViewById(rootView, id);
            if (backView == null) {
                break missingId;
            }

            id = R.id.front_btn_save;
            ImageView frontBtnSave = ViewBindings.findChildViewById(rootView, id);
            if (frontBtnSave == null) {
                break missingId;
            }

            id = R.id.front_btn_speaker;
            ImageView frontBtnSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (frontBtnSpeaker == null) {
                break missingId;
            }

            id = R.id.front_fl_word;
            FlowLayout frontFlWord = ViewBindings.findChildViewById(rootView, id);
            if (frontFlWord == null) {
                break missingId;
            }

            id = R.id.front_view;
            // Like backView, typed as plain View, so any view class under front_view is accepted.
            View frontView = ViewBindings.findChildViewById(rootView, id);
            if (frontView == null) {
                break missingId;
            }

            id = R.id.left_overlay;
            TextView leftOverlay = ViewBindings.findChildViewById(rootView, id);
            if (leftOverlay == null) {
                break missingId;
            }

            id = R.id.relative_layout_back;
            RelativeLayout relativeLayoutBack = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutBack == null) {
                break missingId;
            }

            id = R.id.relative_layout_font;
            RelativeLayout relativeLayoutFont = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutFont == null) {
                break missingId;
            }

            id = R.id.right_overlay;
            TextView rightOverlay = ViewBindings.findChildViewById(rootView, id);
            if (rightOverlay == null) {
                break missingId;
            }

            id = R.id.tv_opposite;
            TextView tvOpposite = ViewBindings.findChildViewById(rootView, id);
            if (tvOpposite == null) {
                break missingId;
            }

            id = R.id.tv_related;
            TextView tvRelated = ViewBindings.findChildViewById(rootView, id);
            if (tvRelated == null) {
                break missingId;
            }

            id = R.id.tv_romaji_font_end;
            TextView tvRomajiFontEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvRomajiFontEnd == null) {
                break missingId;
            }

            id = R.id.tv_syns;
            TextView tvSyns = ViewBindings.findChildViewById(rootView, id);
            if (tvSyns == null) {
                break missingId;
            }

            id = R.id.view_flipper;
            // The last check; passing it means all nineteen children exist.
            ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipper == null) {
                break missingId;
            }

            // Casting the root to FrameLayout throws ClassCastException for any other root class,
            // and only runs after every child was found.
            return new ItemTheoryFlashcardVocabBinding((FrameLayout) rootView, backBtnSave,
                    backBtnSpeaker, backFlWordBack, backTvMean, backTvPhonetic, backView,
                    frontBtnSave, frontBtnSpeaker, frontFlWord, frontView, leftOverlay,
                    relativeLayoutBack, relativeLayoutFont, rightOverlay, tvOpposite, tvRelated,
                    tvRomajiFontEnd, tvSyns, viewFlipper);
        }
        // getResourceName turns the int held in id into a name of the form package:id/entry, using
        // rootView's Resources.
        String missingId = rootView.getResources().getResourceName(id);
        // For a missing tv_syns the message is the prefix followed by a name ending in
        // :id/tv_syns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
