package app.practice

/** Sound and pitch parts. */
internal data class Parts(
    val sound: Int?,
    val pitch: Int?,
)
