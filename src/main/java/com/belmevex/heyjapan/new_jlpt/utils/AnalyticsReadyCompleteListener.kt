package com.belmevex.heyjapan.new_jlpt.utils

import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AnalyticsTask
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * The OnCompleteListener role of LevelRepository (onComplete) with its kind-5 constructor, moved here
 * because nothing in the tree creates LevelRepository: once the task succeeded with a result, runs
 * AnalyticsTask 0 on the analytics executor. The fields are what it read; the lines are as they stood
 * there.
 */
class AnalyticsReadyCompleteListener : OnCompleteListener<Any?> {
    val kind: Int
    val first: Any?
    val third: Any?
    val second: Any?

    constructor(manager: AnalyticsManager?, activity: BaseActivity?, callback: ActionCallback?) {
        kind = 5
        second = manager
        third = activity
        first = callback
    }

    override fun onComplete(task: Task<Any?>) {
        val manager = second as AnalyticsManager?
        val activity = third as BaseActivity?
        val callback = first as ActionCallback?
        if (task.isSuccessful && task.result != null) {
            AnalyticsManager.EXECUTOR.execute(AnalyticsTask(manager, activity, callback, 0))
        }
    }
}
