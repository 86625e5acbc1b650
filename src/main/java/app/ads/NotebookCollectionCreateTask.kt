package app.ads

import kotlinx.coroutines.flow.update
import localization.ResourceText
import syrevel.CancelAction
import syrevel.ConfirmAction
import syrevel.NameDuplicatedError
import syrevel.NameEmptyError
import syrevel.ActionType
import belmeria.CreateCollection
import belmeria.CreateCollectionDialogState
import belmeria.ShowToastNotice

/**
 * Case 25 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: creates a notebook collection from the add-word store (CreateCollection is a dialog state here, with none of collectionRepository/logger/state/emit). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class NotebookCollectionCreateTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    private suspend fun addWordToNotebook() {
        val vm = receiver as CreateCollection
        val result = vm.collectionRepository.createCollection(
            stringArg as String,
            null,
            vm.languageProvider.currentLanguage(),
        )
        result.onSuccess { collection ->
            vm.logger.log("vocab_notebook_add_store_collection", collection.id)
            vm.state.update {
                it.copy(
                    collections = it.collections + collection,
                    selectedCollectionId = collection.id,
                    createDialogState = null,
                )
            }
            vm.emit(
                ShowToastNotice(
                    ResourceText(2131955277, com.bumptech.glide.BindingHelpers.singletonList(collection.name)),
                    ActionType.SUCCESS,
                    2,
                )
            )
        }.onFailure { error ->
            val notice = when (error) {
                // Duplicate and empty names become a notice inside the dialog. Any other error
                // leaves the notice null, and the toast below reports it instead.
                NameDuplicatedError -> ConfirmAction
                NameEmptyError -> CancelAction
                else -> null
            }
            vm.state.update { it.copy(createDialogState = CreateCollectionDialogState(notice, false)) }
            if (notice == null) {
                vm.emit(ShowToastNotice(ResourceText(2131955278), ActionType.ERROR, 2))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            25 -> addWordToNotebook()
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
