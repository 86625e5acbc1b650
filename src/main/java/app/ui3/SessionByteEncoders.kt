package app.ui3

import Lh.O_2
import Lh.n_2
import android.util.Log
import app.datacollection.ContentState
import app.reports.PlaceholderViews
import app.serialization.ReportSerializer
import java.nio.charset.Charset

/**
 * Moved from [MultiHandler] (app.ui3): Firebase Sessions' / a report serializer's byte encoders (apply); library code or roles that R8 merged into
 * MultiHandler with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class SessionByteEncoders(@JvmField val type: Int) {

    /**
     * Type 2 serializes a PlaceholderViews report, and every other type encodes an O_2. Both
     * return UTF-8 bytes.
     */
    fun apply(input: Any?): Any? {
        when (type) {
            2 -> {
                val byteString = run {
                    val report = input as PlaceholderViews
                    val output = ReportSerializer.serializer.serialize(report)
                    output
                }
                return byteString.toByteArray(Charset.forName("UTF-8"))
            }

            else -> {
                input as O_2

                return ContentState.encoder.encode(input).also {
                    // The logged event type is always SESSION_START, whatever the input.
                    val messageType = n_2.SESSION_START
                    Log.d("FirebaseSessions", "Session Event Type: ${messageType.name}")
                }.toByteArray(Charsets.UTF_8)
            }
        }
    }
}
