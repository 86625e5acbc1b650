/*
 * Holds sixty-two views of a LinearLayout-rooted screen that combines a PronunciationScoreRingView
 * with buttons, text fields, layouts and many LineHeightTextView labels. There is no inflate or
 * bind: a caller finds every view and passes all of them to the constructor, which copies them
 * into final fields in declaration order. getRoot always returns rootLayout, and no layoutIndex is
 * kept.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationScoreRingView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView;
import com.google.android.flexbox.FlexboxLayout;


public final class ScoreFeedbackBinding implements ViewBinding {
    /**
     * The root that getRoot returns. It is also one of fourteen LinearLayout fields, so only its
     * parameter position marks it as the root.
     */
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * backButton, closeButton and menuButton use android.widget.ImageButton, not the ImageButton
     * from the buttons package that other bindings in this package import.
     */
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton closeButton;
    /**
     * headerLayout, bodyLayout and footerLayout are plain LinearLayout references. Where each sits
     * in the tree depends only on which view the caller passes for it.
     */
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final FrameLayout frameContainer;
    /**
     * primaryButton, secondaryButton, tertiaryButton and submitButton are the four LinearButton
     * fields. submitButton is declared apart from the other three, after titleText and menuButton,
     * and the constructor follows that same order.
     */
    @NonNull
    public final LinearButton primaryButton;
    @NonNull
    public final LinearButton secondaryButton;
    @NonNull
    public final LinearButton tertiaryButton;
    /**
     * titleText and subtitleText share the LineHeightTextView type with the eighteen label fields
     * and the nine caption fields. That makes twenty-nine parameters the compiler cannot tell
     * apart by type.
     */
    @NonNull
    public final LineHeightTextView titleText;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final LinearButton submitButton;
    @NonNull
    public final LineHeightTextView subtitleText;
    /**
     * inputField and searchField are both EditText, so passing them in swapped order still
     * compiles.
     */
    @NonNull
    public final EditText inputField;
    @NonNull
    public final EditText searchField;
    /**
     * leftImage, middleImage and rightImage are plain ImageView references, taken in that order.
     */
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView middleImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout listLayout;
    /**
     * tagsLayout is the only FlexboxLayout. It sits between listLayout and optionsLayout in both
     * field and parameter order.
     */
    @NonNull
    public final FlexboxLayout tagsLayout;
    @NonNull
    public final LinearLayout optionsLayout;
    @NonNull
    public final LinearLayout choicesLayout;
    @NonNull
    public final LinearLayout hintLayout;
    @NonNull
    public final LinearLayout extraLayout;
    /**
     * expandedPanel is a FrameLayout, while collapsedPanel and the three panels after it are
     * LinearLayouts. Passing expandedPanel in place of another panel fails to compile, but
     * swapping any two of the LinearLayout panels does not.
     */
    @NonNull
    public final FrameLayout expandedPanel;
    @NonNull
    public final LinearLayout collapsedPanel;
    @NonNull
    public final LinearLayout hintPanel;
    @NonNull
    public final LinearLayout extraPanel;
    @NonNull
    public final LinearLayout actionPanel;
    @NonNull
    public final FrameLayout overlayFrame;
    /**
     * loadingBar and recycler are the only ProgressBar and RecyclerView fields, so the compiler
     * checks their positions by type.
     */
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final RecyclerView recycler;
    /**
     * labelOne to labelEighteen differ only by name. The constructor binds them strictly by
     * position, so the caller's argument order decides which on-screen text each field refers to.
     */
    @NonNull
    public final LineHeightTextView labelOne;
    @NonNull
    public final LineHeightTextView labelTwo;
    @NonNull
    public final LineHeightTextView labelThree;
    @NonNull
    public final LineHeightTextView labelFour;
    @NonNull
    public final LineHeightTextView labelFive;
    @NonNull
    public final LineHeightTextView labelSix;
    @NonNull
    public final LineHeightTextView labelSeven;
    @NonNull
    public final LineHeightTextView labelEight;
    @NonNull
    public final LineHeightTextView labelNine;
    @NonNull
    public final LineHeightTextView labelTen;
    @NonNull
    public final LineHeightTextView labelEleven;
    @NonNull
    public final LineHeightTextView labelTwelve;
    @NonNull
    public final LineHeightTextView labelThirteen;
    @NonNull
    public final LineHeightTextView labelFourteen;
    @NonNull
    public final LineHeightTextView labelFifteen;
    @NonNull
    public final LineHeightTextView labelSixteen;
    @NonNull
    public final LineHeightTextView labelSeventeen;
    @NonNull
    public final LineHeightTextView labelEighteen;
    /**
     * captionAlpha to captionIota are nine more LineHeightTextView fields that follow the labels,
     * again matched purely by position.
     */
    @NonNull
    public final LineHeightTextView captionAlpha;
    @NonNull
    public final LineHeightTextView captionBeta;
    @NonNull
    public final LineHeightTextView captionGamma;
    @NonNull
    public final LineHeightTextView captionDelta;
    @NonNull
    public final LineHeightTextView captionEpsilon;
    @NonNull
    public final LineHeightTextView captionZeta;
    @NonNull
    public final LineHeightTextView captionEta;
    @NonNull
    public final LineHeightTextView captionTheta;
    @NonNull
    public final LineHeightTextView captionIota;
    /**
     * scoreRing is the last parameter and the only view whose type comes from the pronunciation
     * package.
     */
    @NonNull
    public final PronunciationScoreRingView scoreRing;

    public ScoreFeedbackBinding(@NonNull LinearLayout rootLayout,
            @NonNull ImageButton backButton,
            @NonNull ImageButton closeButton,
            @NonNull LinearLayout headerLayout,
            @NonNull LinearLayout bodyLayout,
            @NonNull LinearLayout footerLayout,
            @NonNull FrameLayout frameContainer,
            @NonNull LinearButton primaryButton,
            @NonNull LinearButton secondaryButton,
            @NonNull LinearButton tertiaryButton,
            @NonNull LineHeightTextView titleText,
            @NonNull ImageButton menuButton,
            @NonNull LinearButton submitButton,
            @NonNull LineHeightTextView subtitleText,
            @NonNull EditText inputField,
            @NonNull EditText searchField,
            @NonNull ImageView leftImage,
            @NonNull ImageView middleImage,
            @NonNull ImageView rightImage,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout listLayout,
            @NonNull FlexboxLayout tagsLayout,
            @NonNull LinearLayout optionsLayout,
            @NonNull LinearLayout choicesLayout,
            @NonNull LinearLayout hintLayout,
            @NonNull LinearLayout extraLayout,
            @NonNull FrameLayout expandedPanel,
            @NonNull LinearLayout collapsedPanel,
            @NonNull LinearLayout hintPanel,
            @NonNull LinearLayout extraPanel,
            @NonNull LinearLayout actionPanel,
            @NonNull FrameLayout overlayFrame,
            @NonNull ProgressBar loadingBar,
            @NonNull RecyclerView recycler,
            @NonNull LineHeightTextView labelOne,
            @NonNull LineHeightTextView labelTwo,
            @NonNull LineHeightTextView labelThree,
            @NonNull LineHeightTextView labelFour,
            @NonNull LineHeightTextView labelFive,
            @NonNull LineHeightTextView labelSix,
            @NonNull LineHeightTextView labelSeven,
            @NonNull LineHeightTextView labelEight,
            @NonNull LineHeightTextView labelNine,
            @NonNull LineHeightTextView labelTen,
            @NonNull LineHeightTextView labelEleven,
            @NonNull LineHeightTextView labelTwelve,
            @NonNull LineHeightTextView labelThirteen,
            @NonNull LineHeightTextView labelFourteen,
            @NonNull LineHeightTextView labelFifteen,
            @NonNull LineHeightTextView labelSixteen,
            @NonNull LineHeightTextView labelSeventeen,
            @NonNull LineHeightTextView labelEighteen,
            @NonNull LineHeightTextView captionAlpha,
            @NonNull LineHeightTextView captionBeta,
            @NonNull LineHeightTextView captionGamma,
            @NonNull LineHeightTextView captionDelta,
            @NonNull LineHeightTextView captionEpsilon,
            @NonNull LineHeightTextView captionZeta,
            @NonNull LineHeightTextView captionEta,
            @NonNull LineHeightTextView captionTheta,
            @NonNull LineHeightTextView captionIota,
            @NonNull PronunciationScoreRingView scoreRing) {
        // The constructor only assigns. No view is looked up or modified, so building the binding
        // leaves the view tree as it was.
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.frameContainer = frameContainer;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.titleText = titleText;
        this.menuButton = menuButton;
        this.submitButton = submitButton;
        this.subtitleText = subtitleText;
        this.inputField = inputField;
        this.searchField = searchField;
        this.leftImage = leftImage;
        this.middleImage = middleImage;
        this.rightImage = rightImage;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
        this.tagsLayout = tagsLayout;
        this.optionsLayout = optionsLayout;
        this.choicesLayout = choicesLayout;
        this.hintLayout = hintLayout;
        this.extraLayout = extraLayout;
        this.expandedPanel = expandedPanel;
        this.collapsedPanel = collapsedPanel;
        this.hintPanel = hintPanel;
        this.extraPanel = extraPanel;
        this.actionPanel = actionPanel;
        this.overlayFrame = overlayFrame;
        this.loadingBar = loadingBar;
        this.recycler = recycler;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
        this.labelThirteen = labelThirteen;
        this.labelFourteen = labelFourteen;
        this.labelFifteen = labelFifteen;
        this.labelSixteen = labelSixteen;
        this.labelSeventeen = labelSeventeen;
        this.labelEighteen = labelEighteen;
        this.captionAlpha = captionAlpha;
        this.captionBeta = captionBeta;
        this.captionGamma = captionGamma;
        this.captionDelta = captionDelta;
        this.captionEpsilon = captionEpsilon;
        this.captionZeta = captionZeta;
        this.captionEta = captionEta;
        this.captionTheta = captionTheta;
        this.captionIota = captionIota;
        this.scoreRing = scoreRing;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same rootLayout on every call; there is no index or cast to choose another
        // root.
        return rootLayout;
    }
}
