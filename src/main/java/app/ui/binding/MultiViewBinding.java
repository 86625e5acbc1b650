/*
 * Serves many unrelated layouts through one binding type. The viewType index records which layout
 * a binding came from, and getRoot uses it to choose which stored view is the root and which class
 * to cast it to. Some constructors take the index from the caller; the four- and five-argument
 * ones fix it themselves. The static factories look children up one id at a time and stop at the
 * first missing one, throwing a NullPointerException that names it. Callers must read the view
 * fields through the class that each variant stores in them.
 */
package app.ui.binding;

import com.belmevex.heyjapan.R;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView;
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapTransferGuideView;
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingHeaderView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaJlptChipLayout;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public final class MultiViewBinding implements ViewBinding {

    // Index of the layout variant this binding was created for; getRoot() casts by it
    public final int viewType;
    /**
     * rootLayout is the root for most variants, but for 10, 20, 24 and 25 getRoot returns
     * contentView or actionView instead.
     */
    public final View rootLayout;
    /**
     * Declared as Object, not View, because the third constructor accepts any Object; getRoot
     * casts it to FrameLayout for variant 10.
     */
    public final Object contentView;
    public final View titleView;
    public final View actionView;

    /**
     * The first three constructors take viewType from the caller and differ only in which field
     * each parameter fills. Overload resolution chooses among them from the static argument types
     * at the call site.
     */
    public MultiViewBinding(ViewGroup rootLayout,
                                  View contentView,
                                  TextView titleView,
                                  View actionView,
                                  int viewType) {
        this.viewType = viewType;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.titleView = titleView;
        this.actionView = actionView;
    }

    public MultiViewBinding(ViewGroup rootLayout,
                            TextView titleView,
                            View contentView,
                            View actionView,
                            int viewType) {
        this.viewType = viewType;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.contentView = contentView;
        this.actionView = actionView;
    }

    /**
     * Chosen when the second argument is typed Object, as in inflate. Here the third argument goes
     * to actionView and the fourth to titleView.
     */
    public MultiViewBinding(ViewGroup rootLayout,
                            Object contentView,
                            View actionView,
                            View titleView,
                            int viewType) {
        this.viewType = viewType;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.actionView = actionView;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        // Each case casts, and throws ClassCastException when the stored view is not of the listed
        // class, so viewType must match the layout that filled the fields. Any index above 28 or
        // below 0 falls to the default and expects an OnboardingHeaderView.
        switch (viewType) {
            case 0:
                return (LinearLayout) rootLayout;
            case 1:
                return (LinearLayout) rootLayout;
            case 2:
                return (RelativeButton) rootLayout;
            case 3:
                return (LinearButton) rootLayout;
            case 4:
                return (LinearButton) rootLayout;
            case 5:
                return (FrameLayout) rootLayout;
            case 6:
                return (LinearButton) rootLayout;
            case 7:
                return (LinearLayout) rootLayout;
            case 8:
                return (LinearButton) rootLayout;
            case 9:
                return (LinearLayout) rootLayout;
            case 10:
                // Variant 10 comes from the constructor that takes a FrameLayout contentView, so
                // the root here is that FrameLayout, not rootLayout.
                return (FrameLayout) contentView;
            case 11:
                return (BelmeRiaJlptChipLayout) rootLayout;
            case 12:
                return (ConstraintLayout) rootLayout;
            case 13:
                return (LinearButton) rootLayout;
            case 14:
                return (LinearLayout) rootLayout;
            case 15:
                return (LinearButton) rootLayout;
            case 16:
                return (FrameButton) rootLayout;
            case 17:
                return (FrameLayout) rootLayout;
            case 18:
                return (LinearLayout) rootLayout;
            case 19:
                return (LinearLayout) rootLayout;
            case 20:
                // Variants 20, 24 and 25 return actionView, which their constructors type as
                // ConstraintButton, so the cast holds for bindings made through them.
                return (ConstraintButton) actionView;
            case 21:
                return (IapTransferGuideView) rootLayout;
            case 22:
                return (LinearLayout) rootLayout;
            case 23:
                return (FrameLayout) rootLayout;
            case 24:
                return (ConstraintButton) actionView;
            case 25:
                return (ConstraintButton) actionView;
            case 26:
                return (ConstraintLayout) rootLayout;
            case 27:
                return (RelativeButton) rootLayout;
            case 28:
                return (LinearLayout) rootLayout;
            default:
                return (OnboardingHeaderView) rootLayout;
        }
    }

    /**
     * Inflates multi_view without attaching it, adds it to parent only if asked, then binds it as
     * variant 5; parent must be non-null when attachToParent is true. missingId moves forward
     * before each of the three lookups, so the message names the first view that is absent.
     */
    public static MultiViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.multi_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int missingId = R.id.root_button;
        LinearButton rootButton = (LinearButton) BindingHelpers.findChildViewById(root, R.id.root_button);
        if (rootButton != null) {
            missingId = R.id.title_10e5;
            LineHeightTextView title = (LineHeightTextView) BindingHelpers.findChildViewById(root, R.id.title_10e5);
            if (title != null) {
                // This lookup uses a raw id number, and missingId takes the same number so that
                // the failure message can still name it.
                missingId = 2131366118;
                LineHeightTextView content = (LineHeightTextView) BindingHelpers.findChildViewById(root, 2131366118);
                if (content != null) {
                    // The Object cast on rootButton selects the third constructor. rootButton is
                    // stored as contentView, the title as actionView and the content as titleView,
                    // and variant 5 makes getRoot cast the root to FrameLayout.
                    return new MultiViewBinding((ViewGroup) (FrameLayout) root, (Object) rootButton, (View) title,
                            (View) content, 5);
                }
            }
        }
        // Reached only when a lookup failed. getResourceName turns the id left in missingId into
        // its full resource name; for example, if root_button is found but title_10e5 is absent,
        // the message gives the name of title_10e5.
        String missingName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Binds a ConstraintLayout-rooted header with cancel, title and save children as variant 12,
     * which getRoot casts back to ConstraintLayout; the save view is accepted as any View.
     */
    public static MultiViewBinding bindHeader(View root) {
        int missingId = R.id.cancel;
        ImageButton cancel = (ImageButton) BindingHelpers.findChildViewById(root, R.id.cancel);
        if (cancel != null) {
            missingId = R.id.title;
            TextView title = (TextView) BindingHelpers.findChildViewById(root, R.id.title);
            if (title != null) {
                missingId = R.id.save;
                View save = BindingHelpers.findChildViewById(root, R.id.save);
                if (save != null) {
                    // The root cast to ConstraintLayout runs only after all three children are
                    // found, and throws ClassCastException if the root is any other class.
                    return new MultiViewBinding(
                            (ConstraintLayout) root,
                            cancel,
                            title,
                            save,
                            12);
                }
            }
        }
        String missingName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Binds a LinearButton root with kanji_view, call_view and title_view_112c children; the
     * four-argument constructor it calls sets variant 13.
     */
    public static MultiViewBinding bindFooter(View root) {
        int missingId = R.id.kanji_view;
        ImageButton kanjiView = (ImageButton) BindingHelpers.findChildViewById(root, R.id.kanji_view);
        if (kanjiView != null) {
            missingId = R.id.call_view;
            ImageView callView = (ImageView) BindingHelpers.findChildViewById(root, R.id.call_view);
            if (callView != null) {
                // The root is cast before the title lookup, so a root of the wrong type throws
                // ClassCastException even when the title is absent.
                LinearButton rootButton = (LinearButton) root;
                TextView titleView = (TextView) BindingHelpers.findChildViewById(root, R.id.title_view_112c);
                if (titleView != null) {
                    return new MultiViewBinding(
                            rootButton,
                            kanjiView,
                            callView,
                            titleView);
                }
                // Unlike the other steps, missingId is set after the failed lookup. The result is
                // the same: the title id is named only when the title is absent.
                missingId = R.id.title_view_112c;
            }
        }
        String missingName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Binds a LinearLayout root that holds a FrameButton, a title TextView and a
     * BelmeRiaLineBoxTextView, as variant 14, which getRoot casts to LinearLayout.
     */
    public static MultiViewBinding bindNotebook(View root) {
        int missingId = R.id.root_button_02f1;
        FrameButton rootButton = (FrameButton) BindingHelpers.findChildViewById(root, R.id.root_button_02f1);
        if (rootButton != null) {
            LinearLayout rootLayout = (LinearLayout) root;
            missingId = R.id.title_view_119d;
            TextView titleView = (TextView) BindingHelpers.findChildViewById(root, R.id.title_view_119d);
            if (titleView != null) {
                missingId = R.id.content_view_11a5;
                BelmeRiaLineBoxTextView contentView = (BelmeRiaLineBoxTextView) BindingHelpers.findChildViewById(root, R.id.content_view_11a5);
                if (contentView != null) {
                    return new MultiViewBinding(
                            rootLayout,
                            rootButton,
                            titleView,
                            contentView,
                            14);
                }
            }
        }
        String missingName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Each of these last constructors fixes its own variant, in order 24, 25, 10, 22, 20 and 13,
     * matching the getRoot case that casts the field holding its root.
     */
    public MultiViewBinding(ImageView contentView,
                            ConstraintButton actionView,
                            ConstraintButton rootLayout,
                            TextButton titleView) {
        this.viewType = 24;
        this.actionView = actionView;
        this.contentView = contentView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

    public MultiViewBinding(ConstraintButton actionView,
                            ImageButton rootLayout,
                            ConstraintButton contentView,
                            JapaneseSentenceView titleView) {
        this.viewType = 25;
        this.actionView = actionView;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.titleView = titleView;
    }

    public MultiViewBinding(FrameLayout contentView,
                            TextButton actionView,
                            LinearLayout rootLayout,
                            BelmeRiaLineBoxTextView titleView) {
        this.viewType = 10;
        this.contentView = contentView;
        this.actionView = actionView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

    public MultiViewBinding(LinearLayout rootLayout,
                            FuriganaTextView contentView,
                            TextView titleView,
                            TextView actionView,
                            LinearLayout layout) {
        this.viewType = 22;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.titleView = titleView;
        this.actionView = actionView;
    }

    public MultiViewBinding(ConstraintButton actionView,
                            TextButton rootLayout,
                            ImageView contentView,
                            TextButton titleView,
                            ConstraintButton button) {
        this.viewType = 20;
        this.actionView = actionView;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.titleView = titleView;
    }

    /**
     * Variant 13, used by bindFooter; getRoot casts rootLayout to LinearButton.
     */
    public MultiViewBinding(LinearButton rootLayout,
                            ImageButton actionView,
                            ImageView contentView,
                            TextView titleView) {
        this.viewType = 13;
        this.rootLayout = rootLayout;
        this.actionView = actionView;
        this.contentView = contentView;
        this.titleView = titleView;
    }
}
