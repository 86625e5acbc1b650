/*
 * Holds one lesson unit with its questions and maps it to the domain model.
 */
package app.model2

import app.lesson.model2.LessonDetailUnitModel

data class LessonDetailUnit(
    val id: String?,
    val unitId: Int?,
    val unitName: String?,
    val unitType: String?,
    val tag: String?,
    val questions: List<LessonDetailQuestion>?
){
    fun toDomain(): LessonDetailUnitModel {
        // A null questions list stays null rather than becoming empty, and each question converts
        // through toModel.
        val domainQuestions = questions?.map { it.toModel() }
        return LessonDetailUnitModel(
            id = id,
            unitId = unitId,
            unitName = unitName,
            unitType = unitType,
            tag = tag,
            questions = domainQuestions,
        )
    }
}
