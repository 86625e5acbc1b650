package app.account2

import app.dalbenex.LessonCacheManager

/**
 * Holds a single local data source (the app.dalbenex preferences source), fixed at construction
 * through a read-only property.
 */
class DataSourceHolder(val localDataSource: LessonCacheManager)
