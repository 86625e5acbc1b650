package events

/**
 * An event-bus message that a favorites list changed on the theory screens: [type] 1 the favorite
 * words (WordActionListener), 2 the favorite grammar (GrammarSaveListener).
 */
class FavoriteChangedEvent(@JvmField val type: Int)
