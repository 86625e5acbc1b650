/*
 * Stores the repository only; the variant parameter is not retained.
 */
package alphabet.unlock

import repository.AlphabetLessonService

class UnlockStateHolder(val repository: AlphabetLessonService, variant: Int)
