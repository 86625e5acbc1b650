package app.redact

import app.events.persistence.GraphHelpers

/** Log form of a secret: first and last four characters (see GraphHelpers.truncateMiddle). */
fun String?.truncateMiddle(): String = GraphHelpers.truncateMiddle(this)

/** Log form of a response body: one line, at most 160 characters (see GraphHelpers.truncateForLog). */
fun String?.truncateForLog(): String = GraphHelpers.truncateForLog(this)
