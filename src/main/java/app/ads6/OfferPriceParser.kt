package app.ads6

/**
 * One wrapper that several repositories share, each around its own [delegate]: the user and
 * account repository the profile and password screens receive, and the course progress source
 * of the course view models. Callers cast [delegate] to the type they put in. Written from its
 * callers; the members that only some roles use are added with those roles.
 */
class OfferPriceParser(@JvmField val delegate: Any?)
