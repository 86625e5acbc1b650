/*
 * Holds the child views of a number of item layouts in one class, whose twelve view fields change
 * meaning with layoutKind. Each constructor assigns those fields from a fixed list of views; the
 * first takes layoutKind as an argument and the others each fix one kind. The static inflate
 * methods inflate a layout, look up every required child by id, throw NullPointerException naming
 * the first child that is absent, and pass the views to the matching constructor. getRoot() then
 * casts whichever field that kind's constructor filled with the inflated root, so the two must
 * stay in step when a kind is added or changed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.home.LessonHomeRoadmapView;
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationScoreRingView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakJapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaOptionView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizScrollView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView;
import com.belmevex.heyjapan.view.CircularProgressBar;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.view_custom.SquareFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class ItemLayoutBinding implements ViewBinding {
    // Tells which of the shared layouts this instance binds; getRoot() picks the root view by it.
    public final int layoutKind;
    /**
     * Meaning depends on layoutKind; for kinds 5 and 10 getRoot() returns this field as the root,
     * a ConstraintLayout and a LinearButton respectively.
     */
    public final View actionView;
    public final View badgeView;
    /**
     * Typed Object so any kind can store any view here; for kind 11 it holds the NestedScrollView
     * root that getRoot() returns.
     */
    public final Object bodyView;
    /**
     * Root view for kinds 1, 3, 4 and 6, where getRoot() casts it to ConstraintLayout; for other
     * kinds it is an ordinary child, such as kind 9's content TextView.
     */
    public final View contentView;
    /**
     * Holds a different widget per kind, for example a TextView for kind 9, a RelativeLayout for
     * kind 5 and a ViewFlipper for kind 14, so callers must cast to the type their kind stores.
     */
    public final Object descriptionView;
    public final View dividerView;
    public final View footerView;
    /**
     * Root for kind 7, returned by getRoot() as a FrameLayout.
     */
    public final View headerView;
    public final View iconView;
    /**
     * For kind 9 this is the CardView root itself, so overlayView and rootLayout refer to the same
     * view there.
     */
    public final Object overlayView;
    /**
     * Root for kinds 0, 2, 8, 12 and 13 (LinearLayout), 9 (CardView), 14 (ViewFlipper) and any
     * kind without its own case (ConstraintLayout).
     */
    public final ViewGroup rootLayout;
    /**
     * For kind 9 it holds a RatingBar, for kind 0 a LineHeightTextView, for kind 11 a plain
     * TextView; the type depends entirely on the constructor used.
     */
    public final Object titleView;

    /**
     * The only constructor here where the caller supplies layoutKind, so getRoot() behaves
     * correctly only if that value matches what was passed as root; inflateNativeAd uses 9 with a
     * CardView rootLayout. The widened parameter types let a Button fit headerView and a RatingBar
     * fit titleView.
     */
    public ItemLayoutBinding(
            ViewGroup rootLayout,
            TextView contentView,
            View bodyView,
            TextView actionView,
            TextView headerView,
            TextView iconView,
            View dividerView,
            View badgeView,
            View titleView,
            View descriptionView,
            View overlayView,
            ViewGroup footerView,
            int layoutKind
    ) {
        this.layoutKind = layoutKind;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.bodyView = bodyView;
        this.actionView = actionView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.overlayView = overlayView;
        this.footerView = footerView;
    }

    /**
     * Inflates item_layout_2 without attaching it to group, which only supplies layout params.
     * Lookups are nested so each runs only after the previous one succeeded, and id is set before
     * every lookup; when one returns null, control falls out of the nest with id naming that view,
     * and no later lookups run.
     */
    public static ItemLayoutBinding inflateNativeAd(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.item_layout_2, group, false);
        int id = R.id.content_text;
        TextView contentText = (TextView) BindingHelpers.findChildViewById(view, R.id.content_text);
        if (contentText != null) {
            id = R.id.body_image;
            ImageView bodyImage = (ImageView) BindingHelpers.findChildViewById(view, R.id.body_image);
            if (bodyImage != null) {
                id = R.id.action_text;
                TextView actionText = (TextView) BindingHelpers.findChildViewById(view, R.id.action_text);
                if (actionText != null) {
                    id = R.id.header_view_006e;
                    Button button = (Button) BindingHelpers.findChildViewById(view, R.id.header_view_006e);
                    if (button != null) {
                        id = R.id.icon_text;
                        TextView iconText = (TextView) BindingHelpers.findChildViewById(view, R.id.icon_text);
                        if (iconText != null) {
                            id = R.id.divider_view;
                            MediaView mediaView = (MediaView) BindingHelpers.findChildViewById(view, R.id.divider_view);
                            if (mediaView != null) {
                                id = R.id.badge_text;
                                TextView badgeText = (TextView) BindingHelpers.findChildViewById(view, R.id.badge_text);
                                if (badgeText != null) {
                                    id = R.id.title_view_0073;
                                    RatingBar ratingBar = (RatingBar) BindingHelpers.findChildViewById(view, R.id.title_view_0073);
                                    if (ratingBar != null) {
                                        id = R.id.description_view;
                                        TextView descriptionText = (TextView) BindingHelpers.findChildViewById(view, R.id.description_view);
                                        if (descriptionText != null) {
                                            // The root is cast only once every earlier child has
                                            // been found; a root that is not a CardView throws
                                            // ClassCastException instead of the missing-view
                                            // exception.
                                            CardView cardView = (CardView) view;
                                            id = R.id.footer_view_076f;
                                            NativeAdView nativeAdView = (NativeAdView) BindingHelpers.findChildViewById(view, R.id.footer_view_076f);
                                            if (nativeAdView != null) {
                                                // The CardView root is passed twice, as rootLayout
                                                // and overlayView, and the native ad view goes to
                                                // footerView; kind 9 makes getRoot() return
                                                // rootLayout.
                                                return new ItemLayoutBinding(cardView, contentText, bodyImage,
                                                        actionText, button, iconText, mediaView, badgeText, ratingBar,
                                                        descriptionText, cardView, nativeAdView, 9);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, so id is that lookup's resource; for example, if the
        // MediaView is absent, id is R.id.divider_view and the message ends with that resource's
        // full name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Same nested pattern as inflateNativeAd over item_layout_1, whose root must be a
     * LinearLayout; the result is a kind 0 binding.
     */
    public static ItemLayoutBinding inflatePronunciationScore(LayoutInflater inflater, LinearLayout layout) {
        View view = inflater.inflate(R.layout.item_layout_1, layout, false);
        int id = R.id.body_view;
        ImageView bodyImage = (ImageView) BindingHelpers.findChildViewById(view, R.id.body_view);
        if (bodyImage != null) {
            id = R.id.action_button_02a6;
            LinearButton actionButton = (LinearButton) BindingHelpers.findChildViewById(view, R.id.action_button_02a6);
            if (actionButton != null) {
                id = R.id.content_layout_0a0e;
                LinearLayout contentLayout = (LinearLayout) BindingHelpers.findChildViewById(view, R.id.content_layout_0a0e);
                if (contentLayout != null) {
                    id = R.id.header_layout_0a0f;
                    FrameLayout headerLayout = (FrameLayout) BindingHelpers.findChildViewById(view, R.id.header_layout_0a0f);
                    if (headerLayout != null) {
                        // Cast before the remaining lookups, so a root of another type throws
                        // ClassCastException even when later children are missing.
                        LinearLayout root = (LinearLayout) view;
                        id = 2131364372;
                        // This child must exist but is not kept: the lookup only guards its
                        // presence and the view is not passed to the constructor.
                        if ((LinearLayout) BindingHelpers.findChildViewById(view, 2131364372) != null) {
                            id = R.id.icon_view_0ceb;
                            RecyclerView recyclerView = (RecyclerView) BindingHelpers.findChildViewById(view, R.id.icon_view_0ceb);
                            if (recyclerView != null) {
                                id = R.id.divider_text;
                                LineHeightTextView dividerText = (LineHeightTextView) BindingHelpers.findChildViewById(view, R.id.divider_text);
                                if (dividerText != null) {
                                    id = R.id.badge_view;
                                    LineHeightTextView badgeText = (LineHeightTextView) BindingHelpers.findChildViewById(view, R.id.badge_view);
                                    if (badgeText != null) {
                                        id = R.id.title_text_1107;
                                        LineHeightTextView titleText = (LineHeightTextView) BindingHelpers.findChildViewById(view, R.id.title_text_1107);
                                        if (titleText != null) {
                                            id = 2131366152;
                                            LineHeightTextView descriptionText = (LineHeightTextView) BindingHelpers.findChildViewById(view,
                                                    2131366152);
                                            if (descriptionText != null) {
                                                id = 2131366153;
                                                LineHeightTextView overlayText = (LineHeightTextView) BindingHelpers.findChildViewById(view,
                                                        2131366153);
                                                if (overlayText != null) {
                                                    id = 2131367372;
                                                    PronunciationScoreRingView scoreRing = (PronunciationScoreRingView) BindingHelpers.findChildViewById(view,
                                                            2131367372);
                                                    if (scoreRing != null) {
                                                        // These twelve argument types select the kind 0
                                                        // constructor; the score ring lands in footerView
                                                        // and the LinearLayout root in rootLayout, which
                                                        // getRoot() returns for kind 0.
                                                        return new ItemLayoutBinding(root, bodyImage, actionButton,
                                                                contentLayout, headerLayout, recyclerView, dividerText,
                                                                badgeText, titleText, descriptionText, overlayText,
                                                                scoreRing);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Each case casts the field in which that kind's constructor stored the inflated root; if
        // the field holds another type the cast throws ClassCastException. Example: inflate()
        // builds kind 11, so case 11 returns bodyView, the NestedScrollView root of
        // item_speak_sentence. A value with no case, including a negative one, falls to the
        // default and returns rootLayout as a ConstraintLayout.
        switch (layoutKind) {
            case 0:
                return (LinearLayout) rootLayout;
            case 1:
                return (ConstraintLayout) contentView;
            case 2:
                return (LinearLayout) rootLayout;
            case 3:
                return (ConstraintLayout) contentView;
            case 4:
                return (ConstraintLayout) contentView;
            case 5:
                return (ConstraintLayout) actionView;
            case 6:
                return (ConstraintLayout) contentView;
            case 7:
                return (FrameLayout) headerView;
            case 8:
                return (LinearLayout) rootLayout;
            case 9:
                return (CardView) rootLayout;
            case 10:
                return (LinearButton) actionView;
            case 11:
                return (NestedScrollView) bodyView;
            case 12:
                return (LinearLayout) rootLayout;
            case 13:
                return (LinearLayout) rootLayout;
            case 14:
                return (ViewFlipper) rootLayout;
            default:
                return (ConstraintLayout) rootLayout;
        }
    }

    // a constructor moved to app.ui.binding.ItemLayoutVariant1Binding (nothing creates it).

    public ItemLayoutBinding(
            LinearLayout rootLayout,
            ImageButton bodyView,
            LinearButton actionView,
            LinearButton headerView,
            LinearButton iconView,
            LinearLayout contentView,
            ProgressBar dividerView,
            TextView badgeView,
            TextView titleView,
            TextView descriptionView,
            TextView overlayView,
            LinearLayout footerView
    ) {
        // Kind 2: the LinearLayout passed as rootLayout is what getRoot() returns.
        this.layoutKind = 2;
        this.rootLayout = rootLayout;
        this.bodyView = bodyView;
        this.actionView = actionView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.contentView = contentView;
        this.dividerView = dividerView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.overlayView = overlayView;
        this.footerView = footerView;
    }

    /**
     * Kind 8: rootLayout must be the inflated LinearLayout root; the other views fill the shared
     * fields by parameter position, for example the roadmap view in footerView and the
     * CircularProgressBar in badgeView.
     */
    public ItemLayoutBinding(
            LinearLayout rootLayout,
            ImageButton actionView,
            ImageView bodyView,
            ImageView headerView,
            ImageView iconView,
            ImageButton dividerView,
            CircularProgressBar badgeView,
            TextView titleView,
            TextView descriptionView,
            LinearLayout contentView,
            FrameButton overlayView,
            LessonHomeRoadmapView footerView
    ) {
        this.layoutKind = 8;
        this.rootLayout = rootLayout;
        this.actionView = actionView;
        this.bodyView = bodyView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.contentView = contentView;
        this.overlayView = overlayView;
        this.footerView = footerView;
    }

    /**
     * Kind 6: the first ConstraintLayout becomes contentView, the root getRoot() returns; the
     * second ConstraintLayout goes to footerView and the LinearLayout to rootLayout, which
     * getRoot() does not read for this kind.
     */
    public ItemLayoutBinding(
            ConstraintLayout contentView,
            TextButton bodyView,
            ImageButton headerView,
            ImageButton iconView,
            FlowLayout dividerView,
            FlowLayout badgeView,
            LinearLayout rootLayout,
            NestedScrollView titleView,
            TextView descriptionView,
            TextView overlayView,
            ConstraintLayout footerView,
            LinearButton actionView
    ) {
        this.layoutKind = 6;
        this.contentView = contentView;
        this.bodyView = bodyView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.badgeView = badgeView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.overlayView = overlayView;
        this.footerView = footerView;
        this.actionView = actionView;
    }

    public ItemLayoutBinding(
            LinearLayout rootLayout,
            LinearButton actionView,
            View bodyView,
            LinearLayout contentView,
            LinearLayout iconView,
            LinearLayout dividerView,
            FrameLayout headerView,
            TextView badgeView,
            TextView titleView,
            TextView descriptionView,
            TextView overlayView,
            View footerView
    ) {
        // Kind 13: getRoot() returns rootLayout, the LinearLayout passed first.
        this.layoutKind = 13;
        this.rootLayout = rootLayout;
        this.actionView = actionView;
        this.bodyView = bodyView;
        this.contentView = contentView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.headerView = headerView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.overlayView = overlayView;
        this.footerView = footerView;
    }

    // the kind 10 constructor moved to app.ui.binding.ItemLayoutVariant10Binding (nothing creates it).

    // a constructor moved to app.ui.binding.ItemLayoutVariant2Binding (nothing creates it).

    /**
     * Inflates item_speak_sentence, the sentence row of the video speaking tab, as kind 11:
     * headerView is the translation toggle, iconView the listen button, dividerView the record
     * button, badgeView the retry button, titleView the feedback text, descriptionView the
     * translation, actionView the sentence card, rootLayout the result block, footerView the
     * score ring, overlayView the sentence and contentView the dimmed-row block.
     */
    public static ItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding by hand still takes layout params from
        // parent while leaving attachment to the caller; parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.item_speak_sentence, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Index i here is the position read back as views[i] in the constructor call below, so
        // adding or moving an id means changing both places.
        int[] ids = {R.id.speak_sentence_translate, R.id.speak_sentence_listen, R.id.speak_sentence_record,
                R.id.speak_sentence_retry, R.id.speak_sentence_feedback, R.id.speak_sentence_translation,
                R.id.speak_sentence_card, R.id.speak_sentence_result, R.id.speak_sentence_score,
                R.id.speak_sentence_text, R.id.speak_sentence_dim};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = BindingHelpers.findChildViewById(view, ids[i]);
            // The first null stops the loop and names that id; views found before it are
            // discarded.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The inflated root must be a NestedScrollView and becomes bodyView, the field getRoot()
        // returns for kind 11; each views[i] is cast to the type its constructor parameter
        // expects.
        return new ItemLayoutBinding((NestedScrollView) view, (ImageButton) views[0], (ImageButton) views[1],
                (TextButton) views[2], (TextButton) views[3], (TextView) views[4], (TextView) views[5],
                (LinearButton) views[6], (LinearLayout) views[7], (PronunciationScoreRingView) views[8],
                (LessonSpeakJapaneseSentenceView) views[9], (LinearLayout) views[10]);
    }

    public ItemLayoutBinding(
            NestedScrollView bodyView,
            ImageButton headerView,
            ImageButton iconView,
            TextButton dividerView,
            TextButton badgeView,
            TextView titleView,
            TextView descriptionView,
            LinearButton actionView,
            LinearLayout rootLayout,
            PronunciationScoreRingView footerView,
            LessonSpeakJapaneseSentenceView overlayView,
            LinearLayout contentView
    ) {
        // Parameter order follows the ids array in inflate() after the root: views[0] becomes
        // headerView and views[10] becomes contentView.
        this.layoutKind = 11;
        this.bodyView = bodyView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.actionView = actionView;
        this.rootLayout = rootLayout;
        this.footerView = footerView;
        this.overlayView = overlayView;
        this.contentView = contentView;
    }

    public ItemLayoutBinding(
            FrameLayout headerView,
            FrameLayout rootLayout,
            BelmeRiaOptionView contentView,
            BelmeRiaOptionView bodyView,
            BelmeRiaOptionView actionView,
            BelmeRiaOptionView iconView,
            BelmeRiaQuizScrollView dividerView,
            TextView badgeView,
            TextView titleView,
            TextView descriptionView,
            BelmeRiaSessionHeaderView overlayView,
            BelmeRiaQuizRunnerView footerView
    ) {
        // Kind 7: headerView, the first FrameLayout, is the root getRoot() returns; rootLayout
        // holds a second FrameLayout that is not treated as the root here.
        this.layoutKind = 7;
        this.headerView = headerView;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.bodyView = bodyView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.overlayView = overlayView;
        this.footerView = footerView;
    }

    public ItemLayoutBinding(
            ConstraintLayout contentView,
            TextButton bodyView,
            ImageButton imageButton,
            ImageButton actionView,
            TextButton headerView,
            ImageButton iconView,
            ImageButton dividerView,
            FlowLayout badgeView,
            LinearLayout rootLayout,
            SquareFrameLayout titleView,
            TextView descriptionView,
            TextView overlayView,
            ConstraintLayout footerView,
            RelativeButton relativeButton
    ) {
        // Kind 4: contentView, the first ConstraintLayout, is the root returned by getRoot().
        this.layoutKind = 4;
        this.contentView = contentView;
        this.bodyView = bodyView;
        this.actionView = actionView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.badgeView = badgeView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.overlayView = overlayView;
        this.footerView = footerView;
    }

    // a constructor moved to app.ui.binding.ItemLayoutVariant3Binding (nothing creates it).

    public ItemLayoutBinding(
            LinearLayout rootLayout,
            ImageView bodyView,
            LinearButton actionView,
            LinearLayout contentView,
            FrameLayout headerView,
            RecyclerView iconView,
            LineHeightTextView dividerView,
            LineHeightTextView badgeView,
            LineHeightTextView titleView,
            LineHeightTextView descriptionView,
            LineHeightTextView overlayView,
            PronunciationScoreRingView footerView
    ) {
        // Kind 0, the kind inflatePronunciationScore builds; rootLayout is the LinearLayout root.
        this.layoutKind = 0;
        this.rootLayout = rootLayout;
        this.bodyView = bodyView;
        this.actionView = actionView;
        this.contentView = contentView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.overlayView = overlayView;
        this.footerView = footerView;
    }

    public ItemLayoutBinding(
            ConstraintLayout actionView,
            TextButton headerView,
            TextButton iconView,
            TextButton dividerView,
            TextButton badgeView,
            RelativeButton relativeButton,
            ImageView bodyView,
            ImageView titleView,
            RelativeLayout descriptionView,
            LinearLayout rootLayout,
            LinearLayout contentView,
            LinearButton linearButton,
            NestedScrollView overlayView,
            TextView footerView,
            ConstraintLayout constraintLayout
    ) {
        // Kind 5: actionView, the first ConstraintLayout, is the root getRoot() returns, while
        // rootLayout here is only a LinearLayout child.
        this.layoutKind = 5;
        this.actionView = actionView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.badgeView = badgeView;
        this.bodyView = bodyView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.overlayView = overlayView;
        this.footerView = footerView;
    }

    public ItemLayoutBinding(
            ViewFlipper rootLayout,
            ImageButton contentView,
            ImageButton bodyView,
            ImageButton actionView,
            LinearLayout linearLayout,
            ImageButton headerView,
            ConstraintButton iconView,
            ConstraintButton dividerView,
            NestedScrollView scrollView,
            TextView badgeView,
            JapaneseSentenceView titleView,
            ViewFlipper descriptionView,
            JapaneseSentenceView overlayView,
            JapaneseSentenceView footerView
    ) {
        // Kind 14: rootLayout is the ViewFlipper root; descriptionView is another ViewFlipper
        // inside it.
        this.layoutKind = 14;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.bodyView = bodyView;
        this.actionView = actionView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.overlayView = overlayView;
        this.footerView = footerView;
    }
}
