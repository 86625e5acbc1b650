package belmeria

/**
 * A sound cue that only plays the audio at [path]: a tapped card's word audio (Cta) or the audio
 * saved for a session word (WordAudioCoroutine), with no right/wrong feedback.
 */
data class TextPayload(val path: String) : CueDetail
