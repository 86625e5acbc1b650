/*
 * Passes session words to GameSessionRepository.resolveLocalFiles and returns that call's result.
 */
package app.session3

import app.vocab.notebook2.GameSessionRepository
import syrevel.BelmeRiaSessionWord

class WordSaveUseCase(val repository: GameSessionRepository) {
    suspend fun saveWordList(items: List<BelmeRiaSessionWord>) = repository.resolveLocalFiles(items)
}
