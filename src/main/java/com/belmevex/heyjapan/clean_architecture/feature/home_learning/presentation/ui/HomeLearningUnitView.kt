/*
 * Renders one lesson unit node of the home learning path, using either an image from the active
 * theme pack or built-in shape styling. bind stores the state in unitState and turns isNormal and
 * the LessonRef into a theme variant and progress value. It then asks the theme repository,
 * reached through a lazily created ThemeTrialPopups, for a Toggle. An active toggle drives the
 * image path and returns early; otherwise a per-state when paints shape backgrounds, an icon from
 * getIconRes and tint colors. In both paths, IN_PROGRESS shows an elapsed hours:minutes:seconds
 * counter, and only INACTIVE_PREMIUM makes firstObject visible.
 */
package com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui

import com.belmevex.heyjapan.R
import android.content.Context
import android.support.v4.media.session.ShapeBackgrounds
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.belmevex.heyjapan.databinding.ViewHomeLearningUnitBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import app.course.model.LessonRef
import app.alphabet3.LessonType
import app.util6.DataUtils
import app.coroutine.ContextProviderAction
import app.theme.drawable.loadImageInto
import app.image.ThemeTrialPopups
import app.util5.AppUtils
import app.theme.remote.ConnectorStyle
import app.theme.remote.ThemeDefaults as DefaultToggle
import theme.ThemeVariant
import app.theme.remote.Toggle
import theme.UnitProgress
import java.util.Locale
import app.util6.DataUtils.sdpToPixels

