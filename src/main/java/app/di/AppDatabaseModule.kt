package app.di

import android.content.Context
import androidx.room.Room
import app.lesson4.MultiRoleHolder
import app.stages.StageTable
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

/**
 * The app's Room database (AppDatabase_Impl: lesson history, chat conversations, pending
 * gamification activity, the notebook outbox and cache) with its schema migrations 1 to 6, and the
 * accessors its callers inject.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppDatabaseModule {

    @Provides
    @Singleton
    fun appDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "app_database")
            .addMigrations(*StageTable.levels)
            .build()

    /**
     * The database's room accessor (MultiRoleHolder kind 0 over AppDatabase_Impl): the lesson
     * history queries of LessonHistoryRepository and the conversations of ChatLocalDataSource.
     * Named, because other sites take MultiRoleHolder in other roles.
     */
    @Provides
    @Named("app_database")
    fun roomDao(database: AppDatabase): MultiRoleHolder = database.getLanmelixDao()

    /**
     * The notebook's BelmeRia accessor of the database (the application's belmeRiaDataSource).
     * Named, because other sites take SavedStateStore in other roles.
     */
    @Provides
    @Named("belmeria_dao")
    fun belmeRiaDao(database: AppDatabase): SavedStateStore = database.getBelmeRiaDao()
}
