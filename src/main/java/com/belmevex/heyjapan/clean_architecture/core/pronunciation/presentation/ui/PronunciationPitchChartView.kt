package com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui

import android.content.Context
import android.util.AttributeSet
import pitch.chart.model.PitchChartDimens

/**
 * The pitch chart of the course pronunciation screens: a [PitchChartView] (reference and user
 * contours of one attempt over its word regions, tap selects a region) whose chart sizes
 * ([dimens]) are read from resources on first use.
 */
class PronunciationPitchChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PitchChartView(context, attrs, defStyleAttr) {

    /** Read once, the first time it is needed (app.coroutine4.ActionLambda kind 13 builds the same). */
    val dimens: PitchChartDimens by lazy { PitchChartDimens(this) }
}
