/*
 * Styles the test tile of the home learning list for a given lesson state and passes the tile's
 * data on to its click handling. bind is the only public entry point. It first sets the tile width
 * from TestInfo, then restyles the container, accessory, button and label for the LessonRef, and
 * finally gives the listener, state and info to test.applyStyle inside a MultiActionTask. All
 * styling goes through one binding that is inflated into this FrameLayout at construction, so each
 * bind restyles the same views in place.
 */
package com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui

import com.belmevex.heyjapan.R
import android.content.Context
import android.support.v4.media.session.ShapeBackgrounds
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import bindings.ToolbarHomeTestLearningBinding
import app.callback.MultiActionTask
import app.course.model.LessonRef
import app.course.model.TestInfo
import app.util6.DataUtils
import app.dispatch6.HomeLearningFragment
import app.util5.AppUtils
import app.util6.DataUtils.sdpToPixels

class HomeLearningTestView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    // Inflated with attachToParent true, so the layout's root becomes a child of this FrameLayout;
    // every method below reaches views only through this object.
    private val binding =
        ToolbarHomeTestLearningBinding.inflate(LayoutInflater.from(context), this, true)

    // Builds fresh shape drawables on every call. The container keeps the same 20 sdp corner and 2
    // sdp stroke, converted to pixels, in every state; only colors, icons and visibility differ.
    private fun setUnitState(state: LessonRef) =
        with (binding) {
            when (state) {
                LessonRef.ACTIVE -> {
                    test.setBackground(
                        ShapeBackgrounds.rectangle(
                            context,
                            fillColor  = context.getColor( 2131099993),
                            strokeColor  = context.getColor( 2131099987),
                            cornerRadius  = 20.sdpToPixels(context).toFloat(),
                            strokeWidth  = 2.sdpToPixels(context).toFloat(),
                        )
                    )
                    // accessory is shown only in DONE; each other branch hides it so a reused tile
                    // drops it again.
                    accessory.setVisibility(GONE)
                    // The button icon is tinted with the same color resource id that fills the
                    // container above.
                    btTest.setColorFilter(context.getColor(2131099993))
                    btTest.setBackground(
                        ShapeBackgrounds.solid(
                            context,
                            fillColor  = context.getColor( 2131099981),
                        ))
                    // ACTIVE and both inactive states use this image; DONE switches to a different
                    // one.
                    btTest.setImageResource(2131231488)
                    tvTest
                        .setTextColor(AppUtils.resolveThemeAttrData(R.attr.textPrimary, context))
                }

                // Both inactive kinds look identical here. The .also block runs after
                // setBackground returns Unit, so it acts like plain statements that follow it.
                LessonRef.INACTIVE,
                LessonRef.INACTIVE_PREMIUM ->
                    test.setBackground(
                        ShapeBackgrounds.rectangle(
                            context,
                            fillColor  = AppUtils.resolveThemeAttrData(2130970266, context),
                            strokeColor  = AppUtils.resolveThemeAttrData(2130968727, context),
                            cornerRadius  = 20.sdpToPixels(context).toFloat(),
                            strokeWidth  = 2.sdpToPixels(context).toFloat(),
                        )
                    ).also {
                        accessory.setVisibility(GONE)
                        btTest.setColorFilter(AppUtils.resolveThemeAttrData(2130969507, context))
                        btTest.setBackground(
                            ShapeBackgrounds.solid(
                                context,
                                fillColor  = AppUtils.resolveThemeAttrData(R.attr.bar_color, context),
                            ))
                        btTest.setImageResource(2131231488)
                        tvTest.setTextColor(AppUtils.resolveThemeAttrData(2130969138, context))
                    }

                // The only state that makes accessory visible and changes the button image.
                LessonRef.DONE -> {
                    test
                        .setBackground(
                            ShapeBackgrounds.rectangle(
                                context,
                                fillColor  = AppUtils.resolveThemeAttrData(R.attr.theme_color, context),
                                strokeColor  = AppUtils.resolveThemeAttrData(2130968587, context),
                                cornerRadius  = 20.sdpToPixels(context).toFloat(),
                                strokeWidth  = 2.sdpToPixels(context).toFloat(),
                            )
                        ).also {
                            accessory.setVisibility(VISIBLE)
                            btTest.setColorFilter(AppUtils.resolveThemeAttrData(R.attr.textPrimary, context))
                            btTest.setBackground(
                                ShapeBackgrounds.solid(
                                    context,
                                    fillColor  = AppUtils.resolveThemeAttrData(R.attr.primary_text, context),
                                ))
                            btTest.setImageResource(2131231490)
                            tvTest
                                .setTextColor(AppUtils.resolveThemeAttrData(R.attr.color_tertiary, context))
                        }
                }

                // Only the container and accessory are changed in this branch; btTest and tvTest
                // keep whatever tint, background, image and text color an earlier bind left on
                // them.
                LessonRef.IN_PROGRESS -> {
                    test.setBackground(
                        ShapeBackgrounds.rectangle(
                            context,
                            fillColor  = AppUtils.resolveThemeAttrData(R.attr.toggle_bg, context),
                            strokeColor  = AppUtils.resolveThemeAttrData(2130969576, context),
                            cornerRadius  = 20.sdpToPixels(context).toFloat(),
                            strokeWidth  = 2.sdpToPixels(context).toFloat(),
                        )
                    )
                    accessory.setVisibility(GONE)
                }
            }
        }

    // Writes the width into test's existing layout params object without assigning the params back
    // to the view.
    private fun setWidthSize(widthSize: Int) =
        with(binding) { test.getLayoutParams().width = widthSize }

    // Order matters for the look: width first, then state styling, then applyStyle with a task
    // built from the listener, the same lessonRef and testInfo.
    fun bind(testInfo: TestInfo, lessonRef: LessonRef, homeLearningListener: HomeLearningFragment) {
        setWidthSize(testInfo.widthSize)
        setUnitState(lessonRef)
        with(binding) {
            test.applyStyle(
                MultiActionTask(
                    homeLearningListener, lessonRef, testInfo, 8))
        }
    }
}
