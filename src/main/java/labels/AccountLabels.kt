package labels

/**
 * The account labels of the signed-in state ("guest", "u:<id>", "u:?"); UserIdentitySupplier kind 7
 * builds them and takes this object first.
 */
object AccountLabels
