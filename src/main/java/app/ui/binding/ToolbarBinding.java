/*
 * Binds several small row and card layouts through one class that keeps a root ViewGroup, four
 * child slots and a variant number. The static bind methods look children up by id one at a time,
 * record each id before its lookup, and throw a NullPointerException naming the first missing
 * child; on success they pass the views and a fixed variant to a constructor. Which constructor
 * Java picks depends on the static argument types, and that choice decides which slot each view
 * lands in. getRoot then casts rootView to the class its variant's case names.
 */
package app.ui.binding;

import com.belmevex.heyjapan.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.banner.TopStatusBannerView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.IconButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakJapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaCollectionUndoSnackbar;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaDisplayCardView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.view.FlowLayout;

public final class ToolbarBinding implements ViewBinding {

    // Selects which layout this binding was created for.
    public final int variant;

    /**
     * Typed ViewGroup so it can hold every root kind the variants use; getRoot restores the
     * concrete class.
     */
    public final ViewGroup rootView;

    public final View firstView;

    public final View secondView;

    public final View thirdView;

    public final View fourthView;

    /**
     * Stores the four views in argument order. It is chosen whenever the third or fourth argument
     * is not statically a TextView; when both are, the constructor near the end that takes two
     * TextViews is more specific and wins, which shifts every slot.
     */
    public ToolbarBinding(ViewGroup rootView, View firstView, View secondView, View thirdView, View fourthView,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    /** The display card's title line (text_card_1), as the mode picker sheet reads it. */
    public View getTitleText() {
        return firstView;
    }

    /** The display card's description line (text_card_2). */
    public View getDescriptionText() {
        return secondView;
    }

    /**
     * A profile settings row (layout profile_row, as ProfileActivity binds its password and
     * delete-account rows): the row itself is the button, with a title and a subtitle line.
     */
    public static ToolbarBinding bind(View view) {
        int id = com.belmevex.heyjapan.R.id.profile_row_title;
        TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = com.belmevex.heyjapan.R.id.profile_row_subtitle;
            TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                // The View casts on title and subtitle rule out the TextView-taking constructor,
                // so title goes to firstView, subtitle to secondView, the row to thirdView, and
                // fourthView stays null. The LinearButton cast fails here first if view is not a
                // LinearButton, and variant 6 makes getRoot cast to LinearButton again.
                return new ToolbarBinding((ViewGroup) (LinearButton) view, (View) title, (View) subtitle,
                        view, (View) null, 6);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The profile row's title line. */
    public TextView getTitleView() {
        // Usable only when firstView holds a TextView, as it does for bindings made by bind.
        return (TextView) firstView;
    }

    /** The profile row's subtitle line. */
    public TextView getSubtitleView() {
        return (TextView) secondView;
    }

    /** The profile row's button: the row itself. */
    public LinearButton getActionButton() {
        // Valid only when thirdView is a LinearButton, as bind sets it.
        return (LinearButton) thirdView;
    }

    public static ToolbarBinding bindButtonRow(View view) {
        int id = 2131362425;
        // Looks up a LinearButton, two TextViews and one more view, each only after the previous
        // one is found.
        LinearButton button = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362425);
        if (button != null) {
            id = R.id.first_text_1078;
            TextView firstText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_text_1078);
            if (firstText != null) {
                id = R.id.second_text;
                TextView secondText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_text);
                if (secondText != null) {
                    id = R.id.extraView_15a1;
                    View extraView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.extraView_15a1);
                    if (extraView != null) {
                        // Worked overload case: the TextViews sit third and fourth, so the
                        // TextView-taking constructor is picked, and it stores button in
                        // secondView, firstText in thirdView, secondText in fourthView and
                        // extraView in firstView, not in argument order. Variant 2 casts the
                        // LinearLayout root back in getRoot.
                        return new ToolbarBinding((LinearLayout) view, button, firstText, secondText, extraView, 2);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ToolbarBinding bindLineBoxButton(View view) {
        int id = 2131366351;
        // All four lookups expect BelmeRiaLineBoxTextView children. The root must be a
        // LinearButton, which the cast in the constructor call checks and getRoot case 11 relies
        // on.
        BelmeRiaLineBoxTextView firstLineBox = (BelmeRiaLineBoxTextView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                2131366351);
        if (firstLineBox != null) {
            id = 2131366352;
            BelmeRiaLineBoxTextView secondLineBox = (BelmeRiaLineBoxTextView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                    2131366352);
            if (secondLineBox != null) {
                id = 2131366353;
                BelmeRiaLineBoxTextView thirdLineBox = (BelmeRiaLineBoxTextView) androidx.viewbinding.ViewBindings.findChildViewById(
                        view, 2131366353);
                if (thirdLineBox != null) {
                    id = 2131366354;
                    BelmeRiaLineBoxTextView fourthLineBox = (BelmeRiaLineBoxTextView) com.bumptech.glide.BindingHelpers
                            .findChildViewById(view, 2131366354);
                    if (fourthLineBox != null) {
                        // The View casts select the constructor that stores the views in order.
                        return new ToolbarBinding((ViewGroup) (LinearButton) view, (View) firstLineBox,
                                (View) secondLineBox, (View) thirdLineBox, (View) fourthLineBox, 11);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ToolbarBinding bindImageTextRow(View view) {
        int id = R.id.first_image_06de;
        ImageView firstImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_image_06de);
        if (firstImage != null) {
            id = R.id.second_image_06df;
            ImageView secondImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_image_06df);
            if (secondImage != null) {
                id = R.id.first_text_125d;
                TextView firstText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_text_125d);
                if (firstText != null) {
                    id = R.id.second_text_125e;
                    TextView secondText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_text_125e);
                    if (secondText != null) {
                        // An ImageView in the third position rules out the TextView-taking
                        // constructor, so the views are stored in argument order: images in
                        // firstView and secondView, texts in thirdView and fourthView. Variant 24
                        // casts the root to LinearLayout.
                        return new ToolbarBinding((LinearLayout) view, firstImage, secondImage, firstText, secondText,
                                24);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ToolbarBinding bindImageLineBoxRow(View view) {
        int id = R.id.first_image_023a;
        ImageView firstImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_image_023a);
        if (firstImage != null) {
            id = R.id.second_image_023b;
            ImageView secondImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_image_023b);
            if (secondImage != null) {
                id = 2131364157;
                LinearLayout layout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131364157);
                if (layout != null) {
                    id = 2131365854;
                    BelmeRiaLineBoxTextView lineBox = (BelmeRiaLineBoxTextView) androidx.viewbinding.ViewBindings.findChildViewById(
                            view, 2131365854);
                    if (lineBox != null) {
                        // Stored in argument order for the same reason; 27 has no case of its own
                        // in getRoot, so the default branch casts the root to LinearLayout.
                        return new ToolbarBinding((LinearLayout) view, firstImage, secondImage, layout, lineBox, 27);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ToolbarBinding inflateLoadingLineBox(LayoutInflater inflater, ViewGroup parent) {
        // Its own layout: 2131559246 (toolbar) is the LinearButton row that the language list and
        // AnswerButton bind, while this footer's root is a FrameLayout.
        View view = inflater.inflate(com.belmevex.heyjapan.R.layout.item_vocab_notebook_word_list_footer, parent, false);
        // Inflating without attaching means parent only supplies layout parameters; the caller
        // adds the returned root itself.
        int id = R.id.second_view_0231;
        TextButton button = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_view_0231);
        if (button != null) {
            id = 2131364151;
            LinearLayout layout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131364151);
            if (layout != null) {
                id = R.id.language_text;
                ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.language_text);
                if (progressBar != null) {
                    id = 2131365844;
                    BelmeRiaLineBoxTextView lineBox = (BelmeRiaLineBoxTextView) androidx.viewbinding.ViewBindings.findChildViewById(
                            view, 2131365844);
                    if (lineBox != null) {
                        // A LinearLayout in the third position keeps argument order: button in
                        // firstView, layout in secondView, progressBar in thirdView, lineBox in
                        // fourthView. Variant 13 makes getRoot cast the root to FrameLayout.
                        return new ToolbarBinding((FrameLayout) view, button, layout, progressBar, lineBox, 13);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Variants 0 to 26 each name a root class; any other value, including 27 from
        // bindImageLineBoxRow, takes the default LinearLayout cast. A root whose class does not
        // match its variant's cast makes this throw a ClassCastException.
        switch (variant) {
            case 0:
                return (RelativeLayout) rootView;
            case 1:
                return (ConstraintButton) rootView;
            case 2:
                return (LinearLayout) rootView;
            case 3:
                return (FrameLayout) rootView;
            case 4:
                return (LinearLayout) rootView;
            case 5:
                return (FrameLayout) rootView;
            case 6:
                return (LinearButton) rootView;
            case 7:
                return (LinearButton) rootView;
            case 8:
                return (LinearButton) rootView;
            case 9:
                return (ConstraintLayout) rootView;
            case 10:
                return (LinearLayout) rootView;
            case 11:
                return (LinearButton) rootView;
            case 12:
                return (LinearLayout) rootView;
            case 13:
                return (FrameLayout) rootView;
            case 14:
                return (LinearButton) rootView;
            case 15:
                return (LinearButton) rootView;
            case 16:
                return (RelativeButton) rootView;
            case 17:
                return (LinearButton) rootView;
            case 18:
                return (FrameButton) rootView;
            case 19:
                return (LinearLayout) rootView;
            case 20:
                return (TopStatusBannerView) rootView;
            case 21:
                return (LinearButton) rootView;
            case 22:
                return (ConstraintLayout) rootView;
            case 23:
                return (ConstraintLayout) rootView;
            case 24:
                return (LinearLayout) rootView;
            case 25:
                return (BelmeRiaCollectionUndoSnackbar) rootView;
            case 26:
                return (BelmeRiaDisplayCardView) rootView;
            default:
                return (LinearLayout) rootView;
        }
    }

    /**
     * This is the more specific of the two six-argument constructors when the third and fourth
     * arguments are TextViews. firstView comes last here, so callers such as bindButtonRow end up
     * with their fifth argument in firstView.
     */
    public ToolbarBinding(ViewGroup rootView, View secondView, TextView thirdView, TextView fourthView,
            View firstView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.firstView = firstView;
    }

    /**
     * Fixes variant 18, whose getRoot case casts to FrameButton; fourthView takes the FlowLayout.
     */
    public ToolbarBinding(
            FrameButton rootView,
            TextView firstView,
            TextView secondView,
            LinearButton thirdView,
            FrameButton extraButton,
            FlowLayout fourthView
    ) {
        this.variant = 18;
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    public ToolbarBinding(LinearLayout rootView, IconButton secondView, IconButton thirdView, View firstView,
            TextView fourthView) {
        // The two IconButtons fill secondView and thirdView, the fourth argument goes to
        // firstView, and getRoot case 10 casts the root to LinearLayout.
        this.variant = 10;
        this.rootView = rootView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.firstView = firstView;
        this.fourthView = fourthView;
    }

    public ToolbarBinding(ConstraintLayout rootView, ImageButton secondView, View firstView, TextView thirdView,
            LessonSpeakJapaneseSentenceView fourthView) {
        // A ConstraintLayout root for case 9; the ImageButton ends up in secondView and the
        // LessonSpeakJapaneseSentenceView in fourthView.
        this.variant = 9;
        this.rootView = rootView;
        this.secondView = secondView;
        this.firstView = firstView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }
}
