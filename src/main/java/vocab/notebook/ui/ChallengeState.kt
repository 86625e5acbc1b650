package vocab.notebook.ui

import app.callbacks3.ActionCallback
import belmeria.BelmeRiaAddWordViewModel

/**
 * The course detail screen's (UnitListFragment) button actions, chosen by [kind]. Kind 0 is the
 * error block's retry button (ActionDispatcher kind 15): the course is loaded again with the loading screen shown (as the
 * twin screen BelmeRiaUnitsFragment's retry does). Kind 1 is the screen's primary button; what it
 * opened (the course level picker that EventCollector kind 8 shows for ShowCourseLevelPicker) has
 * no source in the view model of this tree, so it does nothing here.
 */
class ChallengeState(private val fragment: UnitListFragment, private val kind: Int) : ActionCallback {
    override fun execute() {
        when (kind) {
            0 -> ActionDispatcher(0, fragment.viewModel, BelmeRiaAddWordViewModel::class.java, "load", "load(Z)V", 0, 15)()
        }
    }
}
