package com.belmevex.heyjapan.activity.practice

import app.util6.Utils
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity
import com.belmevex.heyjapan.listener.ResponseCallback
import com.belmevex.heyjapan.model.ResultItem
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject
import com.google.gson.Gson

/**
 * The grammar lesson response of the question screens: kind 25 stores it on QuestionsActivity, any
 * other kind on AnswerQuestionActivity, and a lesson with grammars is cached under the key. This
 * was the ResponseCallback role (onResponse, over the obfuscated retrofit2.Response: a.e = code(),
 * b = body()) of the R8-merged app.lesson.roadmap.ActionDispatcher, moved here beside its owners;
 * app.db.ResultStore.save is app.util6.Utils.saveResultItem (the DBFlow ResultItem cache); nothing
 * in the tree builds it. The lines are as they stood there.
 */
class GrammarLessonResponseHandler(val kind: Int, val target: Any?, val payload: Any?) : ResponseCallback<Any> {
    override fun execute(response: retrofit2.Response<Any>?) {
        when (kind) {
            25 -> {
                val activity = target as QuestionsActivity
                val key = payload as String?
                if (response != null && response.code() == 200) {
                    val body = response.body()
                    if (body != null) {
                        activity.grammarLesson = body as TheoryGrammarLessonObject
                        if (activity.grammarLesson?.theorize?.grammars != null) {
                            Utils.saveResultItem(ResultItem(key, Gson().toJson(activity.grammarLesson)))
                        }
                    }
                }
            }
            else -> {
                val activity = target as AnswerQuestionActivity
                val key = payload as String?
                if (response != null && response.code() == 200) {
                    val body = response.body()
                    if (body != null) {
                        activity.grammarLesson = body as TheoryGrammarLessonObject
                        if (activity.grammarLesson?.theorize?.grammars != null) {
                            Utils.saveResultItem(ResultItem(key, Gson().toJson(activity.grammarLesson)))
                        }
                    }
                }
            }
        }
    }
}
