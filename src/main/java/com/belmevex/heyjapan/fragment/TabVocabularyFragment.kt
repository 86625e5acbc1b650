/*
 * Shows vocabulary entries in a RecyclerView with audio playback and bookmarking. When the view is
 * created, init loads saved keys from the same preference value the grammar tab uses and marks
 * matching entries as saved. setupAdapter then builds the adapter with two lambdas. The first
 * plays an entry's audio at normal or slow speed, passing callbacks that call the row's updatePlay
 * and updatePause. The second toggles the bookmark, updates the key list, preferences and WordDB,
 * and posts a vocabulary-update event on the default EventBus.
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
import com.belmevex.heyjapan.adapter.VocabularyAdapter2
import com.belmevex.heyjapan.database.WordDB
import com.belmevex.heyjapan.listener.VoidCallback
import com.belmevex.heyjapan.model.Content
import com.belmevex.heyjapan.model.db.WordItem
import com.belmevex.heyjapan.utils.helper.GlobalHelper
import com.belmevex.heyjapan.utils.evenbus.EventBusVocabuGrammar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.greenrobot.eventbus.EventBus

/**
 * id_2 is passed with an audio name to GlobalHelper.convertUrlData to build each audio URL.
 */
class TabVocabularyFragment(
    private val content: List<Content>,
    private var id_2: String?
) : BaseFragment() {

    companion object {
        /**
         * Rate passed to playAudioSlow for slow playback; the companion object shares it across
         * all instances.
         */
        private var SPEED_AUDIO = 0.5f
    }

    private var arrayKeyWord: ArrayList<String>? = null

    /**
     * The view is looked up again on every access; view!! throws if this is read before
     * onCreateView has returned a view or after the view is destroyed.
     */
    private val rcvVocabularys: RecyclerView
        get() = view!!.findViewById(R.id.rcv_vocabularys)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vocabularys, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }

    private fun init(view: View) {
        var sMeanList = preferenceHelper.keyContentVocaGram
        // An empty string or "[]" yields an empty list directly, and a parse failure is caught and
        // also yields an empty list.
        arrayKeyWord = if (sMeanList.isNotEmpty() && preferenceHelper.keyContentVocaGram != "[]") {
            val type = object : TypeToken<ArrayList<String>?>() {}.type
            try {
                Gson().fromJson(preferenceHelper.keyContentVocaGram, type)
            } catch (e: Exception) {
                ArrayList()
            }
        } else
            arrayListOf()
        // Saved entries are marked before the adapter receives the list, so rows bind with their
        // saved state already set.
        content.forEach {
            val keyMean = it.explain + it.typeVocabuGram
            val index = arrayKeyWord!!.indexOf(keyMean)
            if (index != -1)
                it.isSave = true
        }
        setupAdapter()
    }

    private fun setupAdapter() {
        rcvVocabularys.layoutManager =
            LinearLayoutManager(activity)
        rcvVocabularys.setHasFixedSize(true)
        // The first lambda handles audio taps by delegating to clickAudio; the second handles
        // bookmark taps for the entry at the given position.
        val adapter =
            VocabularyAdapter2({ isPlaySlow, nameAudio, holder ->
                clickAudio(isPlaySlow, nameAudio, holder)
            }, { position, nameAudio, holder ->
                val play = content[position]
                val keyMean = play.explain + play.typeVocabuGram
                // The index is taken before the flag flips, so it reflects whether the key was in
                // the list beforehand.
                val index = arrayKeyWord!!.indexOf(keyMean)
                if (play.isSave) {
                    // The holder receives the value from before the toggle, e.g. a saved entry
                    // calls updateSave(true) and then its flag becomes false.
                    holder.updateSave(play.isSave)
                    play.isSave = false
                } else {
                    holder.updateSave(play.isSave)
                    play.isSave = true
                }
                if (index == -1 && play.isSave) {
                    arrayKeyWord!!.add(keyMean)
                    // The WordItem stores the key, the entry as JSON and the audio name, and it is
                    // written only when the key is newly added.
                    WordDB.saveData(WordItem(keyMean, Gson().toJson(play), nameAudio))
                } else if (index != -1 && !play.isSave)
                    arrayKeyWord!!.removeAt(index)

                preferenceHelper.keyContentVocaGram = Gson().toJson(arrayKeyWord)
                EventBus.getDefault().post(
                    EventBusVocabuGrammar(
                        EventBusVocabuGrammar.StateChange.VOCABULARY_UPDATE
                    )
                )
            })
        rcvVocabularys.adapter = adapter
        // Data is supplied after the adapter is attached, with content cast to ArrayList as
        // updateData requires.
        adapter.updateData(content as ArrayList<Content>)
        val controller =
            AnimationUtils.loadLayoutAnimation(activity!!, R.anim.layout_animation_down)
        rcvVocabularys.layoutAnimation = controller
    }

    private fun clickAudio(
        isPlaySlow: Boolean,
        nameAudio: String,
        holder: VocabularyAdapter2.VocabularyViewHolder2
    ) {
        val urlAudio = GlobalHelper.convertUrlData(context, id_2, nameAudio)
        // isPlaySlow selects playAudioSlow with the activity and SPEED_AUDIO, otherwise playAudio.
        // Both get two VoidCallbacks: the first calls updatePlay on the row and the second calls
        // updatePause.
        if (isPlaySlow)
            GlobalHelper.playAudioSlow(activity!!, urlAudio, SPEED_AUDIO,
                VoidCallback {
                    holder.updatePlay()
                }, VoidCallback {
                    holder.updatePause()
                })
        else
            GlobalHelper.playAudio(urlAudio,
                VoidCallback {
                    holder.updatePlay()
                }, VoidCallback {
                    holder.updatePause()
                })
    }
}
