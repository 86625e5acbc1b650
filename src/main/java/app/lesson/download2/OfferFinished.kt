package app.lesson.download2

/** Event of the offer session: its countdown ran out (OfferSessionViewModel.finishCountdown sends it once). */
data object OfferFinished
