package mapper

import app.purchase.SubscriptionRepository

/**
 * Maps ultimate lessons for the hub (DravoVexFragment's lessonMapper); it is built over the
 * subscription state the lesson statuses depend on.
 */
class UltimateLessonMapper(val subscriptionRepository: SubscriptionRepository)
