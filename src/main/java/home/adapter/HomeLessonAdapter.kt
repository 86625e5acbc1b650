/*
 * Shows each course as a row in a RecyclerView list, highlighting the row whose course key matches
 * [selection] and, for courses with sub-levels, showing an arrow and a panel of up to five
 * sub-level buttons. onCreateViewHolder inflates item_home_lesson, checks that every required
 * child exists and wraps them in an ItemHomeLessonBinding held by a LinearButtonViewHolder.
 * onBindViewHolder reads [selection] and [expanded] on each bind and restyles the whole row from
 * them, so rows already on screen change only when rebound. Every list item must be a Course; the
 * diff rules come from the callback passed to the constructor.
 */
package home.adapter

import android.view.View
import com.belmevex.heyjapan.R
import extensions.setVisibleOrGone
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callback.MultiActionTask
import app.course.model.Course
import app.course.model.SubLevelType
import app.course.model.CourseSelected
import app.ui.binding.ItemHomeLessonBinding
import app.util5.AppUtils
import app.util6.DataUtils
import theme.ThemeAttrs
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningCourseSubLevelView
import com.belmevex.heyjapan.utils.instance.AppPreferences

class HomeLessonAdapter(diffUtil: DiffUtil.ItemCallback<Any>) :
    ListAdapter<Any, RecyclerView.ViewHolder>(diffUtil) {

    /**
     * The highlighted course, matched by courseKeyId; its subLevelId also picks which sub-level
     * button is drawn selected.
     */
    var selection: CourseSelected? = null
    /** Told the course key and the sub-level the user picks (LevelSelectInvoker). */
    var callbacks: ((String?, SubLevelType) -> Any?)? = null
    /** Opens a course without sub-levels when its row is tapped (course id, sub-level). */
    var onItemClick: ((String?, Any?) -> Unit)? = null
    /**
     * When true, the sub-level panel is hidden on every row, the selected one included, and the
     * arrow sits at 180 degrees.
     */
    var expanded: Boolean = false

    /** Lets the selected course's row open its sub-level panel again (clears [expanded]). */
    fun expand() {
        expanded = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false inflates without attaching, so RecyclerView adds the row itself while
        // layout params still come from [parent].
        val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_home_lesson, parent, false)
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        var missingId = R.id.arrow
        val arrowIcon = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.arrow) as ImageView?
        if (arrowIcon != null) {
            missingId = R.id.course_image
            val courseImage = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.course_image) as ImageButton?
            if (courseImage != null) {
                // The root is cast, not looked up, so a root that is not a LinearButton fails with
                // ClassCastException rather than the missing-view message.
                val rootButton = view as LinearButton
                missingId = R.id.card_button
                val cardButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.card_button) as LinearButton?
                if (cardButton != null) {
                    missingId = R.id.lessons_text
                    val lessonsText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.lessons_text) as TextView?
                    if (lessonsText != null) {
                        missingId = R.id.caption
                        val titleText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.caption) as TextView?
                        if (titleText != null) {
                            missingId = R.id.advanced_level
                            val advancedLevel = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.advanced_level) as HomeLearningCourseSubLevelView?
                            if (advancedLevel != null) {
                                missingId = R.id.alphabet_level
                                val alphabetLevel = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.alphabet_level) as HomeLearningCourseSubLevelView?
                                if (alphabetLevel != null) {
                                    missingId = R.id.basic_level
                                    val basicLevel = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.basic_level) as HomeLearningCourseSubLevelView?
                                    if (basicLevel != null) {
                                        missingId = R.id.beginner_level
                                        val beginnerLevel = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.beginner_level) as HomeLearningCourseSubLevelView?
                                        if (beginnerLevel != null) {
                                            missingId = R.id.intermediate_level
                                            val intermediateLevel = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.intermediate_level) as HomeLearningCourseSubLevelView?
                                            if (intermediateLevel != null) {
                                                missingId = R.id.sub_levels_layout
                                                val subLevelsLayout = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.sub_levels_layout) as FlowLayout?
                                                if (subLevelsLayout != null) {
                                                    // The argument order must match
                                                    // ItemHomeLessonBinding's constructor.
                                                    val binding = ItemHomeLessonBinding(
                                                        rootButton, arrowIcon, courseImage, cardButton,
                                                        lessonsText, titleText, advancedLevel, alphabetLevel, basicLevel,
                                                        beginnerLevel, intermediateLevel, subLevelsLayout
                                                    )
                                                    // The holder keeps this adapter too;
                                                    // onBindViewHolder reads it back as holder.adapter
                                                    // for LevelSelectInvoker and MultiActionTask.
                                                    return LinearButtonViewHolder(this, binding)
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
        // Reached only when a lookup returned null; if caption were absent, missingId would be
        // R.id.caption and its full resource name goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts throw ClassCastException if the holder came from elsewhere or the item is not
        // a Course.
        val bindingHolder = holder as LinearButtonViewHolder
        val course = getItem(position) as Course
        val selected = selection
        val isExpanded = expanded
        val binding = bindingHolder.binding
        val adapter = bindingHolder.adapter
        val root = binding.root
        val context = root.context
        val subLevelsPanel = binding.subtitle

        with(root) {
            Glide.with(context).load(course.image.orEmpty()).into(binding.caption)
            binding.container.text = course.courseTitle.orEmpty()
            binding.panel.text = context.getString(R.string.panel, course.lessonTotal)
            // Compares course keys only; with [selection] null the left side is null, so a course
            // whose courseKeyId is null still counts as selected.
            val isSelected = selected?.courseKeyId == course.courseKeyId
            // Rounded background whose color follows the selection state.
            binding.content.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                context,
                ThemeAttrs.resolveThemeAttrData(if (isSelected) 2130968771 else R.attr.color_fill, context),
                null, null, null, null, DataUtils.dpToPx(10, context),
                null, null, null, null, null, 4028
            )
            binding.container.setTextColor(ThemeAttrs.resolveThemeAttrData(if (isSelected) R.attr.accentColor else R.attr.color_tertiary, context))
            binding.panel.setTextColor(ThemeAttrs.resolveThemeAttrData(if (!isSelected) R.attr.disabled else R.attr.accentColor, context))
            val subLevels = course.subLevels
            // A null list hides the arrow and panel; an empty list shows the arrow but no buttons.
            if (subLevels != null) {
                binding.extraView.visibility = View.VISIBLE
                // Example: selected row with [expanded] false gives arrow at 0 degrees and a
                // visible panel; any other row, or [expanded] true, gives 180 degrees and GONE.
                if (!isSelected || isExpanded) {
                    // Zero duration makes a recycled row snap to its arrow angle on bind instead
                    // of animating.
                    binding.extraView.animate().rotation(180.0f).setDuration(0L).start()
                    subLevelsPanel.visibility = View.GONE
                } else {
                    binding.extraView.animate().rotation(0.0f).setDuration(0L).start()
                    subLevelsPanel.visibility = View.VISIBLE
                }
                // This is the sub-level with the highest SubLevelType ordinal, and every button is
                // styled against it. It is null only for an empty list, and then ALPHABET is used.
                val latestLevel = subLevels.maxByOrNull { it.subLevelId?.ordinal ?: -1 }
                val hasSubLevels = subLevels.isNotEmpty()
                // Only the alphabet button also depends on the config_hide_alphabet_lesson
                // preference (default false), which hides it even when the course has an ALPHABET
                // sub-level.
                val showAlphabetLesson = hasSubLevels && subLevels.any { it.subLevelId == SubLevelType.ALPHABET } &&
                    !AppPreferences.getInstance().preferences.getBoolean("config_hide_alphabet_lesson", false)
                binding.primaryButton.setVisibleOrGone(showAlphabetLesson)
                if (showAlphabetLesson) {
                    // Compares only the sub-level type, not the course, so a button is drawn
                    // selected whenever [selection] holds that type.
                    val isSubSelected = selected?.subLevelId == SubLevelType.ALPHABET
                    // If every entry's subLevelId is null, all rank -1, maxByOrNull keeps the
                    // first entry and the ?: falls back to ALPHABET.
                    binding.primaryButton.updateStyle(isSubSelected, latestLevel?.subLevelId ?: SubLevelType.ALPHABET)
                    // Each button passes a fixed index: 0 alphabet, 1 beginner, 2 basic, 3
                    // intermediate, 4 advanced.
                    binding.primaryButton.onClickListener = LevelSelectInvoker(adapter, course, 0)
                }
                // Each remaining button is shown only if some entry has its SubLevelType, and is
                // restyled and given a listener only while shown.
                val showBeginnerLesson = hasSubLevels && subLevels.any { it.subLevelId == SubLevelType.BEGINNER }
                binding.secondaryButton.setVisibleOrGone(showBeginnerLesson)
                if (showBeginnerLesson) {
                    val isSubSelected = selected?.subLevelId == SubLevelType.BEGINNER
                    binding.secondaryButton.updateStyle(isSubSelected, latestLevel?.subLevelId ?: SubLevelType.ALPHABET)
                    binding.secondaryButton.onClickListener = LevelSelectInvoker(adapter, course, 1)
                }
                val showBasicLesson = hasSubLevels && subLevels.any { it.subLevelId == SubLevelType.BASIC }
                binding.basicLevel.setVisibleOrGone(showBasicLesson)
                if (showBasicLesson) {
                    val isSubSelected = selected?.subLevelId == SubLevelType.BASIC
                    binding.basicLevel.updateStyle(isSubSelected, latestLevel?.subLevelId ?: SubLevelType.ALPHABET)
                    binding.basicLevel.onClickListener = LevelSelectInvoker(adapter, course, 2)
                }
                val showIntermediateLesson = hasSubLevels && subLevels.any { it.subLevelId == SubLevelType.INTERMEDIATE }
                binding.intermediateLevel.setVisibleOrGone(showIntermediateLesson)
                if (showIntermediateLesson) {
                    val isSubSelected = selected?.subLevelId == SubLevelType.INTERMEDIATE
                    binding.intermediateLevel.updateStyle(isSubSelected, latestLevel?.subLevelId ?: SubLevelType.ALPHABET)
                    binding.intermediateLevel.onClickListener = LevelSelectInvoker(adapter, course, 3)
                }
                val showAdvancedLesson = hasSubLevels && subLevels.any { it.subLevelId == SubLevelType.ADVANCED }
                binding.advancedLevel.setVisibleOrGone(showAdvancedLesson)
                if (showAdvancedLesson) {
                    val isSubSelected = selected?.subLevelId == SubLevelType.ADVANCED
                    binding.advancedLevel.updateStyle(isSubSelected, latestLevel?.subLevelId ?: SubLevelType.ALPHABET)
                    binding.advancedLevel.onClickListener = LevelSelectInvoker(adapter, course, 4)
                }
            } else {
                // Recycled rows from a course with sub-levels would otherwise keep their arrow and
                // panel.
                subLevelsPanel.visibility = View.GONE
                binding.extraView.visibility = View.GONE
            }
            // Runs on every bind, whatever the sub-levels, with the constant 3 as the last
            // argument.
            binding.actionButton.applyStyle(MultiActionTask(bindingHolder, adapter, course, 3))
        }
    }
}
