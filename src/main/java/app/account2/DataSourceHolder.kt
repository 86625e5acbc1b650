package app.account2

import app.dalbenex.LanguageProvider

/**
 * Holds a single LanguageProvider, fixed at construction through a read-only property.
 */
class DataSourceHolder(val localDataSource: LanguageProvider)
