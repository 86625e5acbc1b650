package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import app.gamification3.CelebrationItem

/**
 * The streak tree. [stage] is the displayed growth stage; [refreshImage] shows the drawable that
 * [stageImages] holds for it. A stage without an entry keeps the image the layout or a caller set.
 */
class GamificationTreeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    var stage: CelebrationItem = CelebrationItem.ST00

    /** The drawable of each growth stage. */
    var stageImages: Map<CelebrationItem, Int> = emptyMap()

    @DrawableRes
    private var shownRes = 0

    fun refreshImage() {
        val res = stageImages[stage] ?: return
        if (res == shownRes) return
        shownRes = res
        setImageResource(res)
    }
}
