package app.events.persistence

import android.content.Context
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import media.LoadOptions
import targets.LoadTarget

/**
 * Moved from [GraphHelpers] (app.events.persistence): an abstract image loader's two entry points (load, loadDefault) that R8 merged into this class. No app code calls it; an earlier round had
 * dropped it. The lines stand as they stood in the first commit.
 */
abstract class AbstractImageLoader {
    abstract fun load(
        context: Context,
        url: String,
        options: LoadOptions,
        target: LoadTarget,
        delegate: TaggedDelegate
    )

    abstract fun loadDefault(
        context: Context,
        options: LoadOptions,
        target: LoadTarget,
        delegate: TaggedDelegate
    )
}
