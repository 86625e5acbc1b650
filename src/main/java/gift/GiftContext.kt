package gift

/** Where the gift flow gets the store module (its locale source) from. */
interface GiftContext {
    val storeModule: GiftStoreModule
}

/** The store module; [localeSource] gives the store country. */
interface GiftStoreModule {
    val localeSource: Any?
}
