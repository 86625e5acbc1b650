package app.owners

/** The owner a continuation is created for. */
interface ContinuationOwner
