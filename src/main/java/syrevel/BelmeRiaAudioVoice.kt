package syrevel

/** The voice a word's audio is played in. */
enum class BelmeRiaAudioVoice {
    FEMALE, MALE;
}
