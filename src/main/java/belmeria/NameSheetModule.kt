package belmeria

import app.di.AppComponent
import app.dispatch10.DispatchWrapper
import app.session.SessionSource
import app.tagged.TaggedDelegate
import app.vocab.notebook2.CollectionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

/**
 * The notebook name sheet's wrappers (BelmeRiaNameViewModel): the save over the app graph's collection repository
 * (parseRawResponse) and the session its cover picker asks (settings). Named, because other screens take the same
 * wrappers around other delegates.
 */
@Module
@InstallIn(SingletonComponent::class)
object NameSheetModule {

    @Provides
    @Named("name_sheet")
    fun nameSheetSave(graph: AppComponent): DispatchWrapper =
        DispatchWrapper(graph.instance(CollectionRepository::class.java))

    @Provides
    @Named("name_sheet")
    fun nameSheetSession(session: SessionSource): TaggedDelegate = TaggedDelegate(session)
}
