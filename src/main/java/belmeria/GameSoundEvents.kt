package belmeria

/** The conveyor game's name for the sound-effect event (Effect). */
typealias PlayEffect = Effect

/** The feedback cue after an answer or a missed word, with the audio it names. */
data class PlaySound(val cue: CueDetail) : GameSessionEvent
