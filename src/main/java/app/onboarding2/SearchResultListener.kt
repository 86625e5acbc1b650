package app.onboarding2

import android.view.View

/**
 * Puts the latest choices into the list adapter.
 */
class SearchResultListener(
    private val fragment: OnboardingListFragment
) : (List<Any>?) -> Unit {

    override fun invoke(results: List<Any>?) {
        // Results arriving while the adapter is null are dropped.
        fragment.adapter?.let {
            // Null results throw only when an adapter exists.
            val newItems = results!!
            // The list is replaced wholesale, and notifyDataSetChanged rebinds every row.
            it.items.clear()
            it.items.addAll(newItems)
            it.notifyDataSetChanged()
        }
    }
}

/**
 * Applies a new selection to the list, the custom input field and the continue button.
 */
class SelectionChangeListener(
    private val fragment: OnboardingListFragment
) : (String?) -> Unit {

    override fun invoke(selectedId: String?) {
        fragment.adapter?.let {
            it.selectedKey = selectedId
            it.notifyDataSetChanged()
        }
        // Field visibility and button state are recomputed from the view model after every change,
        // including a null selection.
        (fragment.binding.secondView as View).visibility =
            if (fragment.viewModel.isCustomInputVisible()) View.VISIBLE else View.GONE
        fragment.updateButtonState(fragment.viewModel.canContinue())
    }
}

/**
 * Forwards a clicked item id to the view model.
 */
class ItemClickListener(
    private val fragment: OnboardingListFragment
) : (String) -> Unit {

    override fun invoke(id: String) {
        fragment.viewModel.selection.value = id
    }
}
