package com.belmevex.heyjapan.view.view_custom.user

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks3.IdTextCallback
import app.callbacks3.ValueListener
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.model.lesson.LessonListInstance
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject
import com.belmevex.heyjapan.utils.instance.Preference
import com.google.gson.Gson

/**
 * The account tab's notebook card: the lessons the user has passed at their current tier,
 * most recent first, at most six in rows of three. A lesson tap passes (version, lesson id: the id its theory is kept under) to
 * [listener]; "more" passes the whole list as JSON to [callback].
 */
class AccountNotebookView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @JvmField var listener: IdTextCallback? = null
    @JvmField var callback: ValueListener? = null
    private var lessons: ArrayList<LessonListJSONObject.Lesson>? = null
    private val unitLayout = LinearLayout(context)
    private val moreView = TextView(context)

    init {
        orientation = VERTICAL
        unitLayout.orientation = VERTICAL
        addView(unitLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        moreView.text = "…"
        moreView.setOnClickListener { callback?.onResult(Gson().toJson(lessons)) }
        addView(moreView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        refreshNotebook()
    }

    fun refreshNotebook() {
        val statuses = Preference.getInstance().arrayListJSONStatusUser
        val lessonList = LessonListInstance.getInstance().getLessonListObject(context.getString(R.string.language_code))
        val alphabetId = context.getString(R.string.id_bang_chu_cai)
        val all = lessonList?.lessons
        if (all.isNullOrEmpty() || statuses == null) {
            lessons = null
        } else {
            val found = ArrayList<LessonListJSONObject.Lesson>()
            for (status in statuses) {
                val tier = status.status / 100
                for (lesson in all) {
                    if (lesson.type != "lesson" || lesson.keyId != status.id) continue
                    // Passed once the status reaches the tier plus the lesson's free levels.
                    val tierPro = tier * 100 + (tier - lesson.tagFree)
                    if (status.status >= tierPro && lesson.keyId != alphabetId) found.add(0, lesson)
                    break
                }
            }
            lessons = found
        }
        showLessons()
    }

    private fun showLessons() {
        unitLayout.removeAllViews()
        val list = lessons
        if (list.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        var row: LinearLayout? = null
        for (i in 0 until minOf(list.size, 6)) {
            if (i % 3 == 0) {
                row = LinearLayout(context)
                row.orientation = HORIZONTAL
                row.gravity = Gravity.CENTER
                unitLayout.addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
            val lesson = list[i]
            val item = TextView(context)
            item.text = lesson.lessonName
            item.gravity = Gravity.CENTER
            item.setOnClickListener { listener?.onIdChanged(lesson.version, lesson.id) }
            row!!.addView(item, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
