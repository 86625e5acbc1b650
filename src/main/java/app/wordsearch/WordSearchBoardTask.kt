package app.wordsearch

import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import app.wordsearch.IntroAnimationListener

/**
 * Task 8 of the R8-merged app.task3.TaskDispatcher, moved here beside its owner, the round board
 * (WordSearchGameView, which posts it to hide the found-word flash). The lines are as they stood there.
 */
class WordSearchBoardTask(val payload: Any, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
        8 -> (payload as WordSearchGameView).let {
            // The animation is built once and reused on later runs, so its listener is
            // attached only once. It scales from full size to nothing around the view's centre
            // over 200 ms.
            if (it.shrinkAnimation == null) {
                it.shrinkAnimation = ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply { duration = 200 }
                it.shrinkAnimation?.setAnimationListener(IntroAnimationListener(it, 2))
            }
            it.binding.continueButton.startAnimation(it.shrinkAnimation)
        }
        }
    }
}
