package app.theme.remote

/**
 * Which way a road-map connector runs, from the row it leaves to the row it reaches; each side has
 * its own artwork slot in [ConnectorStyle].
 */
enum class ConnectorSide {
    LEFT_CENTER,
    LEFT_RIGHT,
    CENTER_LEFT,
    CENTER_RIGHT,
    RIGHT_LEFT,
}
