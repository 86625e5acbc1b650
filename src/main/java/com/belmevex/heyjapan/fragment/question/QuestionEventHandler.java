package com.belmevex.heyjapan.fragment.question;

import app.furigana.PictureButton;
import app.furigana.WordItemView;
import app.callbacks3.ActionCallback;
import app.callbacks3.IdTextListener;
import app.callbacks3.IndexListener;
import app.ui.binding.QuestionViewBinding;
import app.ui.binding.ItemLayoutBinding;
import app.ui.binding.ScreenBinding3;
import app.ui.binding.AnswerFragmentBinding;
import app.ui.binding.MultiLayoutBinding;
import app.ui.binding.HomeVideoLayoutBinding;
import app.ui.binding.IapPanelBinding;
import app.ui.binding.HomeLearningDownloadBinding;
import app.ui.binding.FragmentAnswerBinding;
import app.ui.binding.PracticeCardBinding;
import app.ui.binding.DravoVexLayoutBinding;
import app.util2.ColorCompat;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.view.messages.commons.ImageLoader;


/**
 * One handler object serves many question screens. The kind code picks which concrete type layout
 * is cast to in each callback, so a kind that does not match the layout fails with a
 * ClassCastException on the first event.
 */
public final class QuestionEventHandler
        implements IndexListener, ImageLoader, IdTextListener, ActionCallback {
    public final int kind;
    public final RelativeLayout layout;

    /**
     * kindCode is stored as given. It must agree with the runtime type of layout for every
     * callback this instance is registered for.
     */
    public QuestionEventHandler(RelativeLayout layout, int kindCode) {
        this.kind = kindCode;
        this.layout = layout;
    }

    // onAnswerChosen and onCardPairSelected (the alphabet pairing and choose screens' taps) moved to
    // com.belmevex.heyjapan.fragment.question.AlphabetAnswerTapHandler (only moved code calls them).

    /**
     * Handles a single tap on an answer. Kind 5 is ChooseAnswerView, 7 ChooseAnswerLayout, 8
     * ChooseAnswerFrame and 17 MultiSelectQuestionView, which toggles instead. Every other kind is
     * WordSelectQuestionView. selectedIndex -1 means nothing is chosen yet.
     */
    @Override
    public void onNotify(int index, String audio) {
        switch (this.kind) {
            // kinds 5, 8 and 17 moved to com.belmevex.heyjapan.fragment.question.QuestionEventHandlerUncreatedKinds (the views that create
            // them are constructed by nothing; that file's header names them).
            // kind 7 moved to com.belmevex.heyjapan.fragment.question.ChooseAnswerLayoutTapHandler (nothing creates it).
            // the default branch (kind 19, the only kind left that reaches it) moved to the same file: the view
            // that creates kind 19 is constructed by nothing.
            default:
                return;
        }
    }

    /**
     * Handles selection by index. Kind 3 is AudioOptionQuestionView, 6 CardSelectQuestionView, 9
     * OptionListQuestionView, 13 OptionGridQuestionView, 14 AudioListQuestionView, 15
     * NumberedOptionQuestionView and 16 ListenSelectQuestionView. Any other kind is
     * SimpleOptionQuestionView. A repeat tap on the chosen index does nothing.
     */
    @Override
    public void onIndexSelected(int index) {
        switch (this.kind) {
            // kinds 3, 6, 9, 14, 15 and 16 moved to com.belmevex.heyjapan.fragment.question.QuestionEventHandlerUncreatedKinds (the views that
            // create them are constructed by nothing; that file's header names them).
            // kind 13 moved to com.belmevex.heyjapan.fragment.question.OptionGridSelectHandler (nothing creates it).
            // the default branch (kind 18, the only kind left that reaches it) moved to the same file: the view
            // that creates kind 18 is constructed by nothing.
            default:
                return;
        }
    }

    /**
     * Image paths go through the same lesson-folder and resource-root resolver as audio files
     * before Glide loads them into the view.
     */
    @Override
    public void loadImage(ImageView imageView, String str, Object obj) {
        // kind 4 (the only kind that loads images) moved to com.belmevex.heyjapan.fragment.question.QuestionEventHandlerUncreatedKinds:
        // the view that creates kind 4 is constructed by nothing.
    }

    /**
     * Completion callback. Kind 10 is ListenReadTranscribleChooseAlphabetFragment, 11 QuestionView
     * and 12 QuestionView2; any other kind is QuestionLayout2. Each case clears playingIndex first
     * so no item stays marked as playing.
     */
    @Override
    public void execute() {
        switch (this.kind) {
            // kind 10 moved to com.belmevex.heyjapan.fragment.question.AlphabetListenPlaybackDoneAction (nothing creates it).
            // kinds 11 and 12 moved to com.belmevex.heyjapan.fragment.question.QuestionEventHandlerUncreatedKinds (the views that create
            // them are constructed by nothing; that file's header names them).
            // the default branch (kind 20, the only kind left that reaches it) moved to the same file: the view
            // that creates kind 20 is constructed by nothing.
            default:
                return;
        }
    }
}
