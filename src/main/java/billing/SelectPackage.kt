/*
 * A PricingSideEffect that carries the product id of a chosen package.
 */
package billing

data class SelectPackage(val productId: String) : PricingSideEffect()
