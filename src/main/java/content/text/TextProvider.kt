package content.text

/**
 * A node of the alphabet road map; [stableId] identifies it across list updates.
 */
sealed interface TextProvider {
    val stableId: String
}
