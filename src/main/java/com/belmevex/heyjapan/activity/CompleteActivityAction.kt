package com.belmevex.heyjapan.activity

import android.os.Bundle
import android.widget.RelativeLayout
import app.callbacks3.ActionCallback
import app.view.AnswerView
import com.belmevex.heyjapan.dialog.BottomSheetSentenceLearned
import com.belmevex.heyjapan.utils.helper.FileHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson

/**
 * The completion screen's actions: 28 removes an answer view, any other kind saves the learned
 * sentences and shows them in a sheet. These were kind 28 and the default branch of execute() of
 * the R8-merged app.lesson.roadmap.ActionDispatcher, moved here beside their owner because the
 * CompleteActivity in the tree (an older version) has no binding.rootLayout and AnswerView and
 * FileHelper are not in the tree; nothing in the tree builds them. The lines are as they stood
 * there.
 */
class CompleteActivityAction(val kind: Int, val target: Any?, val payload: Any?) : ActionCallback {
    override fun execute() {
        when (kind) {
        28 -> {
            val activity = target as CompleteActivity
            val view = payload as AnswerView?
            (activity.binding.rootLayout as RelativeLayout).removeView(view)
        }
        else -> {
            val activity = target as CompleteActivity
            val sentences = payload as ArrayList<*>?
            FileHelper.writeFile(activity, "nameFileJsonSentenceLearned.json", Gson().toJson(sentences))
            val themeId = AppPreferences.getInstance().themeId
            val bundle = Bundle()
            bundle.putInt("THEME_ID", themeId)
            val learned = BottomSheetSentenceLearned()
            learned.arguments = bundle
            if (!learned.isAdded) {
                learned.show(activity.supportFragmentManager, learned.tag)
            }
        }
        }
    }
}
