package com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database

import app.chat.data.DelegatingHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import app.gamification.SubscriptionHelper
import app.lesson4.MultiRoleHolder
import app.registry.ConfigRepository

/**
 * Each abstract accessor is supplied by a concrete subclass, which returns the matching holder
 * instance.
 */
abstract class AppDatabase: ConfigRepository() {
    abstract fun subscriptionHelper(): SubscriptionHelper
    abstract fun multiRoleHolder(): MultiRoleHolder
    abstract fun delegatingHolder(): DelegatingHolder
    abstract fun taggedDelegate(): TaggedDelegate
    abstract fun savedStateStore(): SavedStateStore
}
