package vocab.notebook.ui

import android.animation.ValueAnimator
import com.yandex.div.internal.widget.tabs.BaseIndicatorTabLayout

/** Moved from [VocabAnimatorUpdater] kind 15 (nothing creates it): the tab layout's indicator animation. */
class TabIndicatorAnimationUpdater(val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
            BaseIndicatorTabLayout.a(target as BaseIndicatorTabLayout, animator)
    }
}
