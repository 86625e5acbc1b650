/*
 * Holds the views of one FrameLayout-rooted item, from image buttons and a circular progress bar
 * to a LessonHomeRoadmapView. All of them are handed in through the constructor, with no lookup of
 * their own. viewType records which layout variant supplied them but does not change the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevex.heyjapan.adapter.home.LessonHomeRoadmapView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.view.CircularProgressBar;

public final class RoadmapItemBinding implements ViewBinding {

    // Index of the layout variant this binding was created for
    public final int viewType;
    public final FrameLayout rootView;
    public final ImageButton button;
    public final ImageView imageView, badgeView;
    public final ImageButton actionButton;
    public final CircularProgressBar progressBar;
    public final TextView titleText;
    public final LinearLayout container;
    public final FrameButton footerButton;
    /**
     * roadmapView is typed as LessonHomeRoadmapView, so callers reach its own methods without a
     * cast.
     */
    public final LessonHomeRoadmapView roadmapView;

    /**
     * Stores each view as given. Nothing here checks for null, so a null argument comes back as a
     * null field.
     */
    public RoadmapItemBinding(FrameLayout rootView,
                               ImageButton button,
                               ImageView imageView,
                               ImageView badgeView,
                               ImageButton actionButton,
                               CircularProgressBar progressBar,
                               TextView titleText,
                               LinearLayout container,
                               FrameButton footerButton,
                               LessonHomeRoadmapView roadmapView,
                               int viewType) {
        this.viewType = viewType;
        this.rootView = rootView;
        this.button = button;
        this.imageView = imageView;
        this.badgeView = badgeView;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.container = container;
        this.footerButton = footerButton;
        this.roadmapView = roadmapView;
    }

    @Override
    public View getRoot() {
        // Both branches return rootView, so for any viewType the root is the FrameLayout.
        switch (viewType) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

}
