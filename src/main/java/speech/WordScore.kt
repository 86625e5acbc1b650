/*
 * Reads one word's scoring entry from JSON through Gson and turns it into a TaggedValue of display
 * text and optional scores. The fields are private with null defaults and are set only by
 * deserialization, so a WordScore built in code yields null display and null scores.
 */
package speech

import com.google.gson.annotations.SerializedName
import app.tagged.TaggedDelegate
import speech2.TaggedValue

class WordScore {
    @SerializedName("text")
    private val text: String? = null

    @SerializedName("confidence")
    private val confidence: Double? = null

    @SerializedName("display")
    private val display: String? = null

    @SerializedName("pronunciationAssessment")
    private val pronunciationAssessment: PronunciationAssessment? = null

    /**
     * Uses display rather than text; confidence is never read here.
     */
    fun toWordResult(): TaggedValue {
        return TaggedValue(display, pronunciationAssessment?.toScores())
    }

    class PronunciationAssessment {
        @SerializedName("accuracyScore")
        private val accuracyScore: Double? = null

        @SerializedName("fluencyScore")
        private val fluencyScore: Double? = null

        @SerializedName("completenessScore")
        private val completenessScore: Double? = null

        @SerializedName("pronScore")
        private val pronScore: Double? = null

        fun toScores(): TaggedDelegate? {
            // Only pronScore goes into the result, tagged with 3; without one there are no scores.
            return pronScore?.let { TaggedDelegate(it, 3) }
        }
    }

}
