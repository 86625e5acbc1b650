/*
 * Holds one report as Gson decodes it from camelCase JSON keys, together with loose detail entries
 * and an arbitrary payload element. ReportMapper.toReport reads it. A usable payload becomes the
 * Report content directly; otherwise these fields are renamed into snake_case content keys and the
 * details are merged in. equals, hashCode and toString cover the same 25 fields.
 */
package remote

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class ReportModel {

    /**
     * Non-null, with an empty-string default when the JSON has no "id". It is passed to Report.id
     * unchanged.
     */
    @SerializedName("id")
    val id: String = ""

    @SerializedName("source")
    val source: String? = null

    @SerializedName("subtype")
    val subtype: String? = null

    /**
     * Becomes the error_message content key, which ReportMapper removes when it matches a reason
     * or error_type entry.
     */
    @SerializedName("description")
    val description: String? = null

    @SerializedName("platforms")
    val platforms: String? = null

    @SerializedName("appVersion")
    val appVersion: String? = null

    @SerializedName("device")
    val device: String? = null

    @SerializedName("language")
    val language: String? = null

    @SerializedName("reporterEmail")
    val reporterEmail: String? = null

    /**
     * Nullable Boolean. false is still written to the content, because only null or blank text is
     * skipped.
     */
    @SerializedName("isPremium")
    val isPremium: Boolean? = null

    @SerializedName("userId")
    val userId: Long? = null

    @SerializedName("courseId")
    val courseId: String? = null

    @SerializedName("lessonId")
    val lessonId: String? = null

    /**
     * Feeds both Report.unitId and the unit_number content key.
     */
    @SerializedName("unitNum")
    val unitNum: Int? = null

    @SerializedName("questionNum")
    val questionNum: Int? = null

    /**
     * Feeds both Report.questionId and the question_id content key.
     */
    @SerializedName("questionRef")
    val questionRef: String? = null

    @SerializedName("kind")
    val kind: String? = null

    @SerializedName("questionText")
    val questionText: String? = null

    @SerializedName("status")
    val status: Int? = null

    @SerializedName("note")
    val note: String? = null

    @SerializedName("questionLink")
    val questionLink: String? = null

    /**
     * Each entry adds or overrides one content key, and entries with a null or blank key or value
     * are ignored.
     */
    @SerializedName("details")
    val details: List<ReportDetailModel>? = null

    /**
     * Kept as a raw JsonElement so that any JSON shape can arrive. When present and not JSON null,
     * it replaces the field-built content entirely.
     */
    @SerializedName("payload")
    val payload: JsonElement? = null

    @SerializedName("createdAt")
    val createdAt: String? = null

    @SerializedName("updatedAt")
    val updatedAt: String? = null

    /**
     * details is compared through List equality, element by element with ReportDetailModel.equals,
     * and payload is compared through JsonElement's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportModel) return false

        if (id != other.id) return false
        if (source != other.source) return false
        if (subtype != other.subtype) return false
        if (description != other.description) return false
        if (platforms != other.platforms) return false
        if (appVersion != other.appVersion) return false
        if (device != other.device) return false
        if (language != other.language) return false
        if (reporterEmail != other.reporterEmail) return false
        if (isPremium != other.isPremium) return false
        if (userId != other.userId) return false
        if (courseId != other.courseId) return false
        if (lessonId != other.lessonId) return false
        if (unitNum != other.unitNum) return false
        if (questionNum != other.questionNum) return false
        if (questionRef != other.questionRef) return false
        if (kind != other.kind) return false
        if (questionText != other.questionText) return false
        if (status != other.status) return false
        if (note != other.note) return false
        if (questionLink != other.questionLink) return false
        if (details != other.details) return false
        if (payload != other.payload) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    /**
     * Folds the same 25 fields that equals compares. A field hashed here but not compared in
     * equals would break the rule that equal objects share a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (subtype?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (platforms?.hashCode() ?: 0)
        result = 31 * result + (appVersion?.hashCode() ?: 0)
        result = 31 * result + (device?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (reporterEmail?.hashCode() ?: 0)
        result = 31 * result + (isPremium?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (courseId?.hashCode() ?: 0)
        result = 31 * result + (lessonId?.hashCode() ?: 0)
        result = 31 * result + (unitNum?.hashCode() ?: 0)
        result = 31 * result + (questionNum?.hashCode() ?: 0)
        result = 31 * result + (questionRef?.hashCode() ?: 0)
        result = 31 * result + (kind?.hashCode() ?: 0)
        result = 31 * result + (questionText?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (questionLink?.hashCode() ?: 0)
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + (payload?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the reporter email and the full payload, so any logged output carries those values.
     */
    override fun toString(): String {
        return "HeyAdminReportModel(" +
            "id=$id, " +
            "source=$source, " +
            "subtype=$subtype, " +
            "description=$description, " +
            "platforms=$platforms, " +
            "appVersion=$appVersion, " +
            "device=$device, " +
            "language=$language, " +
            "reporterEmail=$reporterEmail, " +
            "isPremium=$isPremium, " +
            "userId=$userId, " +
            "courseId=$courseId, " +
            "lessonId=$lessonId, " +
            "unitNum=$unitNum, " +
            "questionNum=$questionNum, " +
            "questionRef=$questionRef, " +
            "kind=$kind, " +
            "questionText=$questionText, " +
            "status=$status, " +
            "note=$note, " +
            "questionLink=$questionLink, " +
            "details=$details, " +
            "payload=$payload, " +
            "createdAt=$createdAt, " +
            "updatedAt=$updatedAt" +
            ")"
    }
}
