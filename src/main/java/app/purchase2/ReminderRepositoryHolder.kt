package app.purchase2

import app.purchase.SubscriptionRepository

/**
 * Only holds the subscription repository; it has no behaviour of its own.
 */
class ReminderRepositoryHolder(val repository: SubscriptionRepository)
