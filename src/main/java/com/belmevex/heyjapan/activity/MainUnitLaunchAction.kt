package com.belmevex.heyjapan.activity

import app.callbacks3.ActionCallback
import app.util.LiveDataUtils
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.UnitLaunchObserver

/**
 * After the theme preview, waits for the pending unit launch of the new home screen. This was kind 18 of the R8-merged app.lesson.roadmap.ActionDispatcher, moved here beside its
 * owner because MainActivity has no viewModel.unitLaunchEvent/pendingUnit and LiveDataUtils is not in the tree; nothing in the tree builds this kind. The lines are as they stood there.
 */
class MainUnitLaunchAction(val target: Any?, val payload: Any?) : ActionCallback {
    override fun execute() {
        val activity = target as MainActivity
        val action = payload as ActionCallback?
        activity.viewModel.unitLaunchEvent.observe(activity, UnitLaunchObserver(activity, action, 1))
        LiveDataUtils.setValue(null, activity.viewModel.pendingUnit)
    }
}
