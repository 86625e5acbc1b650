package app.platinum.pron

/** No purchase offer; the footer is hidden. */
data object NoOffer : AbstractChatState
