/*
 * Collection held for undo with its former list position.
 */
package belmeria

import syrevel.Collection2

data class BelmeRiaPendingCollectionUndo(val collection: Collection2, val index: Int)
