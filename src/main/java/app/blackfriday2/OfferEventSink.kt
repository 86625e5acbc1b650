package app.blackfriday2

/**
 * The offer header's view model (app.lesson.download2.OfferViewModel) as the receiver of the
 * offer timer's states; no code reaches it through this type.
 */
interface OfferEventSink
