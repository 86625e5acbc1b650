package app.alphabet

import app.alphabet.AlphabetRepository
import app.ads.WebViewPreviewCoroutine
import app.dispatch.MultiDelegate
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Moved from app.alphabet.AlphabetBralaLio getAlphabetLessons: nothing in the tree calls it (BelmeRiaViewModel and
 * LessonVocabMapper only hold an AlphabetBralaLio); it builds the flow from app.ads.WebViewPreviewCoroutine and
 * BankTransferFragment, which are in no file.
 */
class AlphabetLessonsFlow(
    val repository: AlphabetRepository
) {

    /**
     * Upstream work runs on Dispatchers.IO, because flowOn moves only the upstream part and the
     * collector keeps its own context.
     */
    fun getAlphabetLessons(): Flow<*> = MultiDelegate(
        AlphabetDataSource(WebViewPreviewCoroutine(this, null, 19)),
        BankTransferFragment(3, null, 2)
    ).flowOn(Dispatchers.IO)
}
