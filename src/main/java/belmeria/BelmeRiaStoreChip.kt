/*
 * Pairs a collection id and display name with that chip's current state.
 */
package belmeria

data class BelmeRiaStoreChip(val collectionId: String, val name: String, val state: ChipState)
