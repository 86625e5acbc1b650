package app.coroutines

import app.lessondata.QuestionAnswer
import app.questionflow.QuestionsResultTarget
import app.questions.QuestionsViewModel
import com.belmevex.heyjapan.activity.practice.QuestionsActivity

/**
 * Moved from app.coroutines.UnitSyncCoroutine.loadQuestionResults: nothing in the tree calls it (the three UnitSyncCoroutine(...) calls in the tree pass
 * argument lists this class has no constructor for); restores saved answers into another QuestionsActivity version; app.questions.QuestionsViewModel/QuestionAnswer in no file.
 */
class QuestionResultsRestore {

    // Restores the saved answers of the unit into the questions screen, then shows the questions
    suspend fun loadQuestionResults(vm: QuestionsViewModel, unitId: String, index: Int, target: QuestionsResultTarget) {
        val history = vm.practiceRepository.loadHistory(listOf(unitId), unitId, index)
        // With no saved history, nothing is restored, but the questions are still shown.
        val answers = history?.answers ?: emptyList()
        // The target's activity must be a QuestionsActivity, or the cast throws.
        val activity = target.activity as QuestionsActivity
        val position = target.position
        val wrongIds = activity.wrongQuestionIds
        if (answers.isNotEmpty()) {
            val contents = activity.contentList
            if (contents != null && contents.isNotEmpty()) {
                // First answer per question key wins
                val answerByKey = HashMap<String, QuestionAnswer>()
                for (answer in answers) {
                    val key = answer.questionKey
                    if (key != null && !answerByKey.containsKey(key)) {
                        answerByKey[key] = answer
                    }
                }
                contentLoop@ for (content in activity.contentList) {
                    if (content.countQuestion == null) {
                        continue
                    }
                    // Answers are matched by the string form of the question's countQuestion.
                    val answer = answerByKey[content.countQuestion.toString()] ?: continue
                    val choices = answer.choices
                    val correct = answer.correct
                    if (correct) {
                        activity.correctCount++
                    } else if (!wrongIds.contains(content.countQuestion)) {
                        wrongIds.add(content.countQuestion)
                    }
                    val unit = activity.unitResult
                    if (unit != null && unit.content != null) {
                        for (existing in unit.content) {
                            // A question already in the unit result is not marked or added again.
                            if (existing.countQuestion != null && existing.countQuestion == content.countQuestion) {
                                continue@contentLoop
                            }
                        }
                        content.setCorrect(correct)
                        content.setStatusQuestion(if (correct) 1 else 0)
                        if (choices != null && choices.isNotEmpty()) {
                            // Only the first choice is restored as the selected answer.
                            content.setYourChoose(choices[0])
                        }
                        unit.content.add(content)
                    }
                }
            }
        }
        activity.showQuestions(activity.lessonId, position, activity.contentList)
    }
}
