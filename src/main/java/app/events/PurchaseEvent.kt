package app.events

/** Posted on the EventBus when a purchase from a paywall screen has completed. */
class PurchaseEvent
