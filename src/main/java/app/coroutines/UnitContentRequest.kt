package app.coroutines

import app.unitcontent.UnitContentViewModel

/**
 * Moved from app.coroutines.UnitSyncCoroutine.requestUnitContent: nothing in the tree calls it (the three UnitSyncCoroutine(...) calls in the tree pass
 * argument lists this class has no constructor for); app.unitcontent.UnitContentViewModel is in no file.
 */
class UnitContentRequest {

    // Loads the unit content through the view model
    suspend fun requestUnitContent(vm: UnitContentViewModel, index: Int, firstKey: String, secondKey: String) {
        vm.loadContent(index, firstKey, secondKey)
    }
}
