/*
 * Shows grammar entries in a RecyclerView and lets the user bookmark or unbookmark each one. When
 * the view is created, init reads a JSON list of saved keys from preferences and marks each entry
 * whose key (explain followed by typeVocabuGram) is in that list. Toggling a bookmark through the
 * adapter callback flips the entry's flag and icon, then updates the key list. It writes the list
 * back to preferences as JSON and posts a grammar-update event on the default EventBus.
 */
package com.belmevex.heyjapan.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.adapter.theory.GrammarAdapter
import com.belmevex.heyjapan.database.WordDB
import com.belmevex.heyjapan.listener.GrammarCallBack2
import com.belmevex.heyjapan.model.Content
import com.belmevex.heyjapan.model.db.WordItem
import com.belmevex.heyjapan.utils.evenbus.EventBusVocabuGrammar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.greenrobot.eventbus.EventBus

/**
 * The entries are used as given: their isSave flags are changed in place, and init casts the list
 * to ArrayList for the adapter.
 */
class TabGrammarFragment(
    private val grammars: List<Content>
) : BaseFragment() {

    private lateinit var rcv: RecyclerView
    /**
     * In-memory copy of the saved keys, filled by init; the callback dereferences it with !!, so
     * it relies on init having run first.
     */
    private var arrayKeyWord: ArrayList<String>? = null
    private lateinit var grammarsAdapter: GrammarAdapter

    /**
     * Callback handed to the adapter; only type 2 (bookmark toggle) has an effect, and any other
     * type is ignored.
     */
    private val grammarCallBack = object : GrammarCallBack2 {
        override fun execute(position: Int, type: Int, holder: GrammarAdapter.MyViewHolder) {
            // type 2: bookmark toggle
            if (type == 2) {
                val play = grammars[position]
                // The view holder is looked up from the RecyclerView by position rather than taken
                // from the parameter; the cast throws if no holder is bound at that position.
                val holder = rcv.findViewHolderForAdapterPosition(position) as GrammarAdapter.MyViewHolder
                if (play.isSave) {
                    play.isSave = false
                    holder.ima_save.setImageResource(R.drawable.ic_bookmark)
                } else {
                    play.isSave = true
                    holder.ima_save.setImageResource(R.drawable.ic_bookmark1)
                }
                // The key joins explain and typeVocabuGram, e.g. "X" and "Y" give "XY"; init and
                // the vocabulary tab build keys the same way.
                val keyMean = play.explain + play.typeVocabuGram
                val index = arrayKeyWord!!.indexOf(keyMean)
                // A key is added, and a WordItem holding the entry as JSON is written to WordDB,
                // only when the entry is now saved and the key is absent. It is removed only when
                // the entry is now unsaved and the key is present, so no key is added twice.
                if (index == -1 && play.isSave) {
                    arrayKeyWord!!.add(keyMean)
                    WordDB.saveData(WordItem(keyMean, Gson().toJson(play), ""))
                } else if (index != -1 && !play.isSave)
                    arrayKeyWord!!.removeAt(index)

                // The whole key list is rewritten to preferences on every toggle.
                preferenceHelper.keyContentVocaGram = Gson().toJson(arrayKeyWord)
                EventBus.getDefault()
                    .post(
                        EventBusVocabuGrammar(
                            EventBusVocabuGrammar.StateChange.GRAMMAR_UPDATE
                        )
                    )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_grammars, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rcv = view.findViewById(R.id.rcv_grammar_theory)
        init()
    }

    private fun init() {
        var sMeanList = preferenceHelper.keyContentVocaGram
        // An empty string or "[]" gives an empty list without parsing, and malformed JSON is
        // caught and also gives an empty list.
        arrayKeyWord = if (sMeanList.isNotEmpty() && preferenceHelper.keyContentVocaGram != "[]") {
            val type = object : TypeToken<ArrayList<String>?>() {}.type
            try {
                Gson().fromJson(preferenceHelper.keyContentVocaGram, type)
            } catch (e: Exception) {
                ArrayList()
            }
        } else
            arrayListOf()
        // This only sets isSave to true; entries whose key is not in the list keep whatever flag
        // they already had.
        grammars.forEach {
            val keyMean = it.explain + it.typeVocabuGram
            val index = arrayKeyWord!!.indexOf(keyMean)
            if (index != -1)
                it.isSave = true
        }
        rcv.layoutManager =
            LinearLayoutManager(context)
        rcv.setHasFixedSize(true)
        grammarsAdapter = GrammarAdapter(grammars as ArrayList<Content>, grammarCallBack, context)
        rcv.adapter = grammarsAdapter
        // activity!! throws if the fragment is not attached when init runs.
        val controller = AnimationUtils.loadLayoutAnimation(activity!!, R.anim.layout_animation_down)
        rcv.layoutAnimation = controller
    }
}
