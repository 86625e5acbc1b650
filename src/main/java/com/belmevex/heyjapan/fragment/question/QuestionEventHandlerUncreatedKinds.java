package com.belmevex.heyjapan.fragment.question;

import app.furigana.PictureButton;
import app.furigana.WordItemView;
import app.callback2.DiskCacheMode;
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
 * Kinds 4, 11, 12 and 20 of com.belmevex.heyjapan.fragment.question.QuestionEventHandler, moved here because
 * nothing in the tree creates them: their only creators (ConversationQuestionView 4 (loadImage), QuestionView 11,
 * QuestionView2 12, QuestionLayout2 20) are left out. The default branch of execute is the former default branch
 * (kind 20). The lines are as they stood there.
 */
public final class QuestionEventHandlerUncreatedKinds implements IndexListener, ImageLoader, IdTextListener, ActionCallback {
    public final int kind;
    public final RelativeLayout layout;

    public QuestionEventHandlerUncreatedKinds(RelativeLayout layout, int kindCode) {
        this.kind = kindCode;
        this.layout = layout;
    }

    @Override
    public void onNotify(int index, String audio) {
        switch (this.kind) {
        }
    }

    @Override
    public void onIndexSelected(int index) {
        switch (this.kind) {
        }
    }

    @Override
    public void loadImage(ImageView imageView, String str, Object obj) {
        ConversationQuestionView conversationQuestionView = (ConversationQuestionView) this.layout;
        com.bumptech.glide.RequestManager glideListener = com.bumptech.glide.Glide.with(conversationQuestionView.getContext());
        Context context = conversationQuestionView.getContext();
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) glideListener.load(HeyJapanHelper.resolveAudioPath(conversationQuestionView.lessonFolder, conversationQuestionView.resourceRoot, context, str)).e(DiskCacheMode.FOR_QUESTION_IMAGES)).t(true)).into(imageView);
    }

    @Override
    public void execute() {
        switch (this.kind) {
            case 11: {
                QuestionView questionView = (QuestionView) this.layout;
                DravoVexLayoutBinding dravoVexLayout = questionView.binding;
                questionView.playingIndex = -1;
                // checkShown makes the button swap one-shot. Only the first time is the start
                // button hidden (8, View.GONE) and the answer and check controls shown (0,
                // View.VISIBLE).
                if (!questionView.checkShown) {
                    questionView.checkShown = true;
                    ((TextButton) dravoVexLayout.startButton).setVisibility(8);
                    ((RelativeButton) dravoVexLayout.answerButton).setVisibility(0);
                    ((TextButton) dravoVexLayout.checkButton).setVisibility(0);
                    View replayButton = (ImageButton) dravoVexLayout.replayButton;
                    Context context = questionView.getContext();
                    replayButton.setBackground(DrawableHelper.solidResource(2131099741, context));
                }
                return;
            }
            case 12: {
                QuestionView2 questionView2 = (QuestionView2) this.layout;
                QuestionsActivity questionsActivity = questionView2.activity;
                IapPanelBinding iapPanelLayout = questionView2.binding;
                questionView2.playingIndex = -1;
                if (!questionView2.checkShown) {
                    questionView2.checkShown = true;
                    ((TextButton) iapPanelLayout.startButton).setVisibility(8);
                    ((RelativeButton) iapPanelLayout.answerButton).setVisibility(0);
                    iapPanelLayout.checkView.setVisibility(0);
                    View replayButton = iapPanelLayout.replayButton;
                    Context context = questionView2.getContext();
                    replayButton.setBackground(DrawableHelper.solidResource(2131099741, context));
                }
                // The hint button appears at most once, because showHint is cleared after it is
                // shown. It also needs the activity to load its animation.
                if (questionView2.showHint && questionsActivity != null) {
                    ((RelativeButton) iapPanelLayout.hintButton).setVisibility(0);
                    ((RelativeButton) iapPanelLayout.hintButton).startAnimation(AnimationUtils.loadAnimation(questionsActivity, R.anim.anim_luong_coi_da));
                    questionView2.showHint = false;
                }
                return;
            }
            default: {
                // After the button swap, a runnable is posted to the scroll view's queue. It runs
                // on the main thread after this callback returns, on every call rather than only
                // the first.
                QuestionLayout2 questionLayout2 = (QuestionLayout2) this.layout;
                HomeVideoLayoutBinding videoLayout = questionLayout2.binding;
                questionLayout2.currentFrame = -1;
                if (!questionLayout2.isButtonsShown) {
                    questionLayout2.isButtonsShown = true;
                    ((TextButton) videoLayout.viewStubView).setVisibility(8);
                    ((RelativeButton) videoLayout.playerContainer).setVisibility(0);
                    videoLayout.actionButton.setVisibility(0);
                    View replayButton = videoLayout.backButton;
                    Context context = questionLayout2.getContext();
                    replayButton.setBackground(DrawableHelper.solidResource(2131099741, context));
                }
                ((NestedScrollView) videoLayout.footerView).post(new ViewActionRunnable(this, 17));
                return;
            }
        }
    }
}
