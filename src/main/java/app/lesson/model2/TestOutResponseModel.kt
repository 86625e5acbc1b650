/*
 * Holds a Gson-parsed test-out response and converts it to TestOutData, turning absent contents or
 * link lists into empty lists.
 */
package app.lesson.model2

import app.model2.LessonDetailQuestion
import app.model2.TestOutData
import com.google.gson.annotations.SerializedName

data class TestOutResponseModel(
    @SerializedName("contents") val contents: List<LessonDetailQuestionModel>?,
    @SerializedName("link_data") val linkData: List<String>?) {

    fun toDomain(): TestOutData = TestOutData(
        contents?.map { it.toModel() } ?: emptyList<LessonDetailQuestion>(),
        linkData ?: emptyList<String>())
}
