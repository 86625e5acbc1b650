package app.adsconfigimpl

/** The ads data (ClickHandler variant 18). */
interface AdsRepository
