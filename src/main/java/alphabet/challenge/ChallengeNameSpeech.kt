package alphabet.challenge



// First-commit member of PlatinumAlphabetChallengeViewModel, moved here unchanged (only the receiver added to its header):
// nothing in the tree calls it. It speaks the generated name through the text-to-speech holder of another version
// (DelegateHolder.delegate.speak is in no file).

    fun PlatinumAlphabetChallengeViewModel.speakName() {
        val state = _uiState.value
        val step = state.step
        // No speech while recording, scoring or starting a recording, so the mic does not pick it
        // up.
        if (step == ChallengeState.RECORDING || step == ChallengeState.SCORING) return
        if (startJob?.isActive == true) return
        val text = state.sentence?.display ?: return
        // Spaces are removed before speaking, at rate 1.0.
        speechRecognizerHolder.delegate.speak(text.replace(" ", ""), 1.0f)
    }
