/*
 * Holds the repository; the variant constructor argument is not kept.
 */
package alphabet.unlock

import repository.AlphabetLessonService

class UnlockHistoryHolder(val repository: AlphabetLessonService, variant: Int)
