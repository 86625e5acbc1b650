package app.practice

/**
 * What the platinum lock card of the course pronunciation detail says stays locked: [soundErrors]
 * sound mistakes and [pitchErrors] pitch mistakes, each shown only when above zero.
 */
data class SoundPitchParts(val soundErrors: Int, val pitchErrors: Int) {
    companion object {
        /** Null when neither count is above zero: there is nothing locked to name. */
        @JvmStatic
        fun from(soundErrors: Int, pitchErrors: Int): SoundPitchParts? =
            if (soundErrors <= 0 && pitchErrors <= 0) null
            else SoundPitchParts(maxOf(0, soundErrors), maxOf(0, pitchErrors))
    }
}
