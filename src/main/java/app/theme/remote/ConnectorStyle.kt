package app.theme.remote

/**
 * The themable slots of the home screen (header, path connectors, unit nodes); [key] names the
 * slot in a theme pack's manifest.
 */
enum class ConnectorStyle(val key: String) {
    HOME_HEADER_BACKGROUND("home_header_background"),
    CONNECTOR_LEFT_CENTER("connector_left_center"),
    CONNECTOR_LEFT_RIGHT("connector_left_right"),
    CONNECTOR_CENTER_LEFT("connector_center_left"),
    CONNECTOR_CENTER_RIGHT("connector_center_right"),
    CONNECTOR_RIGHT_LEFT("connector_right_left"),
    UNIT_NORMAL_IN_PROGRESS("unit_normal_in_progress"),
    UNIT_NORMAL_DONE("unit_normal_done"),
    UNIT_NORMAL_ACTIVE("unit_normal_active"),
    UNIT_NORMAL_INACTIVE("unit_normal_inactive"),
    UNIT_THEORY_IN_PROGRESS("unit_theory_in_progress"),
    UNIT_THEORY_DONE("unit_theory_done"),
    UNIT_THEORY_ACTIVE("unit_theory_active"),
    UNIT_THEORY_INACTIVE("unit_theory_inactive"),
    ;

    companion object {
        /** The unit-node slot of a [variant] unit in the [progress] state (HomeLearningUnitView). */
        fun unitKey(variant: theme.ThemeVariant, progress: theme.UnitProgress): ConnectorStyle =
            valueOf("UNIT_${variant.name}_${progress.name}")
    }
}
