package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.prefs.PreferencesHelper
import app.belmeria.BelmeRiaSurveyStateDto
import com.google.gson.Gson
import syrevel.SurveyState

/**
 * Cache tiến trình phiếu khảo sát (1 bản duy nhất, không theo người dùng/ngôn ngữ).
 */
class QuestionFragmentCallback(
    private val prefs: PreferencesHelper,
) : NotebookCacheMarker {

    private companion object {
        const val KEY = "vocab_notebook_survey_state"
        val gson = Gson()
    }

    @Synchronized
    fun save(state: SurveyState) {
        // Only each moment's value is stored; load() rebuilds the rest through toModel().
        val dto = BelmeRiaSurveyStateDto(
            shown = state.shownMoments.toList(),
            lastDay = state.lastShownDay,
            completed = state.completedCount,
            doneChances = state.doneChancesUsed,
        )
        prefs.putValue(gson.toJson(dto), KEY)
    }

    /**
     * A missing key, a non-string value, unparsable JSON or a failing toModel() all give a default
     * SurveyState instead of throwing.
     */
    fun load(): SurveyState =
        runCatching {
            val json = prefs.getValue(KEY) as? String
            gson.fromJson(json, BelmeRiaSurveyStateDto::class.java)?.toModel()
        }.getOrNull() ?: SurveyState(emptySet(), null, 0, 0)
}
