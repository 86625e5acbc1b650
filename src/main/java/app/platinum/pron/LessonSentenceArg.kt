package app.platinum.pron

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Parcelable argument identifying a lesson sentence by question id and text. */
@Parcelize
data class LessonSentenceArg(
    val questionId: String,
    val text: String,
) : Parcelable
