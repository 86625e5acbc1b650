package app.account2

import app.dalbenex.LocalDataSource

/**
 * Holds a single LocalDataSource, fixed at construction through a read-only property.
 */
class DataSourceHolder(val localDataSource: LocalDataSource)
