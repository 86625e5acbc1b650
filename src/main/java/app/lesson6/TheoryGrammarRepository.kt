package app.lesson6

import app.coroutine.state.ApiResult
import app.coroutine.state.GenericError
import app.coroutine.state.Success
import lesson.model.GrammarModel
import app.prefs.PreferencesHelper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject
import com.google.gson.Gson

class TheoryGrammarRepository(
    private val apiClient: HttpClient,
    private val pref: PreferencesHelper
) : LessonTheoryRepository {

    /**
     * Load Grammar Lessons
     * Chỉ gọi API và trả về dữ liệu chuẩn hóa dạng model; trả về null nếu lỗi hoặc không có dữ liệu.
     */
    override suspend fun loadGrammarLessons(lessonId: String): List<GrammarModel>? {
        val postData = mutableMapOf<String, Any?>(
            "id_lesson" to lessonId,
            "type" to "grammar"
        )
        // Bỏ các entry có value null trước khi gửi
        postData.entries.removeIf { it.value == null }

        try {
            val response = apiClient.postWithDefaults("theorize/listTheory", postData = postData)
            if (response is Success) {
                // Chuyển data về object TheoryGrammarLessonObject qua JSON
                val gson = Gson()
                // Round-trips the untyped response data through JSON to obtain the typed lesson
                // object.
                val jsonString = gson.toJson(response.data)
                val model = gson.fromJson(jsonString, TheoryGrammarLessonObject::class.java)

                val grammarList = mutableListOf<GrammarModel>()
                model?.theorize?.grammars?.forEach { grammar ->
                    val idGrammar = grammar.id_grammar
                    val title = grammar.kanji
                    val detailName = grammar.grammar
                    val rawOrigin = grammar.explainGrammar
                    // Strips tags non-greedily and splits the text into trimmed, non-blank lines.
                    // For example, "<b>A</b>\n B \n\n" becomes ["A", "B"].
                    val originWords = rawOrigin?.replace(Regex("<.*?>"), "")?.split("\n")?.map { it.trim() }?.filter { it.isNotEmpty() }

                    val gModel = GrammarModel(
                        id = idGrammar,
                        lessonId = lessonId,
                        title = title,
                        meaning = detailName,
                        origin = originWords,
                        isTheoryGrammar = true
                    )
                    grammarList.add(gModel)
                }

                if (grammarList.isNotEmpty()) {
                    return grammarList
                } else {
                    // This throw is caught below, so an empty result and a failed request both
                    // reach the caller as null.
                    throw GenericError("No grammar data found")
                }
            } else {
                throw GenericError("Failed to fetch theory grammar data")
            }
        } catch (_: Exception) {
            return null
        }
    }

    /**
     * Update Status
     * Gửi danh sách trạng thái bài học và trả về ApiResult từ API.
     */
    override suspend fun updateLessonStatus(lessonIds: ArrayList<String>, statusList: ArrayList<String>): ApiResult<*> {
        val postData = mutableMapOf<String, Any?>(
            "id_lesson" to lessonIds,
            "status" to statusList
        )
        // Bỏ các entry có value null trước khi gửi
        postData.entries.removeIf { it.value == null }

        // Nothing here catches exceptions. The ApiResult is returned as received.
        val apiResult = apiClient.sendWithDefaults(
            endpoint = "user/userStatusLessonUpdateList",
            postData = postData
        )

        return apiResult
    }
}
