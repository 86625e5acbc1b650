package app.support5


import app.lesson.sync3.SpeechResultMapper

import app.vocab.notebook2.CollectionRepository
import app.vocab.notebook2.ThumbnailPrefetcher
import app.vocab.notebook2.VocabDataSourceHolder
import app.vocab.notebook2.BelmeRiaGate
import app.vocab.notebook2.VocabSyncManager
import app.vocab.notebook2.VocabSyncRepository2






import sale.SaleRepository
/**
 * Every member casts target to the type it expects, so calling one on an instance built with
 * another constructor throws ClassCastException.
 */
class VungleAdListener {
    // Whichever collaborator the constructor received; each member casts it to the type it needs.
    val target: Any

    constructor(repository: VocabSyncRepository2) {
        target = repository
    }

    constructor(repository: VocabDataSourceHolder) {
        target = repository
    }

    constructor(target: Any) {
        this.target = target
    }

    constructor(repository: BelmeRiaGate) {
        target = repository
    }

    constructor(saleRepository: SaleRepository) {
        target = saleRepository
    }

    constructor(repository: SpeechResultMapper) {
        target = repository
    }

    constructor(repository: VocabSyncManager) {
        target = repository
    }

    constructor(repository: CollectionRepository) {
        target = repository
    }

    constructor(repository: ThumbnailPrefetcher) {
        target = repository
    }

    // (androidx.core HandlerCompat.createAsync's main-looper constructor stood here: library code R8
    // merged in, no app caller.)

    /**
     * The owner key of the signed-in viewer: the collection repository's user id. Notebook screens keep the key of
     * their last load and compare it to tell that the account changed (BelmeRiaCollectionsViewModel).
     */
    fun currentKey(): String = (target as CollectionRepository).userIdProvider()

    /** The same owner key, under the name the notebook hub reads it by (BelmeRiaHubViewModel's viewer key). */
    fun getLabel(): String = currentKey()

    // buildWritingPlan() moved to app/support5/WordWritingPlanBuilder.kt (nothing calls it).

    // currentText() moved to app/support5/WordWritingPlanBuilder.kt (nothing calls it).

    // lookup() moved to app/support5/WordWritingPlanBuilder.kt (nothing calls it).

    // (The Vungle mediation adapter's interstitial ad listener role stood here: library code R8 merged
    // in, no app caller.)

    companion object {
        // Splits the text into single code points, dropping whitespace and space characters.
        @JvmStatic
        fun splitCharacters(text: String): ArrayList<String> {
            val list = ArrayList<String>()
            var i = 0
            while (i < text.length) {
                val codePoint = text.codePointAt(i)
                if (!Character.isWhitespace(codePoint) && !Character.isSpaceChar(codePoint)) {
                    list.add(String(Character.toChars(codePoint)))
                }
                // Stepping by charCount keeps a surrogate pair together: a supplementary character
                // spans two chars but yields one entry.
                i += Character.charCount(codePoint)
            }
            return list
        }

        // resolveWritingChars() moved to app/support5/WordWritingPlanBuilder.kt (nothing calls it).
    }
}