class HomeLearningUnitView
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
        interface HomeLearningUnitMarker

        companion object {
            /**
             * Maps by ordinal, so the icon follows the declaration order of LessonType. Ordinals 0
             * and 5 share one drawable, 1 and 6 share another, and 2, 3 and 4 each get their own.
             * Any higher ordinal throws NoWhenBranchMatchedException, so reordering or adding
             * LessonType constants changes or breaks this mapping.
             */
            fun getIconRes(lessonType: LessonType): Int =
                when (lessonType.ordinal) {
                    0, 5 -> 2131231489
                    1, 6 -> 2131231483
                    2 -> 2131231487
                    3 -> 2131231491
                    4 -> 2131231485
                    else -> throw NoWhenBranchMatchedException()
                }
        }

        // Visible outside the class, unlike the test view's binding; inflated into this
        // FrameLayout at construction.
        val binding =
            ViewHomeLearningUnitBinding.inflate(LayoutInflater.from(context), this, true)

        // ContextProviderAction serves as the initializer. It runs on the first read of
        // themeProvider, which happens in the first bind, and the same instance is reused
        // afterwards.
        private val themeProviderLazy =
            lazy(ContextProviderAction<ThemeTrialPopups>(context, 7))

        private val themeProvider: ThemeTrialPopups
            get() = themeProviderLazy.value

        // Readable from outside but changed only by bind; it reads INACTIVE until the first bind.
        var unitState = LessonRef.INACTIVE
            private set

        fun bind(lessonRef: LessonRef, lessonType: LessonType, isNormal: Boolean, elapsedSeconds: Int) {
            unitState = lessonRef

            val manager = themeProvider
            // isNormal also picks solid versus rounded shapes in the fallback path below.
            val variant = if (isNormal) ThemeVariant.NORMAL else ThemeVariant.THEORY
            // Both inactive kinds collapse to UnitProgress.INACTIVE, so the asset lookup cannot
            // tell a premium lock apart; only firstObject visibility marks it later.
            val unitProgress = when (lessonRef) {
                LessonRef.IN_PROGRESS -> UnitProgress.IN_PROGRESS
                LessonRef.DONE -> UnitProgress.DONE
                LessonRef.ACTIVE -> UnitProgress.ACTIVE
                LessonRef.INACTIVE, LessonRef.INACTIVE_PREMIUM -> UnitProgress.INACTIVE
            }
            val themeManager = manager.themeRepository
            // This single id keys both the cache check and the asset lookup below.
            val themeId = themeManager.activeThemePackId
            // A theme listed in this map falls back to the default toggle
            val toggle: Toggle =
                if (themeManager.packCache[themeId] != null) {
                    DefaultToggle
                } else {
                    // The asset key combines variant and progress; for example, isNormal false
                    // with DONE asks for the THEORY and DONE unit asset of this pack.
                    themeManager.manifestReader.resolveAsset(
                        themeId,
                        ConnectorStyle.unitKey(variant, unitProgress),
                    )
                }

            // In the themed path the toggle image replaces the shape style, so the background,
            // margins and tint left by an earlier fallback bind are cleared first.
            if (toggle.isActive) {
                with(binding) {
                    // These casts depend on the layout's concrete view types; if the layout
                    // changes, they fail with ClassCastException.
                    val ivUnit = thirdView as FrameButton
                    val tvCountDown = extraView as TextButton
                    val icon = secondObject as ImageView
                    ivUnit.setBackground(null)

                    val unitParams = ivUnit.layoutParams
                    // The top margin is reset only when the button's params are RelativeLayout
                    // ones; params of any other type keep their margin.
                    if (unitParams is RelativeLayout.LayoutParams) {
                        unitParams.topMargin = 0
                        ivUnit.layoutParams = unitParams
                    }

                    // Unlike the check above, this cast is unconditional, so the icon must sit
                    // directly in a FrameLayout.
                    val iconParams = icon.layoutParams as FrameLayout.LayoutParams
                    iconParams.setMargins(0, 0, 0, 0)
                    icon.layoutParams = iconParams

                    icon.loadImageInto(toggle)
                    // Both the color filter and the tint list are dropped so no tint from a
                    // previous fallback bind stays on the loaded image.
                    icon.clearColorFilter()
                    icon.imageTintList = null

                    headerView.setVisibility(GONE)
                    // INVISIBLE instead of GONE keeps the marker's space in the layout when it is
                    // hidden.
                    firstObject.setVisibility(if (lessonRef == LessonRef.INACTIVE_PREMIUM) VISIBLE else INVISIBLE)
                    fourthView.setTextColor(AppUtils.resolveThemeAttrData(R.attr.color_tertiary, context))
                    if (lessonRef == LessonRef.IN_PROGRESS) {
                        tvCountDown.setVisibility(VISIBLE)
                        // Example: 3725 seconds gives 1 hour, 125 / 60 = 2 minutes and 5 seconds,
                        // shown as 01:02:05. Hours are not wrapped, so 360000 seconds prints
                        // 100:00:00, because %02d only pads.
                        val hours = elapsedSeconds / 3600
                        val minutes = (elapsedSeconds % 3600) / 60
                        val seconds = elapsedSeconds % 60
                        // Formatting with the default locale means the digits follow that locale's
                        // numbering.
                        tvCountDown.setText(
                            String.format(
                                Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds))
                    } else {
                        tvCountDown.setVisibility(GONE)
                    }
                }
                // Returning here stops the fallback styling below from overwriting the themed
                // look.
                return
            }

            // Fallback path. When isNormal is true, ShapeBackgrounds.solid is used; otherwise ShapeBackgrounds.rounded with an 8 sdp
            // corner radius. Strokes are 2 sdp, except IN_PROGRESS, which has none.
            when (lessonRef) {
                // Shared by both inactive kinds; only firstObject visibility differs between them.
                LessonRef.INACTIVE,
                LessonRef.INACTIVE_PREMIUM,
                ->
                    with(binding) {
                        (thirdView as FrameButton).background =
                            if (isNormal) {
                                // solid takes the stroke color as borderColor, while rounded takes
                                // it as strokeColor; both receive the same attribute values.
                                ShapeBackgrounds.solid(
                                    context,
                                    fillColor = AppUtils.resolveThemeAttrData(2130970266, context),
                                    borderColor = AppUtils.resolveThemeAttrData(2130968727, context),
                                    strokeWidth = 2.sdpToPixels(context).toFloat(),
                                )
                            } else {
                                ShapeBackgrounds.rounded(
                                    context,
                                    fillColor = AppUtils.resolveThemeAttrData(2130970266, context),
                                    strokeColor = AppUtils.resolveThemeAttrData(2130968727, context),
                                    strokeWidth = 2.sdpToPixels(context).toFloat(),
                                    cornerRadius = 8.sdpToPixels(context).toFloat(),
                                )
                            }
                        // Every fallback branch sets headerView, firstObject and extraView
                        // visibility, so a reused view does not keep the previous state's markers.
                        headerView.setVisibility(GONE)
                        (secondObject as ImageView).also {
                            it.setImageResource(getIconRes(lessonType))
                            it.setColorFilter(AppUtils.resolveThemeAttrData(2130969507, context))
                        }
                        (fourthView as TextView).setTextColor(AppUtils.resolveThemeAttrData(2130969138, context))
                        firstObject.setVisibility(if (lessonRef == LessonRef.INACTIVE_PREMIUM) VISIBLE else INVISIBLE)
                        extraView.setVisibility(GONE)
                    }

                LessonRef.ACTIVE ->
                    with(binding) {
                        (thirdView as FrameButton).background =
                            if (isNormal) {
                                ShapeBackgrounds.solid(
                                    context,
                                    fillColor = AppUtils.resolveThemeAttrData(R.attr.accentColor, context),
                                    borderColor = AppUtils.resolveThemeAttrData(2130968770, context),
                                    strokeWidth = 2.sdpToPixels(context).toFloat(),
                                )
                            } else {
                                ShapeBackgrounds.rounded(
                                    context,
                                    fillColor = AppUtils.resolveThemeAttrData(R.attr.accentColor, context),
                                    strokeColor = AppUtils.resolveThemeAttrData(2130968770, context),
                                    strokeWidth = 2.sdpToPixels(context).toFloat(),
                                    cornerRadius = 8.sdpToPixels(context).toFloat(),
                                )
                            }
                        headerView.setVisibility(GONE)
                        (secondObject as ImageView).also {
                            it.setImageResource(getIconRes(lessonType))
                            // ACTIVE and IN_PROGRESS tint the icon with the same attribute.
                            it.setColorFilter(AppUtils.resolveThemeAttrData(2130968586, context))
                        }
                        (fourthView as TextView).setTextColor(AppUtils.resolveThemeAttrData(R.attr.color_tertiary, context))
                        firstObject.setVisibility(INVISIBLE)
                        extraView.setVisibility(GONE)
                    }

                LessonRef.DONE ->
                    with(binding) {
                        (thirdView as FrameButton).background =
                            if (isNormal) {
                                ShapeBackgrounds.solid(
                                    context,
                                    fillColor = AppUtils.resolveThemeAttrData(R.attr.theme_color, context),
                                    borderColor = AppUtils.resolveThemeAttrData(2130968587, context),
                                    strokeWidth = 2.sdpToPixels(context).toFloat(),
                                )
                            } else {
                                ShapeBackgrounds.rounded(
                                    context,
                                    fillColor = AppUtils.resolveThemeAttrData(R.attr.theme_color, context),
                                    strokeColor = AppUtils.resolveThemeAttrData(2130968587, context),
                                    strokeWidth = 2.sdpToPixels(context).toFloat(),
                                    cornerRadius = 8.sdpToPixels(context).toFloat(),
                                )
                            }
                        // DONE is the only state in either path that shows headerView.
                        headerView.setVisibility(VISIBLE)
                        (secondObject as ImageView).also {
                            it.setImageResource(getIconRes(lessonType))
                            it.setColorFilter(AppUtils.resolveThemeAttrData(R.attr.primary_text, context))
                        }
                        (fourthView as TextView).setTextColor(AppUtils.resolveThemeAttrData(R.attr.color_tertiary, context))
                        firstObject.setVisibility(INVISIBLE)
                        extraView.setVisibility(GONE)
                    }

                // IN_PROGRESS uses a fixed icon rather than getIconRes, so lessonType has no
                // effect on its look.
                LessonRef.IN_PROGRESS ->
                    with(binding) {
                        (thirdView as FrameButton).background =
                            if (isNormal) {
                                ShapeBackgrounds.solid(
                                    context,
                                    fillColor = AppUtils.resolveThemeAttrData(R.attr.toggle_bg, context),
                                )
                            } else {
                                // The solid call above leaves out the stroke arguments; this call
                                // passes them as null instead.
                                ShapeBackgrounds.rounded(
                                    context,
                                    fillColor = AppUtils.resolveThemeAttrData(R.attr.toggle_bg, context),
                                    strokeColor = null,
                                    strokeWidth = null,
                                    cornerRadius = 8.sdpToPixels(context).toFloat(),
                                )
                            }
                        headerView.setVisibility(GONE)
                        (secondObject as ImageView).also {
                            it.setImageResource(2131231484)
                            it.setColorFilter(AppUtils.resolveThemeAttrData(2130968586, context))
                        }
                        (fourthView as TextView).setTextColor(AppUtils.resolveThemeAttrData(R.attr.color_tertiary, context))
                        firstObject.setVisibility(INVISIBLE)
                        // extraView is shown before its text is set; the counter uses the same
                        // arithmetic as in the themed path, so minutes and seconds stay within
                        // 0..59 for a non-negative count.
                        extraView.setVisibility(VISIBLE)
                        val hours = elapsedSeconds / 3600
                        val minutes = (elapsedSeconds % 3600) / 60
                        val seconds = elapsedSeconds % 60
                        (extraView as TextButton).setText(
                            String.format(
                                Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds))
                    }
            }
        }
    }
