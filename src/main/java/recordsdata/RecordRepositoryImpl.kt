package recordsdata

import records.RecordRepository

/** The record repository over its local source. */
class RecordRepositoryImpl(
    @JvmField val localSource: Any?,
) : RecordRepository
