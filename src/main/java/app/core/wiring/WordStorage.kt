package app.core.wiring

import melvero.FileManager
import melvero.LessonFiles

/**
 * Where the theory word and grammar lists live: bundled assets read through [assetDataSource],
 * per-lesson list files under [localDataSource].
 */
class WordStorage(
    val assetDataSource: FileManager,
    val localDataSource: LessonFiles,
)
