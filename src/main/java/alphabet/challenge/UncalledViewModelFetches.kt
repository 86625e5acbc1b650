package alphabet.challenge

import app.lesson.download2.PromoViewModel
import app.vocab.notebook.CleanupTask
import kotlinx.coroutines.withContext
import belmeria.TopicListViewModel
import belmeria.BelmeRiaJlptViewModel
import belmeria.BelmeRiaLoaderViewModel
import belmeria.BelmeRiaPracticeViewModel
import belmeria.BelmeRiaUnitsViewModel

// First-commit top-level functions of MultiStepSuspendLambda.kt (the file R8's merged suspend lambdas were split into),
// moved here unchanged: nothing in the tree calls any of them, and each reads a member its view model or helper does not
// have in the tree (PlatinumAlphabetChallengeViewModel.recorder, BelmeRiaLoaderViewModel.api, ..., app.vocab.notebook.CleanupTask).

suspend fun refreshFromApi(vm: PlatinumAlphabetChallengeViewModel): Any? {
    val recorder = vm.recorder
    return withContext(recorder.dispatcher, ApiService(recorder, null, 1));
}

suspend fun fetchReadyState(vm: BelmeRiaLoaderViewModel) = vm.api.fetchWhenReady();

suspend fun fetchSortedEntries(vm: BelmeRiaJlptViewModel) = vm.client.fetchSortedItems();

suspend fun loadRemoteSnapshot(vm: BelmeRiaPracticeViewModel) = vm.repository.loadRemoteData();

suspend fun fetchPendingEntries(vm: TopicListViewModel) = vm.repository.fetchPendingItems();

suspend fun fetchUnitsFor(vm: BelmeRiaUnitsViewModel) = vm.fetchUnits();

suspend fun refreshSaleState(vm: PromoViewModel) = vm.syncRepo.refreshSale();

suspend fun cleanUpNotebook(task: CleanupTask) { task.cleanUp() }
