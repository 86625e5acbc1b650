package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningCourseSubLevelView;

/**
 * Views of the course picker dialog (HomeLearningCoursePickerFragment, layout
 * fragment_home_learning_course_picker), named as the fragment and its helpers in app.lesson2 use
 * them. The fragment looks the views up itself in onCreateView.
 */
public final class HomeLearningCoursePickerBinding implements ViewBinding {
    public final LinearLayout root;
    /** The back button: closes the picker. */
    public final ImageView view1;
    /** The content below the course list, shown once the selected course's load is done. */
    public final LinearLayout view5;
    /** Row of the sub level; hidden when the course has no levels. */
    public final LinearLayout subLevelContainer;
    /** Opens the sub level menu under itself. */
    public final RelativeLayout subLevelPicker;
    /** Shown while the selected course loads. */
    public final ProgressBar bar;
    /** The course cards. */
    public final RecyclerView view3;
    /** The units of the selected course. */
    public final RecyclerView view4;
    /** Loads the selected course again. */
    public final TextView actionButton;
    /** The selected sub level. */
    public final HomeLearningCourseSubLevelView view6;

    public HomeLearningCoursePickerBinding(LinearLayout root, ImageView view1, LinearLayout view5,
            LinearLayout subLevelContainer, RelativeLayout subLevelPicker, ProgressBar bar, RecyclerView view3,
            RecyclerView view4, TextView actionButton, HomeLearningCourseSubLevelView view6) {
        this.root = root;
        this.view1 = view1;
        this.view5 = view5;
        this.subLevelContainer = subLevelContainer;
        this.subLevelPicker = subLevelPicker;
        this.bar = bar;
        this.view3 = view3;
        this.view4 = view4;
        this.actionButton = actionButton;
        this.view6 = view6;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
