package app.callback2

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexGenerateProgressView

/**
 * Kind 17 of the R8-merged app.callback2.AnimationTask, moved here because nothing in the tree creates it: the fake
 * generation progress tick of a DravoVexGenerateProgressView with an Int progress (the tree's VocabAnimatorUpdater kind 17
 * drives another version with a Float progress). The lines are as they stood there.
 */
class GenerateProgressTickTask(val target: Any) : Runnable {
    override fun run() {
        val dravoVexGenerateProgressView =
            target as DravoVexGenerateProgressView
        val i7 = dravoVexGenerateProgressView.progress
        // Progress rises by 1 every 300 ms and holds at 95, which it reaches after 28.5 s
        // from 0. The task keeps reposting after that.
        if (i7 < 95) {
            dravoVexGenerateProgressView.progress = i7 + 1
            dravoVexGenerateProgressView.invalidate()
        }
        dravoVexGenerateProgressView.progressHandler.postDelayed(
            this,
            300
        )
    }
}
