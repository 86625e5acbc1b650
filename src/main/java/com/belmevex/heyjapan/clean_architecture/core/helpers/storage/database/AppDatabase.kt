/*
 * Declares the app's Room database as an abstract RoomDatabase with five abstract accessors, each
 * returning its own data-access type, so callers reach those objects only through a database
 * instance.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database

import app.chat.data.DelegatingHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import app.gamification.SubscriptionHelper
import app.lesson4.MultiRoleHolder
import androidx.room.RoomDatabase

abstract class AppDatabase: RoomDatabase() {
    abstract fun getGamificationDao(): SubscriptionHelper
    abstract fun getLanmelixDao(): MultiRoleHolder
    abstract fun getLessonHistoryDao(): DelegatingHolder
    abstract fun getBelmeRiaCacheDao(): TaggedDelegate
    abstract fun getBelmeRiaDao(): SavedStateStore
}
