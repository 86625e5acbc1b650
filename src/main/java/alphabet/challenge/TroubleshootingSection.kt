package alphabet.challenge

/** The troubleshooting help section a hint of the alphabet challenge sheet opens: recording or microphone. */
enum class TroubleshootingSection {
    RECORDING,
    MIC,
}
