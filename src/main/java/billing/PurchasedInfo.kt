/*
 * Premium and platinum flags, each paired with an optional package detail.
 */
package billing

data class PurchasedInfo(val isPremium: Boolean, val isPlatinum: Boolean, val premium: PackageDetail?, val platinum: PackageDetail?)
