/*
 * Holds a LessonCacheContract as a public property and adds no behaviour.
 */
package app.usecase

import app.io.pipeline.LessonCacheContract

class RepositoryHolder(
    val repository: LessonCacheContract
)
