/*
 * Builds lambdas that convert a course catalog or a single course DTO through convertSection,
 * passing along the repository's warn.
 */
package app.vocab.notebook2

import app.tracking2.convertSection
import app.belmeria.BelmeRiaCourseCatalogDto
import app.belmeria.BelmeRiaCourseDto

internal fun courseCatalogMapper(
    repository: NotebookRepository
) = { dto: BelmeRiaCourseCatalogDto, hasUpdate: Boolean ->
    convertSection(dto, hasUpdate, repository.warn)
}

internal fun courseMapper(
    repository: NotebookRepository
) = { dto: BelmeRiaCourseDto, hasUpdate: Boolean ->
    val warn = repository.warn
    convertSection(BelmeRiaCourseCatalogDto(true, listOf(dto)), hasUpdate, warn)
}
