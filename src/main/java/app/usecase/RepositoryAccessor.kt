package app.usecase

import app.io.pipeline.LessonCacheContract

/**
 * Plain public wrapper around a LessonCacheContract with no logic of its own.
 */
class RepositoryAccessor(
    val repository: LessonCacheContract
)
