package app.alphabet

import app.alphabet.AlphabetRepository

class AlphabetBralaLio(
    val repository: AlphabetRepository
) {

    // getAlphabetLessons moved to app.alphabet.AlphabetLessonsFlow (nothing calls it).
}
