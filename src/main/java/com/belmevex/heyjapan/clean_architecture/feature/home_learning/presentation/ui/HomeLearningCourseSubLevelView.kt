/*
 * Shows one course sub-level as a card: a title chosen from SubLevelType, plus either a tinted
 * icon for ALPHABET or up to three level bars. The type is read from an XML attribute at
 * construction and can be changed with setSubLevelType, which updates only the title. updateStyle
 * must then be called to recolour the card and refresh the icon or bars for a selection state.
 * Taps on the card are forwarded to onClickListener.
 */
package com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui

import android.content.Context
import android.support.v4.media.session.rectangle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.CourseSubLevelBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton
import app.course.model.SubLevelType
import app.di.ViewStyleables
import theme.ThemeAttrs
import app.util6.DataUtils
import app.util6.DataUtils.sdpToPixels

class HomeLearningCourseSubLevelView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    companion object {
        const val DEFAULT_SUB_LEVEL =
            0
    }

    /**
     * Read at tap time, so it can be assigned after construction.
     */
    var onClickListener: (() -> Unit)? = null

    private val binding: CourseSubLevelBinding

    /**
     * The JVM name keeps this setter from clashing with setSubLevelType(SubLevelType). Assigning
     * the property directly changes neither the title nor the bars.
     */
    @set:JvmName("assignSubLevelType")
    var subLevelType = SubLevelType.ALPHABET

    init {
        // Inflated unattached and then added, with its root cast to LinearButton below. The
        // layout's root must be that type, or construction throws ClassCastException.
        val view = LayoutInflater.from(context).inflate(
            R.layout.course_sub_level,
            this,
            false,
        )
        addView(view)
        // missingId follows the lookup chain so the exception names the first required child that
        // is absent.
        var missingId = R.id.icon_05a4
        var viewBinding: CourseSubLevelBinding? = null
        val icon = BindingHelpers.findChildViewById(view, R.id.icon_05a4) as ImageView?
        if (icon != null) {
            missingId = R.id.levels
            val levels = BindingHelpers.findChildViewById(view, R.id.levels) as LinearLayout?
            if (levels != null) {
                val button = view as LinearButton
                missingId = R.id.title_11d5
                val title = BindingHelpers.findChildViewById(view, R.id.title_11d5) as TextView?
                if (title != null) {
                    missingId = R.id.first_level
                    val firstLevel = BindingHelpers.findChildViewById(view, R.id.first_level) as ViewButton?
                    if (firstLevel != null) {
                        missingId = R.id.second_level
                        val secondLevel = BindingHelpers.findChildViewById(view, R.id.second_level) as ViewButton?
                        if (secondLevel != null) {
                            missingId = R.id.third_level
                            val thirdLevel = BindingHelpers.findChildViewById(view, R.id.third_level) as ViewButton?
                            if (thirdLevel != null) {
                                // The root button fills both the first and the fourth binding
                                // slots.
                                viewBinding = CourseSubLevelBinding(
                                    button, icon, levels, button, title, firstLevel, secondLevel, thirdLevel
                                )
                            }
                        }
                    }
                }
            }
        }
        binding = viewBinding
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

        // The card takes half of the screen width minus a 56 sdp margin, less 1 sdp. If 56 sdp
        // were 150 px and 1 sdp were 3 px on a 1080 px screen, the width would be 465 - 3 = 462
        // px.
        val contentWidth = context.resources.displayMetrics.widthPixels - 56.sdpToPixels(context)
        val width = contentWidth / 2 - 1.sdpToPixels(context)
        FrameLayout.LayoutParams(width.toInt(), FrameLayout.LayoutParams.MATCH_PARENT).also {
            (binding.button as LinearButton).layoutParams = it
        }

        // A code outside SubLevelType.entries keeps the current type, ALPHABET. The attributes are
        // always recycled.
        context.obtainStyledAttributes(attrs, ViewStyleables.courseSubLevel).run {
            try {
                // Attribute index 0 defaults to DEFAULT_SUB_LEVEL, so an unset attribute selects
                // the first entry.
                val code = getInt(0, DEFAULT_SUB_LEVEL)
                setSubLevelType(SubLevelType.entries.getOrElse(code) { subLevelType })
            } finally {
                recycle()
            }
        }

        (binding.button as LinearButton).applyStyle {
            onClickListener?.invoke()
        }
    }

    /**
     * Replaces the params set in init, so the height becomes wrap-content instead of match-parent.
     */
    fun applyLayout(width: Int, padding: Int, centered: Boolean) {
        (binding.button as LinearButton).layoutParams = FrameLayout.LayoutParams(
            width, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // A false flag leaves the gravity as it is.
        if (centered) {
            (binding.button as LinearButton).gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }

        // Zero or negative padding keeps the existing padding; a positive value is applied equally
        // on all four sides.
        if (padding > 0) {
            (binding.button as LinearButton).setPadding(padding, padding, padding, padding)
        }
    }

    /**
     * The title is picked by SubLevelType declaration order. Reordering entries changes titles, and
     * a sixth entry throws.
     */
    fun setSubLevelType(type: SubLevelType) {
        // Stored before the title lookup, so a later updateStyle sees the new type. The bars and
        // icon change only when updateStyle runs next.
        subLevelType = type
        (binding.title as TextView).text = context.getString(
            when (type.ordinal) {
                0 -> 2131952767
                1 -> 2131952769
                2 -> 2131952768
                3 -> 2131952782
                4 -> 2131952766
                else -> throw NoWhenBranchMatchedException()
            }
        )
    }

    /**
     * Recolours the background and title for the selection state, then shows either the icon or
     * the bars. The choice depends on the stored subLevelType, not on courseMax.
     */
    fun updateStyle(isSelected: Boolean, courseMax: SubLevelType) {
        (binding.button as LinearButton).setBackground(
            rectangle(
                context,
                ThemeAttrs.resolveThemeAttrData(if (isSelected) R.attr.bgObject06 else R.attr.bgObject, context),
                cornerRadius = 5.sdpToPixels(context),
            )
        )
        (binding.title as TextView).setTextColor(
            ThemeAttrs.resolveThemeAttrData(if (isSelected) R.attr.primary05 else R.attr.primary, context),
        )

        // ALPHABET shows only the tinted icon and returns before the bar drawables are built.
        if (subLevelType == SubLevelType.ALPHABET) {
            (binding.levels as LinearLayout).visibility = GONE
            (binding.icon as ImageView).apply {
                visibility = VISIBLE
                setColorFilter(
                    ThemeAttrs.resolveThemeAttrData(
                        if (isSelected) R.attr.otherColor else R.attr.gray,
                        this@HomeLearningCourseSubLevelView.context,
                    )
                )
            }
            return
        }

        (binding.levels as LinearLayout).visibility = VISIBLE
        (binding.icon as ImageView).visibility = GONE

        val strokeColor = ThemeAttrs.resolveThemeAttrData(
            if (isSelected) R.attr.otherColor else R.attr.gray, context
        )
        val backgroundColor = ThemeAttrs.resolveThemeAttrData(
            if (isSelected) R.attr.primary05 else 2130970269, context
        )
        // Filled bars use a shape in the stroke colour and empty ones a shape in the background
        // colour. Both shapes are rebuilt on every call.
        val selectedBg = rectangle(
            context,
            strokeColor,
            cornerRadius = 1.sdpToPixels(context),
        )
        val defaultBg = rectangle(
            context,
            backgroundColor,
            cornerRadius = 1.sdpToPixels(context),
        )

        // maxLevel bars are shown and the first currentLevel of them are filled. With counts of 3
        // and 2, all three are visible and two use the stroke colour. At most three bars exist.
        // A sub level's code is its ordinal (BEGINNER 1 ... ADVANCED 4), which is also its bar count.
        val maxLevel = courseMax.ordinal
        // With courseMax ADVANCED (4) and subLevelType BEGINNER (1), all three bars show, since 0,
        // 1 and 2 are below 4, and only the first bar is filled.
        val currentLevel = subLevelType.ordinal

        listOf(
            binding.firstLevel as ViewButton,
            binding.secondLevel as ViewButton,
            binding.thirdLevel as ViewButton,
        ).forEachIndexed { index, view ->
            view.visibility = if (index < maxLevel) VISIBLE else GONE
            view.background = if (index < currentLevel) selectedBg else defaultBg
        }
    }
}
