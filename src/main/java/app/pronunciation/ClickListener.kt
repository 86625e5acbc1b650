package app.pronunciation

/** What the user said, as recognised. */
interface ClickListener
