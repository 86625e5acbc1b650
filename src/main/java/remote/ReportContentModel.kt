package remote

import app.report3.AccountType
import app.report3.Report
import app.report2.ReportParser
import com.google.gson.annotations.SerializedName

class ReportContentModel {

    /**
     * Non-null with a default of 0, so a record whose JSON has no "id" key keeps 0 and maps to the
     * Report id "0".
     */
    @SerializedName("id")
    val id: Int = 0

    @SerializedName("content")
    val content: String? = null

    @SerializedName("content_translate")
    val contentTranslate: String? = null

    @SerializedName("status")
    val status: Int? = null

    @SerializedName("created_at")
    val createdAt: String? = null

    @SerializedName("updated_at")
    val updatedAt: String? = null

    @SerializedName("id_lesson")
    val idLesson: String? = null

    @SerializedName("language")
    val language: String? = null

    @SerializedName("version")
    val version: Int? = null

    @SerializedName("id_user")
    val idUser: Long? = null

    @SerializedName("type")
    val type: String? = null

    @SerializedName("question_id")
    val questionId: String? = null

    @SerializedName("question_link")
    val questionLink: String? = null

    @SerializedName("note")
    val note: String? = null

    @SerializedName("lesson_id")
    val lessonId: String? = null

    @SerializedName("course_id")
    val courseId: String? = null

    @SerializedName("unit_id")
    val unitId: Int? = null

    /**
     * content is read twice, once for classification and once for parsing, so both derived Report
     * fields describe the same text. contentTranslate is carried over but takes no part in either.
     */
    fun toDomainModel() = Report(
        id = this.id.toString(),
        content = this.content,
        contentTranslate = this.contentTranslate,
        status = this.status,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        idLesson = this.idLesson,
        language = this.language,
        version = this.version,
        idUser = this.idUser,
        type = this.type,
        questionId = this.questionId,
        questionLink = this.questionLink,
        note = this.note,
        lessonId = this.lessonId,
        courseId = this.courseId,
        unitId = this.unitId,
        reportType = ReportParser.classify(this.content),
        parsed = ReportParser.parseReport(this.content),
        origin = AccountType.HEYJAPAN_V2,
    )

    /**
     * Compares all 17 properties one by one. Any change to the field list must also be made in
     * hashCode and toString, so that equal objects still hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportContentModel) return false

        if (id != other.id) return false
        if (content != other.content) return false
        if (contentTranslate != other.contentTranslate) return false
        if (status != other.status) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (idLesson != other.idLesson) return false
        if (language != other.language) return false
        if (version != other.version) return false
        if (idUser != other.idUser) return false
        if (type != other.type) return false
        if (questionId != other.questionId) return false
        if (questionLink != other.questionLink) return false
        if (note != other.note) return false
        if (lessonId != other.lessonId) return false
        if (courseId != other.courseId) return false
        if (unitId != other.unitId) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold, where any null contributes 0. status, version and unitId
     * are Int?, so the elvis adds the number itself rather than a hash. For example, id 5 with
     * content null gives 5 * 31 + 0 = 155 after the second step.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (contentTranslate?.hashCode() ?: 0)
        result = 31 * result + (status ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (idLesson?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (version ?: 0)
        result = 31 * result + (idUser?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (questionId?.hashCode() ?: 0)
        result = 31 * result + (questionLink?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (lessonId?.hashCode() ?: 0)
        result = 31 * result + (courseId?.hashCode() ?: 0)
        result = 31 * result + (unitId ?: 0)
        return result
    }

    /**
     * Prints every field, including content and note, so logging this object writes out the full
     * report text.
     */
    override fun toString(): String {
        return "ReportModel(" +
            "id=$id, " +
            "content=$content, " +
            "contentTranslate=$contentTranslate, " +
            "status=$status, " +
            "createdAt=$createdAt, " +
            "updatedAt=$updatedAt, " +
            "idLesson=$idLesson, " +
            "language=$language, " +
            "version=$version, " +
            "idUser=$idUser, " +
            "type=$type, " +
            "questionId=$questionId, " +
            "questionLink=$questionLink, " +
            "note=$note, " +
            "lessonId=$lessonId, " +
            "courseId=$courseId, " +
            "unitId=$unitId" +
            ")"
    }
}
