package app.target

/**
 * What the collection detail screen's TaggedDelegate must wrap: CollectionDetailViewModel checks
 * the delegate's type once while it builds its first state and uses nothing of it.
 */
interface DelegateTarget
