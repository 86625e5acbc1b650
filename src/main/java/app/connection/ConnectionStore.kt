package app.connection

import app.flow3.ChatRepository
import javax.inject.Inject

/**
 * The AI chat's quota store as ChatViewModel receives it: before a send (and when a pending
 * notice is shown) it reads [repository]'s quotaState, the latest quota the history response
 * reported, to block a send once a non-platinum user has none left.
 */
class ConnectionStore @Inject constructor(val repository: ChatRepository)
