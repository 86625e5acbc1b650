package app.storage

import app.flow3.ChatRepository
import javax.inject.Inject

/**
 * Source of the AI chat quota that ChatViewModel publishes as its quotaState LiveData: the
 * quotaState of [repository] (the latest quota the history response reported).
 */
class QuotaSource @Inject constructor(val repository: ChatRepository)
