package app.lesson.state

/**
 * Corner order a home road-map path is drawn through: TL_TR_BR runs from the top left across to
 * the top right and down to the bottom right; TR_TL_BL is its mirror.
 */
enum class PathOrientation {
    TL_TR_BR,
    TR_TL_BL,
}
