package app.handlers

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import bralalio.ActiveItemsBlock
import app.course.model.ItemStatus

/**
 * createAlphabetDataSource of the R8-merged app.handlers.MultiCallbackAdapter's companion, moved here: nothing calls it; bralalio.ActiveItemsBlock is in no file.
 * The lines are as they stood there.
 */
object ActiveAlphabetDataSourceFactory {
        @JvmStatic
        fun createAlphabetDataSource(adapter: MultiCallbackAdapter, lessonId: Int): AlphabetDataSource {
            val source = ActiveItemsBlock(adapter, lessonId, ItemStatus.ACTIVE, null)
            return AlphabetDataSource(source)
        }
}
