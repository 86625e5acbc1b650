package com.belmevex.heyjapan.view.view_custom.onboarding

import app.callbacks3.ActionCallback

/**
 * A tap on an onboarding level view: runs its action unless the view is animating. This was kind 6 of the R8-merged app.lesson.roadmap.ActionDispatcher, moved here beside its owner
 * because OnboardingLevelView is not in the tree; nothing in the tree builds this kind. The lines are as they stood there.
 */
class OnboardingLevelClickAction(val target: Any?, val payload: Any?) : ActionCallback {
    override fun execute() {
        val view = target as OnboardingLevelView
        val action = payload as ActionCallback?
        if (!view.isAnimating && action != null) {
            action.execute()
        }
    }
}
