package heart

import java.io.Serializable

/** What the free-heart dialog offers: how many hearts, and the text that explains why. */
data class FreeHeartInfo(
    val hearts: Int,
    val title: String?,
    val message: String?,
) : Serializable
