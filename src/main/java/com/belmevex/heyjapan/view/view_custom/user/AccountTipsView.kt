package com.belmevex.heyjapan.view.view_custom.user

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ActionCallback
import app.dispatch11.CallbackDispatcher
import app.ui.adapter2.TipListAdapter
import com.belmevex.heyjapan.model.TipsLearningJSONObject
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.util.Random

/**
 * The account tab's learning-tips card: up to two different tips picked at random from the
 * bundled tips.json, used only while its update flag is set. Liking a tip goes through
 * TipLikeCallback; "more" calls [callback].
 */
class AccountTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @JvmField var callback: ActionCallback? = null
    @JvmField var tipList: ArrayList<TipsLearningJSONObject.Tip> = ArrayList()
    @JvmField var tipAdapter: TipListAdapter = TipListAdapter(tipList, TipLikeCallback(this))
    private val recyclerView = RecyclerView(context)
    private val moreView = TextView(context)

    init {
        orientation = VERTICAL
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        moreView.text = "…"
        moreView.setOnClickListener { CallbackDispatcher(this, 23).execute() }
        addView(moreView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        refresh()
    }

    fun setListener(listener: ActionCallback?) {
        callback = listener
    }

    fun refresh() {
        var all: List<TipsLearningJSONObject.Tip> = ArrayList()
        try {
            val json = context.assets.open("tips.json").bufferedReader().use { it.readText() }
            val data = Gson().fromJson(json, TipsLearningJSONObject::class.java)
            if (data != null && data.update == true && !data.tips.isNullOrEmpty()) all = data.tips
        } catch (e: IOException) {
        } catch (e: JsonSyntaxException) {
        }
        if (all.isEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        moreView.visibility = if (all.size > 2) VISIBLE else GONE
        // Two different tips when there are more than two; the draw range covers every tip.
        val shown = ArrayList<TipsLearningJSONObject.Tip>()
        val bound = maxOf(1, all.size)
        val r1 = Random().nextInt(bound)
        shown.add(all[r1])
        if (all.size > 2) {
            var r2 = Random().nextInt(bound)
            while (r1 == r2) r2 = Random().nextInt(bound)
            shown.add(all[r2])
        }
        tipList = shown
        tipAdapter = TipListAdapter(tipList, TipLikeCallback(this))
        recyclerView.adapter = tipAdapter
    }
}
