package gift

/** The gift options SavedStateStore kind 4 holds with the notebook repository. */
interface GiftOptions
