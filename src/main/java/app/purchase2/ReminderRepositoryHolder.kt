package app.purchase2

import app.purchase.SubscriptionRepository
import javax.inject.Inject

/**
 * Only holds the subscription repository; it has no behaviour of its own.
 */
class ReminderRepositoryHolder @Inject constructor(val repository: SubscriptionRepository)
