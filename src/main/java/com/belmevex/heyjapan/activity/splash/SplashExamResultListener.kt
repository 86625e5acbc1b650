package com.belmevex.heyjapan.activity.splash

import app.callbacks3.ValueListener
import com.belmevex.heyjapan.new_jlpt.model.JLPTExamObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * The splash screen's JLPT exam download chain: stores the exam of level [arg] and asks for the
 * next lower level. This was kind 16 of the R8-merged app.dispatch5.TaggedListener, moved here
 * beside its owner because the SplashActivity in the tree has no downloadExam (it is an older
 * version of the screen); the lines are as they stood there.
 */
class SplashExamResultListener(val owner: Any, val arg: Int) : ValueListener {
    override fun onResult(result: String?) {
        val position = arg
        val act = owner as SplashActivity
        if (result != null && result.isNotEmpty()) {
            var parsed: JLPTExamObject? = null
            try {
                parsed = Gson().fromJson(result, TypeToken.get(JLPTExamObject::class.java))
            } catch (ignored: JsonSyntaxException) {
            }
            // Stored only when parsing succeeded and there is at least one question. A
            // parse error is swallowed and leaves parsed null.
            if (parsed != null && parsed.questions != null && parsed.questions.isNotEmpty()) {
                AppPreferences.getInstanceOrCreate(act).prefs.edit()
                    .putString("dataExamJLPT_$position", result)
                    .apply()
            }
        }
        // Runs whether or not the result parsed, so the chain moves on after an empty or
        // bad response. Example: position 3 stores "dataExamJLPT_3", then requests 2.
        // The activity's exam chain (getDataExamJLPT stops below level 3).
        act.getDataExamJLPT(position - 1)
    }
}
