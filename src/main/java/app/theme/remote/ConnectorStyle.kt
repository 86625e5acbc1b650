package app.theme.remote

/**
 * The themable slots of the home screen; [key] names the slot in a theme pack's manifest.
 */
enum class ConnectorStyle(val key: String) {
    HOME_HEADER_BACKGROUND("home_header_background"),
    CONNECTOR_LEFT_CENTER("connector_left_center"),
    CONNECTOR_LEFT_RIGHT("connector_left_right"),
    CONNECTOR_CENTER_LEFT("connector_center_left"),
    CONNECTOR_CENTER_RIGHT("connector_center_right"),
    CONNECTOR_RIGHT_LEFT("connector_right_left"),
}
