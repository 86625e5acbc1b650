package app.alphabet.lesson

/** A path item that has no page content. */
data object NoContent : PageContent
