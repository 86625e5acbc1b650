package app.support.facade

import belmeria.MappingCollector
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import dbquery.QueryMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Moved from app.support.facade.AppFacade (R8-merged class): its Flow<Any?> role, Room's generated query flow
 * ([first]) mapped through a dbquery.QueryMapper ([third]) over AppDatabase_Impl ([second]). Generated library code
 * R8 merged in; nothing in the tree collects an AppFacade, and dbquery.QueryMapper is in no file. The lines are as
 * they stood there.
 */
class DatabaseQueryMapFlow(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        (first as Flow<Any?>).collect(
            MappingCollector(collector, second as AppDatabase_Impl, third as QueryMapper, 1),
        )
    }
}
