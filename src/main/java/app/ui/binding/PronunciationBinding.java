/*
 * Holds the views of three pronunciation layouts in one view binding, with layoutVariant recording
 * which constructor filled it. The constructors set variants 0, 1 and 2 and put their root into
 * topItem, mainButton and frameLayout respectively, and getRoot follows the same mapping. Every
 * other field is shared by views of unrelated types across variants, so callers reading them must
 * know the variant.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView;
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationPitchChartView;
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationScoreRingView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;


public final class PronunciationBinding implements ViewBinding {

    /**
     * The constructors set 0, 1 or 2 in declaration order, and getRoot's three branches match them
     * one to one.
     */
    public final int layoutVariant;
    /**
     * This is the root only in variant 2; variant 0 stores headerLayout here and variant 1
     * pronunciationWaveform, both inner frames.
     */
    public final FrameLayout frameLayout;
    /**
     * Typed Object because variant 2 stores a ShimmerBinding, a binding object rather than a view;
     * in variant 0 it is the root ConstraintLayout and in variant 1 the horizontalWaveform
     * LinearLayout.
     */
    public final Object topItem;
    public final TextButton firstTextButton;
    public final TextButton secondTextButton;
    public final ImageView imageView;
    public final ViewGroup firstGroup;
    public final ViewGroup secondGroup;
    public final ViewGroup thirdGroup;
    /**
     * Also typed Object: it holds a SimpleLayoutBinding in variant 0, a RecyclerView in variant 1
     * and a FrameLayout in variant 2.
     */
    public final Object contentItem;
    public final View leadingView;
    /**
     * The seven option fields are typed View because, depending on the variant, they receive
     * ImageButtons, FrameButtons, TextViews, LinearLayouts, EventTextViews, a HorizontalScrollView
     * or a LinearButton.
     */
    public final View firstOption;
    public final View secondOption;
    public final View thirdOption;
    public final View fourthOption;
    public final View fifthOption;
    public final View sixthOption;
    public final View seventhOption;
    public final View displayView;
    public final View summaryView;
    /**
     * This is the root in variant 1, where it holds a LinearButton; variant 0 also stores a
     * LinearButton here, and variant 2 an EventTextView.
     */
    public final View mainButton;
    public final View progressView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final ImageView secondImageView;
    public final View extraView;

    /**
     * Binds variant 0, rooted at the ConstraintLayout kept in topItem. The four FrameButtons fill
     * fourthOption to seventhOption, and the three ImageButtons that follow the icons fill
     * firstOption to thirdOption, so option numbers do not follow argument order.
     */
    public PronunciationBinding(ConstraintLayout constraintLayout,
            SimpleLayoutBinding simpleLayoutBinding,
            ImageButton imageButton,
            TextButton textButton,
            FrameButton frameButton,
            FrameButton frameButton2,
            FrameButton frameButton3,
            FrameButton frameButton4,
            ConstraintLayout waveformContainer,
            FuriganaTextView textQuestion,
            View referenceButton,
            ImageView imageIcon,
            ImageView experimentIcon,
            ImageButton gifButton,
            ImageButton questionButton,
            ImageButton lowerMidIcon,
            LinearButton nextButton,
            ProgressBar progressBar,
            TextView textView,
            TextButton buttonListening,
            TextView textView2,
            TextView textView3,
            View recordingStatus,
            ConstraintLayout optionsGroup,
            ConstraintLayout scoreGroup,
            FrameLayout headerLayout) {
        this.layoutVariant = 0;
        this.topItem = constraintLayout;
        this.contentItem = simpleLayoutBinding;
        this.leadingView = imageButton;
        this.firstTextButton = textButton;
        this.fourthOption = frameButton;
        this.fifthOption = frameButton2;
        this.sixthOption = frameButton3;
        this.seventhOption = frameButton4;
        this.firstGroup = waveformContainer;
        this.displayView = textQuestion;
        this.extraView = referenceButton;
        this.imageView = imageIcon;
        this.secondImageView = experimentIcon;
        this.firstOption = gifButton;
        this.secondOption = questionButton;
        this.thirdOption = lowerMidIcon;
        this.mainButton = nextButton;
        this.progressView = progressBar;
        this.firstText = textView;
        this.secondTextButton = buttonListening;
        this.secondText = textView2;
        this.thirdText = textView3;
        // Here recordingStatus is a plain View stored in summaryView, whereas the variant 1
        // constructor's recordingStatus TextView goes to secondOption.
        this.summaryView = recordingStatus;
        this.secondGroup = optionsGroup;
        this.thirdGroup = scoreGroup;
        this.frameLayout = headerLayout;
    }

    /**
     * Returns the field each constructor filled with its root: topItem cast to ConstraintLayout
     * for 0, mainButton cast to LinearButton for 1, and frameLayout for 2 and any other value. The
     * casts only check the type, since the result is returned as a View, and they hold because
     * each constructor sets layoutVariant together with that field.
     */
    @Override
    public final View getRoot() {
        switch (this.layoutVariant) {
            case 0:
                return (ConstraintLayout) this.topItem;
            case 1:
                return (LinearButton) this.mainButton;
            default:
                return this.frameLayout;
        }
    }

    /**
     * Binds variant 1, rooted at the LinearButton in mainButton. The three LinearLayout groups
     * fill firstGroup to thirdGroup, and the text views fill firstText to thirdText and then
     * secondOption to fifthOption. The pitch chart and score ring views land in displayView and
     * summaryView.
     */
    public PronunciationBinding(LinearButton linearButton,
            ImageButton imageButton,
            ImageView imageView,
            ImageView imageView2,
            TextButton textButton,
            TextButton textButton2,
            LinearLayout horizontalWaveform,
            FrameLayout pronunciationWaveform,
            LinearLayout lowerMidGroup,
            LinearLayout lowerDecaGroup,
            LinearLayout lowerJoiningGroup,
            ProgressBar progressBar,
            RecyclerView recyclerView,
            HorizontalScrollView isolatedStrokeView,
            TextView progressText,
            TextView cancelText,
            TextView resultScore,
            TextView recordingStatus,
            TextView noSoundText,
            TextView noSoundSecondaryText,
            TextView detailText,
            View noSoundView,
            LinearButton removeOverlayButton,
            LinearLayout segmentsLayout,
            PronunciationPitchChartView pitchChartView,
            PronunciationScoreRingView scoreRingView) {
        this.layoutVariant = 1;
        this.mainButton = linearButton;
        this.leadingView = imageButton;
        this.imageView = imageView;
        this.secondImageView = imageView2;
        this.firstTextButton = textButton;
        this.secondTextButton = textButton2;
        this.topItem = horizontalWaveform;
        this.frameLayout = pronunciationWaveform;
        this.firstGroup = lowerMidGroup;
        this.secondGroup = lowerDecaGroup;
        this.thirdGroup = lowerJoiningGroup;
        this.progressView = progressBar;
        this.contentItem = recyclerView;
        this.firstOption = isolatedStrokeView;
        this.firstText = progressText;
        this.secondText = cancelText;
        this.thirdText = resultScore;
        this.secondOption = recordingStatus;
        this.thirdOption = noSoundText;
        this.fourthOption = noSoundSecondaryText;
        this.fifthOption = detailText;
        this.extraView = noSoundView;
        this.sixthOption = removeOverlayButton;
        this.seventhOption = segmentsLayout;
        this.displayView = pitchChartView;
        this.summaryView = scoreRingView;
    }

    /**
     * Binds variant 2, rooted at the FrameLayout in frameLayout. In argument order, the ten
     * EventTextViews fill fifthOption to seventhOption, displayView, summaryView, mainButton,
     * progressView and firstText to thirdText. progressView and mainButton are therefore text
     * views here, not a progress bar or a button.
     */
    public PronunciationBinding(FrameLayout frameLayout,
            ShimmerBinding shimmerBinding,
            TextButton textButton,
            TextButton textButton2,
            ImageView imageView,
            FrameLayout frameLayout2,
            FrameLayout frameLayout3,
            LinearLayout linearLayout,
            FrameLayout frameLayout4,
            FrameLayout frameLayout5,
            LinearLayout linearLayout2,
            LinearLayout linearLayout3,
            LinearLayout linearLayout4,
            LinearLayout linearLayout5,
            EventTextView eventTextView,
            EventTextView eventTextView2,
            EventTextView eventTextView3,
            EventTextView eventTextView4,
            EventTextView eventTextView5,
            EventTextView eventTextView6,
            EventTextView eventTextView7,
            EventTextView eventTextView8,
            EventTextView eventTextView9,
            EventTextView eventTextView10,
            ImageView imageView2,
            View view) {
        this.layoutVariant = 2;
        this.frameLayout = frameLayout;
        this.topItem = shimmerBinding;
        this.firstTextButton = textButton;
        this.secondTextButton = textButton2;
        this.imageView = imageView;
        this.firstGroup = frameLayout2;
        this.secondGroup = frameLayout3;
        this.thirdGroup = linearLayout;
        this.contentItem = frameLayout4;
        this.leadingView = frameLayout5;
        this.firstOption = linearLayout2;
        this.secondOption = linearLayout3;
        this.thirdOption = linearLayout4;
        this.fourthOption = linearLayout5;
        this.fifthOption = eventTextView;
        this.sixthOption = eventTextView2;
        this.seventhOption = eventTextView3;
        this.displayView = eventTextView4;
        this.summaryView = eventTextView5;
        this.mainButton = eventTextView6;
        this.progressView = eventTextView7;
        this.firstText = eventTextView8;
        this.secondText = eventTextView9;
        this.thirdText = eventTextView10;
        this.secondImageView = imageView2;
        this.extraView = view;
    }
}
