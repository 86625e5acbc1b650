package belmeria

import app.di.AppComponent
import app.vocab.notebook2.CollectionRepository
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

/**
 * The add-word form's notebook access (AddFormViewModel.repository): the data-source TaggedDelegate
 * in its add-form role, over the app graph's collection repository (observeTags, addEntryToNotebook).
 * Named, because other view models take the same wrapper around other delegates.
 */
@Module
@InstallIn(SingletonComponent::class)
object AddFormModule {

    @Provides
    @Named("add_form_collections")
    fun addFormRepository(graph: AppComponent): TaggedDelegate =
        TaggedDelegate(graph.instance(CollectionRepository::class.java))
}
