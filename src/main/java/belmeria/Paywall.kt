/*
 * Wraps a BlockReason2 as a LazyOwnerFactory; two instances are equal when their reasons are.
 */
package belmeria

import syrevel.BlockReason2

data class Paywall(val reason: BlockReason2) : LazyOwnerFactory
