/*
 * Binds an inflated download layout, and several other view arrangements, to one set of loosely
 * typed fields, with rootKind recording which arrangement is stored. inflate() builds the layout,
 * resolves each required child in a fixed order and fails fast by naming the first missing one.
 * The other constructors put differently typed views into the same fields, and getRoot() casts
 * back according to rootKind. Each construction path must therefore pair its rootKind with a root
 * of the matching type.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningDownloadProgressBar;


public final class HomeLearningDownloadBinding implements ViewBinding {
    // Selects which layout this shared binding wraps and how getRoot() resolves the root view.
    public final int rootKind;

    public final ViewGroup root;

    public final Object hlHomeBottomDownloadImg;

    /**
     * Holds the progress bar after inflate(), a TextButton or LinearButton for other arrangements,
     * or for rootKind 4 the RelativeLayout that getRoot() returns.
     */
    public final Object hlHomeBottomDownloadProgressBar;

    public final Object hlHomeBottomDownloadTitle;

    /**
     * The caller supplies rootKind directly, and if it names a type that root is not, getRoot()
     * throws ClassCastException; for example, a FrameLayout root with rootKind 0 fails the
     * ConstraintLayout cast.
     */
    public HomeLearningDownloadBinding(ViewGroup root, Object hlHomeBottomDownloadImg,
            Object hlHomeBottomDownloadProgressBar, Object hlHomeBottomDownloadTitle, int rootKind) {
        this.rootKind = rootKind;
        this.root = root;
        this.hlHomeBottomDownloadImg = hlHomeBottomDownloadImg;
        this.hlHomeBottomDownloadProgressBar = hlHomeBottomDownloadProgressBar;
        this.hlHomeBottomDownloadTitle = hlHomeBottomDownloadTitle;
    }

    public static HomeLearningDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false, so parent only supplies layout params and the caller
        // must add the view to a hierarchy itself.
        View rootView = inflater.inflate(R.layout.home_learning_download, parent, false);
        // id always holds the child currently being looked up, so on failure the message names
        // exactly the view that was missing.
        int id = R.id.hl_home_bottom_download_img;
        ImageView hlHomeBottomDownloadImg = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.hl_home_bottom_download_img);
        if (hlHomeBottomDownloadImg != null) {
            id = R.id.footer_content;
            HomeLearningDownloadProgressBar hlHomeBottomDownloadProgressBar =
                    (HomeLearningDownloadProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.footer_content);
            if (hlHomeBottomDownloadProgressBar != null) {
                id = R.id.text_title_0f55;
                // This child is required to exist like the others, and if it is absent, inflation
                // throws with its name.
                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.text_title_0f55) != null) {
                    id = R.id.hl_home_bottom_download_title;
                    TextView hlHomeBottomDownloadTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.hl_home_bottom_download_title);
                    if (hlHomeBottomDownloadTitle != null) {
                        // The root is cast to ConstraintButton and tagged rootKind 9, which is the
                        // case in getRoot() that casts it back to the same type.
                        return new HomeLearningDownloadBinding((ConstraintButton) rootView, hlHomeBottomDownloadImg,
                                hlHomeBottomDownloadProgressBar, hlHomeBottomDownloadTitle, 9);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the remembered id into
        // its full package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Each case casts to the type its constructor stored, and every case except 4 returns the
        // root field.
        switch (rootKind) {
            case 0: return (ConstraintLayout) root;
            case 1: return (LinearLayout) root;
            case 2: return (ConstraintLayout) root;
            case 3: return (ConstraintLayout) root;
            // Kind 4 keeps its root in this field because its constructor stores the
            // RelativeLayout here and a ConstraintLayout in root.
            case 4: return (RelativeLayout) hlHomeBottomDownloadProgressBar;
            case 5: return (LinearLayout) root;
            case 6: return (LinearLayout) root;
            case 7: return (NestedScrollView) root;
            case 8: return (FrameButton) root;
            case 9: return (ConstraintButton) root;
            case 10: return (LinearButton) root;
            case 11: return (ConstraintButton) root;
            case 12: return (FrameLayout) root;
            case 13: return (LinearButton) root;
            case 14: return (RelativeButton) root;
            case 15: return (LinearButton) root;
            case 16: return (LinearLayout) root;
            case 17: return (FrameLayout) root;
            case 18: return (FrameLayout) root;
            case 19: return (ConstraintLayout) root;
            case 20: return (ConstraintLayout) root;
            case 21: return (ConstraintLayout) root;
            case 22: return (ConstraintLayout) root;
            case 23: return (ConstraintLayout) root;
            case 24: return (ConstraintLayout) root;
            case 25: return (NestedScrollView) root;
            case 26: return (LinearLayout) root;
            case 27: return (LinearLayout) root;
            case 28: return (FrameLayout) root;
            default: return (RelativeLayout) root;
        }
    }

    public HomeLearningDownloadBinding(LinearButton button, TextButton firstTextButton, TextButton secondTextButton,
            ImageView image) {
        // 13 matches the LinearButton cast in getRoot(), and the two TextButtons go into the
        // progress-bar and title fields.
        rootKind = 13;
        this.root = button;
        this.hlHomeBottomDownloadProgressBar = firstTextButton;
        this.hlHomeBottomDownloadTitle = secondTextButton;
        this.hlHomeBottomDownloadImg = image;
    }

    public HomeLearningDownloadBinding(FrameLayout frame, LinearButton button, ImageView image, TextView text) {
        // 28 selects the FrameLayout case, matching the frame stored as root.
        rootKind = 28;
        this.root = frame;
        this.hlHomeBottomDownloadProgressBar = button;
        this.hlHomeBottomDownloadImg = image;
        this.hlHomeBottomDownloadTitle = text;
    }

    public HomeLearningDownloadBinding(RelativeLayout relativeRoot, ImageView image, FrameLayout frame,
            ConstraintLayout layout) {
        rootKind = 4;
        this.hlHomeBottomDownloadProgressBar = relativeRoot;
        this.hlHomeBottomDownloadImg = image;
        this.hlHomeBottomDownloadTitle = frame;
        this.root = layout;
    }
}
