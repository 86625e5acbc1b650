/*
 * Routes the results of the two add sheets back to the owner. For kind 0 it decodes the chosen
 * add-source option, and a picked existing collection goes to the owner's tertiary callback, or
 * opens the add-store sheet if that callback is absent. For other kinds a "back" result reopens
 * the add-source sheet. An opened word id goes to the secondary callback. Collections travel as
 * nested bundles with "id" and "name" entries.
 */
package vocab.notebook.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.holder3.TaggedHolder
import localization.AddSourceKind

/**
 * Handles the add-source sheet result (kind 0) and the add-store sheet result (other kinds).
 */

internal class BelmeRiaResultListener(
    private val owner: TaggedHolder,
    private val kind: Int,
) : FragmentResultListener {
    override fun onFragmentResult(key: String, bundle: Bundle) {
        when (kind) {
            0 -> {
                // The stored string is matched against enum constant names, so an absent or
                // unknown name gives null and the result is ignored.
                val addSource = bundle.getString("result_vocab_notebook_add_source")?.let { name ->
                    AddSourceKind.values().firstOrNull { it.name == name }
                }
                when (addSource) {
                    AddSourceKind.PICK_EXISTING -> {
                        // A nested bundle without an id gives a null collection, and a missing
                        // name becomes an empty string.
                        val sc = bundle.getBundle("result_vocab_notebook_add_source_collection")?.let { b ->
                            b.getString("id")
                                ?.let { VocabCollection(it, b.getString("name") ?: "") }
                        }
                        val onPicked = owner.tertiary as ((VocabCollection?) -> Unit)?
                        if (onPicked != null) {
                            onPicked.invoke(sc)
                        } else {
                            owner.showAddWordStoreSheet(sc)
                        }
                    }

                    else -> {}
                }
            }

            else -> {
                if (bundle.getString("result_vocab_notebook_add_store_kind") == "back") {
                    val bc = bundle.getBundle("result_vocab_notebook_add_store_collection")?.let { b ->
                        b.getString("id")
                            ?.let { VocabCollection(it, b.getString("name") ?: "") }
                    }
                    owner.showAddSourceSheet(bc)
                }
                // Both checks read the same kind key, so a "back" result never also yields a word
                // id; only "open_word" does.
                val wordId = bundle.getString("result_vocab_notebook_add_store_kind")?.let {
                    if (it == "open_word") bundle.getString("result_vocab_notebook_add_store_word") else null
                }
                wordId?.let { (owner.secondary as (String) -> Unit).invoke(it) }
            }
        }
    }
}
