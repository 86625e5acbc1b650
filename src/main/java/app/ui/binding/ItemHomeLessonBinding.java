package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningCourseSubLevelView;

/**
 * Views of item_home_lesson (one course row of the course picker, home.adapter.HomeLessonAdapter),
 * under the names the adapter and its row action (app.callback.MultiActionTask kind 3) use: the
 * row itself is [actionButton] as well as the root; [content] the card whose background follows
 * the selection; [caption] the course image; [container] the title and [panel] the lesson count;
 * [extraView] the expand arrow and [subtitle] the sub-level panel holding the five level buttons
 * ([primaryButton] alphabet, [secondaryButton] beginner, [basicLevel], [intermediateLevel],
 * [advancedLevel]). The same views as MultiLayoutBinding2's layout-10 constructor, typed.
 */
public final class ItemHomeLessonBinding implements ViewBinding {
    public final LinearButton root;
    public final LinearButton actionButton;
    public final ImageView extraView;
    public final ImageButton caption;
    public final LinearButton content;
    public final TextView panel;
    public final TextView container;
    public final HomeLearningCourseSubLevelView advancedLevel;
    public final HomeLearningCourseSubLevelView primaryButton;
    public final HomeLearningCourseSubLevelView basicLevel;
    public final HomeLearningCourseSubLevelView secondaryButton;
    public final HomeLearningCourseSubLevelView intermediateLevel;
    public final FlowLayout subtitle;

    public ItemHomeLessonBinding(LinearButton root, ImageView arrow, ImageButton courseImage, LinearButton cardButton,
            TextView lessonsText, TextView titleText, HomeLearningCourseSubLevelView advancedLevel,
            HomeLearningCourseSubLevelView alphabetLevel, HomeLearningCourseSubLevelView basicLevel,
            HomeLearningCourseSubLevelView beginnerLevel, HomeLearningCourseSubLevelView intermediateLevel,
            FlowLayout subLevelsLayout) {
        this.root = root;
        this.actionButton = root;
        this.extraView = arrow;
        this.caption = courseImage;
        this.content = cardButton;
        this.panel = lessonsText;
        this.container = titleText;
        this.advancedLevel = advancedLevel;
        this.primaryButton = alphabetLevel;
        this.basicLevel = basicLevel;
        this.secondaryButton = beginnerLevel;
        this.intermediateLevel = intermediateLevel;
        this.subtitle = subLevelsLayout;
    }

    @Override
    public LinearButton getRoot() {
        return root;
    }

    public static ItemHomeLessonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_home_lesson, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    public static ItemHomeLessonBinding bind(View view) {
        int id = R.id.arrow;
        ImageView arrow = ViewBindings.findChildViewById(view, id);
        if (arrow != null) {
            id = R.id.course_image;
            ImageButton courseImage = ViewBindings.findChildViewById(view, id);
            if (courseImage != null) {
                id = R.id.card_button;
                LinearButton cardButton = ViewBindings.findChildViewById(view, id);
                if (cardButton != null) {
                    id = R.id.lessons_text;
                    TextView lessonsText = ViewBindings.findChildViewById(view, id);
                    if (lessonsText != null) {
                        id = R.id.caption;
                        TextView titleText = ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            id = R.id.advanced_level;
                            HomeLearningCourseSubLevelView advanced = ViewBindings.findChildViewById(view, id);
                            if (advanced != null) {
                                id = R.id.alphabet_level;
                                HomeLearningCourseSubLevelView alphabet = ViewBindings.findChildViewById(view, id);
                                if (alphabet != null) {
                                    id = R.id.basic_level;
                                    HomeLearningCourseSubLevelView basic = ViewBindings.findChildViewById(view, id);
                                    if (basic != null) {
                                        id = R.id.beginner_level;
                                        HomeLearningCourseSubLevelView beginner = ViewBindings.findChildViewById(view, id);
                                        if (beginner != null) {
                                            id = R.id.intermediate_level;
                                            HomeLearningCourseSubLevelView intermediate = ViewBindings.findChildViewById(view, id);
                                            if (intermediate != null) {
                                                id = R.id.sub_levels_layout;
                                                FlowLayout subLevels = ViewBindings.findChildViewById(view, id);
                                                if (subLevels != null) {
                                                    return new ItemHomeLessonBinding((LinearButton) view, arrow, courseImage,
                                                            cardButton, lessonsText, titleText, advanced, alphabet, basic,
                                                            beginner, intermediate, subLevels);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
