package app.animation3

import app.course.CourseRepository
import app.entries.EntryRepository
import app.entrydata.EntryEntity
import app.entryfilter.EntryFilter
import app.entryquery.EntryQueryBlock
import kotlinx.coroutines.withContext

/**
 * The CourseRepository constructor and the EntryRepository role (fetchCount) of the R8-merged
 * app.animation3.LottieCacheHelper, moved here because nothing in the tree creates LottieCacheHelper
 * with either (app.course.CourseRepository, app.entries, app.entrydata, app.entryfilter, app.entryquery
 * are in no file); only its own Java frame app/continuations/FetchCountContinuation.java calls
 * fetchCount. The lines are as they stood there; [holder] is its slot.
 */
class EntryCountFetcher {

    var holder: Any? = null

    constructor(repository: CourseRepository) {
        holder = repository
    }

    suspend fun fetchCount(key: Int, type: String): Int {
        val repository = holder as EntryRepository
        val filter = EntryFilter(key, 0)
        val response = withContext(repository.dispatcher, EntryQueryBlock(repository, type, filter, null))
        return (response as EntryEntity).count
    }
}
