package belmeria

internal data class OpenDetail2(val collectionId: String, val name: String) : NavigationEffect {
  /**
   * Prints as OpenDetail, without the 2, so log text differs from the class name.
   */
  override fun toString(): String = "OpenDetail(collectionId=$collectionId, name=$name)"
}
