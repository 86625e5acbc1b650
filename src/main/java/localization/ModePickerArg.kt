/*
 * Describes what a study-mode picker should open for: the session kind, the source and lesson,
 * linked session ids, and an optional continue batch and modes. toPractice derives a reduced
 * Practice request, and toSessionRequest maps the fields onto a SessionRequest. The Parcelable
 * members carry every field through a parcel in one fixed order that both sides must share.
 */
package localization

import android.os.Parcel
import android.os.Parcelable
import syrevel.SessionRequest
import syrevel.SessionType
import syrevel.SourceType
import syrevel.StudyMode

data class ModePickerArg(
    val sessionType: SessionType,
    val sourceType: SourceType? = null,
    val sourceId: String? = null,
    val lessonId: String? = null,
    val previousSessionId: String? = null,
    val repeatOfSessionId: String? = null,
    val sourceName: String? = null,
    val includesDueToday: Boolean = false,
    val continueAfter: ContinueBatch? = null,
    val preselectMode: StudyMode? = null,
    /** The mode a continue batch failed in (no words left for it); the picker reopens as practice without it preselected. */
    val previousMode: StudyMode? = null,
) : Parcelable {
    /** A Practice request for the same source; a missing source type becomes ALL. */
    fun toPractice(): ModePickerArg = ModePickerArg(
        sessionType = SessionType.PRACTICE,
        sourceType = sourceType ?: SourceType.ALL,
        sourceId = sourceId,
        lessonId = lessonId,
        sourceName = sourceName,
    )

    /**
     * lessonId is passed on as the request's unitId. The session ids, includesDueToday,
     * continueAfter and both modes are not carried into the request.
     */
    fun toSessionRequest(): SessionRequest = SessionRequest(
        type = sessionType,
        sourceType = sourceType,
        sourceId = sourceId,
        unitId = lessonId,
        sourceName = sourceName,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // sessionType is required, so it is written as its enum name with no presence marker.
        dest.writeString(sessionType.name)
        // Each nullable enum or nested object gets an int marker: 0 for null, or 1 followed by the
        // value. This tells the reader whether to read further.
        if (sourceType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(sourceType.name)
        }
        dest.writeString(sourceId)
        dest.writeString(lessonId)
        dest.writeString(previousSessionId)
        dest.writeString(repeatOfSessionId)
        dest.writeString(sourceName)
        dest.writeInt(if (includesDueToday) 1 else 0)
        if (continueAfter == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The nested batch writes its own fields inline in this parcel with no length prefix,
            // so the reader must call ContinueBatch's creator at exactly this point.
            continueAfter.writeToParcel(dest, flags)
        }
        if (preselectMode == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(preselectMode.name)
        }
        if (previousMode == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(previousMode.name)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "BelmeRiaModePickerArg(sessionType=$sessionType, sourceType=$sourceType, sourceId=$sourceId, " +
            "lessonId=$lessonId, previousSessionId=$previousSessionId, repeatOfSessionId=$repeatOfSessionId, " +
            "sourceName=$sourceName, includesDueToday=$includesDueToday, continueAfter=$continueAfter, " +
            "preselectMode=$preselectMode, previousMode=$previousMode)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModePickerArg> =
            object : Parcelable.Creator<ModePickerArg> {
                // A null parcel yields null instead of an instance.
                override fun createFromParcel(source: Parcel?): ModePickerArg? {
                    if (source == null) return null
                    // Reads follow the same order as writeToParcel, and continueAfter is read by
                    // handing the same parcel to ContinueBatch.CREATOR. Any enum name that does
                    // not match a constant makes valueOf throw.
                    return ModePickerArg(
                        sessionType = SessionType.valueOf(source.readString()!!),
                        sourceType = if (source.readInt() == 0) null else SourceType.valueOf(source.readString()!!),
                        sourceId = source.readString(),
                        lessonId = source.readString(),
                        previousSessionId = source.readString(),
                        repeatOfSessionId = source.readString(),
                        sourceName = source.readString(),
                        includesDueToday = source.readInt() != 0,
                        continueAfter = if (source.readInt() == 0) null else ContinueBatch.CREATOR.createFromParcel(source),
                        preselectMode = if (source.readInt() == 0) null else StudyMode.valueOf(source.readString()!!),
                        previousMode = if (source.readInt() == 0) null else StudyMode.valueOf(source.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<ModePickerArg?> = arrayOfNulls(size)
            }
    }
}
