package com.belmevex.heyjapan.activity.practice.answer

import app.callbacks3.StringPairListener
import com.belmevex.heyjapan.new_jlpt.fragment.explain.KanjiDSFragment
import com.belmevex.heyjapan.new_jlpt.model.explain.KanjiJSONObject
import com.belmevex.heyjapan.new_jlpt.model.mazii.ObjectMaziiSearchTypeWord
import com.google.gson.Gson

/**
 * The StringPairListener role of the R8-merged TaggedDispatchCallback (the kanji explain screen's
 * meaning search), moved here because nothing in the tree creates it: its target is a
 * KanjiDSFragment, which no file holds, and no creation of TaggedDispatchCallback passes one.
 * [target] is the fragment, [payload] the KanjiJSONObject. The lines are as they stood there.
 */
class KanjiMeaningSearchListener(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : StringPairListener {

    override fun onPairSelected(value: String?, key: String?) {
        val fragment = target as KanjiDSFragment
        val origins = payload as KanjiJSONObject
        var typeWordObject: ObjectMaziiSearchTypeWord? = null
        try {
            typeWordObject = Gson().fromJson(key, com.google.gson.reflect.TypeToken.get(ObjectMaziiSearchTypeWord::class.java)) as ObjectMaziiSearchTypeWord?
        } catch (e: com.google.gson.JsonSyntaxException) {
        }
        // The first mean of the first search result becomes the detail of every kanji result.
        // Missing data leaves the details unchanged.
        if (typeWordObject != null && typeWordObject.getData() != null && !typeWordObject.getData().isEmpty()) {
            val data = typeWordObject.getData().get(0) as ObjectMaziiSearchTypeWord.Datum
            if (data.getMeans() != null && !data.getMeans().isEmpty()) {
                val typemean = data.getMeans().get(0) as ObjectMaziiSearchTypeWord.Mean
                if (typemean.getMean() != null && !typemean.getMean().isEmpty()) {
                    val detail = typemean.getMean()
                    if (origins.results != null) {
                        for (result in origins.results) {
                            result.setDetail(detail)
                        }
                    }
                }
            }
        }
        // Loading ends and the kanji are shown even when the search body is null or unparseable.
        fragment.setLoading(false)
        fragment.showKanji(origins)
    }
}
