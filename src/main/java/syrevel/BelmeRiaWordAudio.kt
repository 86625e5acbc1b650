package syrevel

data class BelmeRiaWordAudio(
    val male: String?,
    val female: String?,
) {
    /** Preferred voice with graceful fallback to the other one. */
    fun forVoice(voice: BelmeRiaAudioVoice): String? = when (voice) {
        // Returns null only when both male and female are null.
        BelmeRiaAudioVoice.FEMALE -> female ?: male
        BelmeRiaAudioVoice.MALE -> male ?: female
    }
}
