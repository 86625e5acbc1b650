package app.sale2

/** Test-mode override of in-house ad sale percents: none, switched off, or custom percents. */
enum class OverrideMode {
    NONE,
    OFF,
    CUSTOM
}
