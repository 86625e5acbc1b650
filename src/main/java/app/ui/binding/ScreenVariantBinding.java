/*
 * Holds a root plus eight child-view slots for any of several screen layouts, with variant
 * recording which layout built the instance. Each constructor writes its arguments into root,
 * view1 to view6, group and bar in its own order, and many constructors fix the variant
 * themselves, so what a field contains depends on which constructor ran. getRoot uses the variant
 * to pick the slot to return and the class to cast it to, so each constructor and its getRoot case
 * must agree.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.feature.course_pronunciation.presentation.ui.CoursePronunciationResultCardView;
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui.VideoSpeakingTabView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakRecordButton;
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.grammar_detail.TheoryGrammarMeanView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaReminderCardView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSourceHeroView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.view_custom.SquareFrameLayout;

import vocab.notebook.BelmeRiaModeView;

public final class ScreenVariantBinding implements ViewBinding {
    // Identifies which layout this binding instance was created for.
    public final int variant;
    /**
     * For variants 6 and 25 this holds an inner ConstraintLayout rather than the view getRoot
     * returns.
     */
    public final ViewGroup root;
    /**
     * Holds the outer view that getRoot returns for variants 6 and 25, and a child view for the
     * other variants.
     */
    public final View view1;
    /**
     * Typed Object, so it also takes the SimpleLayoutBinding passed for variant 2; readers must
     * cast it.
     */
    public final Object view2;
    public final View group;
    public final View view3;
    public final View view4;
    public final View view5;
    /**
     * Holds whatever each constructor puts there, for example a ProgressBar, a ViewPager2, a
     * TextView, a LinearLayout or a JapaneseSentenceView.
     */
    public final View bar;
    public final View view6;

    /**
     * Generic form with a caller-supplied variant: the eight child arguments fill view1, view2,
     * group, view3, view4, view5, bar and view6, in that order.
     */
    public ScreenVariantBinding(ViewGroup viewGroup, View layoutFillYourAnswer, View answerBox, View audioPlayer, View correctExampleGroup, View correctExampleText, View wordGroup, View bottomFillGroup, View bottomAnswer, int i) {
        this.variant = i;
        this.root = viewGroup;
        this.view1 = layoutFillYourAnswer;
        this.view2 = answerBox;
        this.group = audioPlayer;
        this.view3 = correctExampleGroup;
        this.view4 = correctExampleText;
        this.view5 = wordGroup;
        this.bar = bottomFillGroup;
        this.view6 = bottomAnswer;
    }

    /**
     * The casts check class only and throw ClassCastException on a mismatch. Variants 6 and 25
     * return view1, and any variant outside 0..27 is cast to BelmeRiaSourceHeroView.
     */
    @Override
    public final View getRoot() {
        // For example, an instance from the variant-10 constructor holds a LinearButton in root,
        // so case 10 casts root to LinearButton and returns it.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (ConstraintLayout) root;
            case 3:
                return (ConstraintLayout) root;
            case 4:
                return (ConstraintButton) root;
            case 5:
                return (RelativeLayout) root;
            case 6:
                return (RelativeLayout) view1;
            case 7:
                return (ConstraintButton) root;
            case 8:
                return (LinearLayout) root;
            case 9:
                return (LinearLayout) root;
            case 10:
                return (LinearButton) root;
            case 11:
                return (ConstraintLayout) root;
            case 12:
                return (ConstraintLayout) root;
            case 13:
                return (LinearLayout) root;
            case 14:
                return (LinearLayout) root;
            case 15:
                return (FrameLayout) root;
            case 16:
                return (BelmeRiaTabletScaleLayout) root;
            case 17:
                return (LinearLayout) root;
            case 18:
                return (LinearLayout) root;
            case 19:
                return (LinearButton) root;
            case 20:
                return (LinearLayout) root;
            case 21:
                return (FrameLayout) root;
            case 22:
                return (CoursePronunciationResultCardView) root;
            case 23:
                return (RelativeButton) root;
            case 24:
                return (LinearButton) root;
            case 25:
                return (VideoSpeakingTabView) view1;
            case 26:
                return (BelmeRiaModeView) root;
            case 27:
                return (BelmeRiaReminderCardView) root;
            default:
                return (BelmeRiaSourceHeroView) root;
        }
    }

    /**
     * The ViewGroup goes to group, the ProgressBar to bar and the RecyclerView to view3, and the
     * last three Views go to view4, view5 and view6.
     */
    public ScreenVariantBinding(ViewGroup viewGroup, View view, View view2, ViewGroup viewGroup2, ProgressBar progressBar, RecyclerView recyclerView, View view3, View view4, View view5, int i) {
        this.variant = i;
        this.root = viewGroup;
        this.view1 = view;
        this.view2 = view2;
        this.group = viewGroup2;
        this.bar = progressBar;
        this.view3 = recyclerView;
        this.view4 = view3;
        this.view5 = view4;
        this.view6 = view5;
    }

    /**
     * The ImageButton second argument goes to group rather than view1; the next seven fill view1,
     * view2, view3, view4, view5, bar and view6.
     */
    public ScreenVariantBinding(ViewGroup intro1Group, ImageButton ivOfficialBookBanner, View tvTitle, View txtSubTitle, View tvSubTitle, View btnNext, View progressBar, View intro2Group, View flSettings, int i) {
        this.variant = i;
        this.root = intro1Group;
        this.group = ivOfficialBookBanner;
        this.view1 = tvTitle;
        this.view2 = txtSubTitle;
        this.view3 = tvSubTitle;
        this.view4 = btnNext;
        this.view5 = progressBar;
        this.bar = intro2Group;
        this.view6 = flSettings;
    }

    /**
     * view1 takes the TextButton, view2 the Object argument, bar the ProgressBar, view5 the
     * TextView and view6 the trailing ViewGroup.
     */
    public ScreenVariantBinding(ViewGroup viewGroup, TextButton btnSkip, Object choicesThai, View bottomThai, View submitGroup, ProgressBar countdownThai, View pronunciationBtn, TextView textFilledThai, ViewGroup wordListThai, int i) {
        this.variant = i;
        this.root = viewGroup;
        this.view1 = btnSkip;
        this.view2 = choicesThai;
        this.group = bottomThai;
        this.view3 = submitGroup;
        this.bar = countdownThai;
        this.view4 = pronunciationBtn;
        this.view5 = textFilledThai;
        this.view6 = wordListThai;
    }

    /**
     * The fourth argument, a ProgressBar, goes to bar and the fifth to group; the three TextViews
     * fill view3, view4 and view5, in order.
     */
    public ScreenVariantBinding(LinearLayout viewTopShadow, View btnTakeRest, View vLongClickPause, ProgressBar pbCourseProgress, View vLongClickSkip, TextView tvProgress, TextView tvBoost, TextView tvWrongCount, View expandIcon, int i) {
        this.variant = i;
        this.root = viewTopShadow;
        this.view1 = btnTakeRest;
        this.view2 = vLongClickPause;
        this.bar = pbCourseProgress;
        this.group = vLongClickSkip;
        this.view3 = tvProgress;
        this.view4 = tvBoost;
        this.view5 = tvWrongCount;
        this.view6 = expandIcon;
    }

    /**
     * view1 is filled from the eighth argument, a ConstraintLayout, while the Object second
     * argument goes to view2, the ImageButton to group and the seventh argument to bar.
     */
    public ScreenVariantBinding(ConstraintLayout containerTab, Object fragmentContainer, ImageButton btnResetQuestions, View tabPickerTabView, FrameLayout ollamaIndicator, View tabPickerContainer, View toolbar, ConstraintLayout btnAddToNoteSpaceSession, ViewGroup btnSaveToNotebook, int i) {
        this.variant = i;
        this.root = containerTab;
        this.view2 = fragmentContainer;
        this.group = btnResetQuestions;
        this.view3 = tabPickerTabView;
        this.view4 = ollamaIndicator;
        this.view5 = tabPickerContainer;
        this.bar = toolbar;
        this.view1 = btnAddToNoteSpaceSession;
        this.view6 = btnSaveToNotebook;
    }

    /**
     * Fixes variant 25: the VideoSpeakingTabView goes to view1, which getRoot returns for this
     * variant, and the trailing ConstraintLayout goes to root. The ViewPager2 is stored in bar and
     * the LessonSpeakRecordButton in view5.
     */
    public ScreenVariantBinding(VideoSpeakingTabView content, ImageButton ivHintSpeaking, ImageButton ibRecord, ImageButton ivMinusHeart, ImageButton ibRetryRecord, LessonSpeakRecordButton ibCheckResult, ViewPager2 checkSpeakingGroup, TextView spaceResultGroup, ConstraintLayout tvExampleVideoSpeaking) {
        this.variant = 25;
        this.view1 = content;
        this.group = ivHintSpeaking;
        this.view3 = ibRecord;
        this.view2 = ivMinusHeart;
        this.view4 = ibRetryRecord;
        this.view5 = ibCheckResult;
        this.bar = checkSpeakingGroup;
        this.view6 = spaceResultGroup;
        this.root = tvExampleVideoSpeaking;
    }

    /**
     * Fixes variant 6: the first argument, a RelativeLayout, goes to view1, which getRoot returns
     * for this variant, and the fourth, a ConstraintLayout, goes to root.
     */
    public ScreenVariantBinding(RelativeLayout ivOfficialExerciseBanner, ImageButton btnEditDay, ViewButton weekView, ConstraintLayout progressCirclePomo, TextView btnEditSession, TextView btnShortcut, TextView btnPomo, View presetLayout, View dayInfoLayout) {
        this.variant = 6;
        this.view1 = ivOfficialExerciseBanner;
        this.group = btnEditDay;
        this.view2 = weekView;
        this.root = progressCirclePomo;
        this.view3 = btnEditSession;
        this.view4 = btnShortcut;
        this.view5 = btnPomo;
        this.bar = presetLayout;
        this.view6 = dayInfoLayout;
    }

    /**
     * Fixes variant 11 with a ConstraintLayout root, matching getRoot's cast; the eighth argument,
     * a TextView, lands in bar and the RelativeButton in view6.
     */
    public ScreenVariantBinding(ConstraintLayout popupQuitLayout, TextButton loadingLayout, ImageButton summaryScrollView, FlowLayout container, LinearLayout pitchAccentSection, SquareFrameLayout grammarNotesSection, TextView slotNext, TextView textResetTest, RelativeButton levelQuickSelectContainer) {
        this.variant = 11;
        this.root = popupQuitLayout;
        this.view1 = loadingLayout;
        this.group = summaryScrollView;
        this.view2 = container;
        this.view3 = pitchAccentSection;
        this.view4 = grammarNotesSection;
        this.view5 = slotNext;
        this.bar = textResetTest;
        this.view6 = levelQuickSelectContainer;
    }

    /**
     * Fixes variant 18 with a LinearLayout root; the FrameButton goes to view4, the first
     * ImageView to view2 and the second ImageView to group.
     */
    public ScreenVariantBinding(LinearLayout fillLayout, LinearButton userName, FrameButton userWord, ImageView slotArrange2, ImageView userGrammar, FrameLayout result, TextView wrongAnswerText, TextView txtResult, RelativeButton answerSentenceResult) {
        this.variant = 18;
        this.root = fillLayout;
        this.view1 = userName;
        this.view4 = userWord;
        this.view2 = slotArrange2;
        this.group = userGrammar;
        this.view3 = result;
        this.view5 = wrongAnswerText;
        this.bar = txtResult;
        this.view6 = answerSentenceResult;
    }

    /**
     * Fixes variant 14 with a LinearLayout root; the first RecyclerView goes to group, the second
     * to view3 and the session header to view6.
     */
    public ScreenVariantBinding(LinearLayout linearLayout, TextButton textButton, TextButton textButton2, FrameButton frameButton, RecyclerView recyclerView, RecyclerView recyclerView2, TextView textView, View view, BelmeRiaSessionHeaderView sessionHeaderView) {
        this.variant = 14;
        this.root = linearLayout;
        this.view1 = textButton;
        this.view2 = textButton2;
        this.view4 = frameButton;
        this.group = recyclerView;
        this.view3 = recyclerView2;
        this.view5 = textView;
        this.bar = view;
        this.view6 = sessionHeaderView;
    }

    /**
     * Fixes variant 2 with a ConstraintLayout root; the three ImageButtons go to group, view3 and
     * view1, in that order, and the SearchView goes to view6.
     */
    public ScreenVariantBinding(ConstraintLayout container, SimpleLayoutBinding resultTimeText, ImageButton actSectionMastered, ImageButton btnDismissInfo, ImageButton statsDetailEmptyState, RecyclerView rvCollections, TextView lessonId, LinearLayout vocabTabHintGroup, SearchView tvCollectionCountDue) {
        this.variant = 2;
        this.root = container;
        this.view2 = resultTimeText;
        this.group = actSectionMastered;
        this.view3 = btnDismissInfo;
        this.view1 = statsDetailEmptyState;
        this.view4 = rvCollections;
        this.view5 = lessonId;
        this.bar = vocabTabHintGroup;
        this.view6 = tvCollectionCountDue;
    }

    /**
     * Fixes variant 12 with a ConstraintLayout root; the inner ConstraintLayout goes to view1 and
     * the JapaneseSentenceView to bar.
     */
    public ScreenVariantBinding(ConstraintLayout content, LinearButton btnAddCardToNotebook, ImageButton ivAudio3, ImageButton ibCheckAnswer, LinearButton slotErrorGrammar, ConstraintLayout constraintLayout, LinearLayout loadingViewTest, JapaneseSentenceView tvSentence, TheoryGrammarMeanView topicSectionList) {
        this.variant = 12;
        this.root = content;
        this.view2 = btnAddCardToNotebook;
        this.group = ivAudio3;
        this.view3 = ibCheckAnswer;
        this.view4 = slotErrorGrammar;
        this.view1 = constraintLayout;
        this.view5 = loadingViewTest;
        this.bar = tvSentence;
        this.view6 = topicSectionList;
    }

    /**
     * Fixes variant 10; the root is a LinearButton, matching getRoot's cast for 10, while the
     * ProgressBar lands in bar and the EditText in view2.
     */
    public ScreenVariantBinding(LinearButton btnGetCouponPro2, LinearButton btnGetCouponPro, ImageButton ibHowToGetPoint, ImageButton ivUserPro, EditText tvEditPro, ImageView prgLoading, LinearButton btnEditPro, ProgressBar firstSectionLayout, TextView secondSectionLayout) {
        this.variant = 10;
        this.root = btnGetCouponPro2;
        this.view1 = btnGetCouponPro;
        this.group = ibHowToGetPoint;
        this.view3 = ivUserPro;
        this.view2 = tvEditPro;
        this.view4 = prgLoading;
        this.view5 = btnEditPro;
        this.bar = firstSectionLayout;
        this.view6 = secondSectionLayout;
    }
}
