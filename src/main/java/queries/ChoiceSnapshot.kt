package queries

/**
 * Told of each change to a search box's query (app.adapter3.CallbackAdapter filters the notebook
 * lesson list with it). Written from its implementer; the first commit imports it under this name.
 */
interface ChoiceSnapshot {
    fun onQueryTextChanged(query: String)
}
