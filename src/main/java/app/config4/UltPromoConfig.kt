/*
 * Plain holder for a nullable active flag and an untyped video map.
 */
package app.config4

data class UltPromoConfig(
	val active: Boolean?,
	val video: Map<*, *>?,
)
