package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepository
import ultimatemodel.UltimateQuestion

/**
 * AlphabetDataSource.findQuestion (its DravoVexRepository role), moved here because nothing in the tree
 * calls it (BralaLio's findQuestion is its view model's own) and UltimateQuestion /
 * DravoVexRepository.lessons are not in the tree. The lines are as they stood there.
 */
class UltimateQuestionLookup(val payload: Any?) {

    fun findQuestion(id: Int, lessonId: String): UltimateQuestion? {
        val c = payload as DravoVexRepository
        // Returns null when the lesson or the question id is absent.
        return c.lessons[lessonId]?.questions?.find { it.id == id }
    }
}
