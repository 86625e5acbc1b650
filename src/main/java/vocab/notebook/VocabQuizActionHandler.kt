package vocab.notebook

import app.blackfriday.BlackFridayStage
import app.blackfriday.EventState

/**
 * Each kind casts its argument to a different type, so a mismatched argument throws
 * ClassCastException.
 */
class VocabQuizActionHandler(
    private val timeMillis: Long,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? =
        when (kind) {
        0 -> {
            // true once the effect is at least 360 ms old
            val effect = (o as QuizRunnerEffect)
            timeMillis - effect.timestampMs >= 360L
        }
        1 -> {
            val event = (o as EventState)
            event.floorAt(timeMillis)
        }
        2 -> {
            // a floored event becomes purchased while its offer has not expired yet
            val event = (o as EventState)
            if (event.stage != BlackFridayStage.FLOORED) null
            else event.offerExpiresAtMillis?.let { expires ->
                val nowM = timeMillis
                // Expiry is inclusive, so at exactly offerExpiresAtMillis the result is null; a
                // missing expiry also gives null.
                if (nowM >= expires) null else event.copy(stage = BlackFridayStage.PURCHASED)
            }
        }
        // Kind 3 (a cache put under Frequency.DEFAULT) and the default kind (an InMobi SDK
        // helper over com.inmobi.media.I2_2) were library roles: their types are not on the class
        // path and nothing in the app builds those kinds.
        else -> throw IllegalArgumentException("VocabQuizActionHandler kind " + kind)
    }
}
