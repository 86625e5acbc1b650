package vocab.notebook

/** The badge on a unit tile (BelmeRiaUnitTileUi.badge); no kind is named by a caller yet. */
sealed interface UnitBadge
