/*
 * Shows Content items as item_vocabulary rows. updateData replaces the list by diffing old against
 * new with DiffUtilCallback and then dispatching the changes. Each holder parses the item's
 * explain markup into the row texts and wires the save and speaker rows to the constructor
 * callbacks, passing the audio picked by corectAnswer. isPlay, isPlaySlow and prevPosition live on
 * the adapter, so all holders share them to track the last speaker tap. The caller uses
 * updatePlay, updatePause and updateSave to change a holder's icons after a callback.
 */
package com.belmevex.heyjapan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.model.Content

// The views of item_vocabulary that the holder reads
private val View.ima_speaker: ImageView get() = findViewById(R.id.ima_speaker)
private val View.ima_save: ImageView get() = findViewById(R.id.ima_save)
private val View.txt_hira: TextView get() = findViewById(R.id.txt_hira)
private val View.txt_romaji: TextView get() = findViewById(R.id.txt_romaji)
private val View.txt_vietsub: TextView get() = findViewById(R.id.txt_vietsub)
private val View.line_save: View get() = findViewById(R.id.line_save)
private val View.line_speaker: View get() = findViewById(R.id.line_speaker)

class VocabularyAdapter2 (
    private val onPlayAudio: (isPlaySlow: Boolean, urlAudio: String, vh: VocabularyViewHolder2) -> Unit,
    private val onSave: (position: Int, audioId: String, vh: VocabularyViewHolder2) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    private var arrayContent: ArrayList<Content> = arrayListOf()
    var isPlay = false
    // Recomputed on each speaker tap. It is true only when the same row is tapped again after a
    // tap that was not slow, so repeated taps on one row alternate between normal and slow.
    var isPlaySlow = false
    // Adapter position of the row whose speaker was tapped last, or -1 before any tap.
    var prevPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vocabulary, parent, false)
        return VocabularyViewHolder2(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val content: Content = arrayContent[holder.adapterPosition]

        if (holder is VocabularyViewHolder2) {
            holder.bindView(content)
        }
    }

    fun updateData(listNew: ArrayList<Content>){
        // calculateDiff finishes before the clear, so the callback compares the old items against
        // listNew.
        val result  = DiffUtil.calculateDiff(DiffUtilCallback(arrayContent, listNew))
        arrayContent.clear()
        arrayContent.addAll(listNew)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = arrayContent.size

    inner class VocabularyViewHolder2(val view: View) : RecyclerView.ViewHolder(view) {

        fun bindView(content: Content){

            // Each bind resets the speaker tint to gray, so a rebound row stops looking as if it
            // is playing.
            view.ima_speaker.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorGray_6))
            view.ima_save.setImageResource(if (content.isSave) R.drawable.ic_bookmark1 else R.drawable.ic_bookmark)

            setData(content){kanji, kana, romaji, mean ->

                if (kanji.isNotEmpty()) view.txt_hira.text = kanji
                else view.txt_hira.text = kana

                view.txt_romaji.text = romaji
                view.txt_vietsub.text = mean
            }

            // The first entry of corectAnswer is a 1-based index into audioAnswer, so 2 selects
            // audioAnswer[1]. It is read at bind time, so an empty corectAnswer throws here.
            val corect = content.corectAnswer[0].toInt()

            view.line_save.setOnClickListener {
                val position = adapterPosition
                val audio = content.audioAnswer[corect-1]
                onSave.invoke(position, audio, this)
            }

            view.line_speaker.setOnClickListener {
                if(!isPlay){
                    isPlay = true
                }

                // When a different row was tapped before, this row's tint is grayed and the
                // earlier row is rebound, which resets its tint to gray in bindView.
                if(prevPosition != -1 && isPlay && prevPosition != adapterPosition){
                    view.ima_speaker.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorGray_6))
                    notifyItemChanged(prevPosition)
                }

                // Example: tapping row 3 three times gives false, true, false. A tap on row 5
                // after row 3 gives false.
                isPlaySlow = prevPosition == adapterPosition && !isPlaySlow

                prevPosition = adapterPosition

                val audio = content.audioAnswer[corect-1]
                onPlayAudio.invoke(isPlaySlow, audio, this@VocabularyViewHolder2)
            }
        }

        fun updatePlay(){
            view.ima_speaker.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorGreen_2))
        }

        /**
         * Clearing isPlay here means the next speaker tap sets it again.
         */
        fun updatePause(){
            view.ima_speaker.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorGray_6))
            isPlay = false
        }

        fun updateSave(isSave: Boolean){
            if(isSave){
                view.ima_save.setImageResource(R.drawable.ic_bookmark)
            }else{
                view.ima_save.setImageResource(R.drawable.ic_bookmark1)
            }
        }

        // Splits the explain markup into {{...}}, [[...]] and ((...)) parts; what is left becomes the meaning
        private fun setData(content: Content, callback : (kanji: String, kana: String, romaji: String, mean: String) -> Unit) {
            var kanslash = ""
            var kan = ""
            var kana = ""
            var rohua = ""
            if (content.explain != null) {
                if (content.explain.isNotEmpty()) {
                    var exp = content.explain
                    // Rewrites a "}][[" join as "}}[[" so the {{...}} part gets its closing
                    // braces.
                    if (exp.contains("}][["))
                        exp = exp.replace("}][[", "}}[[")
                    if (exp.contains("{{") && exp.contains("}}")) {
                        // Only the first opener and first closer of each kind are used, and
                        // replace then removes every copy of that text. Example:
                        // "{{A}}[[b]]((c))d" gives kan "A", kana "b", kanslash "c" and leaves "d".
                        val hira = exp.substring(exp.indexOf("{{"), exp.indexOf("}}") + 2)
                        kan = hira.replace("{{", "").replace("}}", "")
                        exp = exp.replace(hira, "")
                    }
                    if (exp.contains("[[") && exp.contains("]]")) {
                        val kanji = exp.substring(exp.indexOf("[["), exp.indexOf("]]") + 2)
                        kana = kanji.replace("[[", "").replace("]]", "")
                        exp = exp.replace(kanji, "")
                    }
                    if (exp.contains("((") && exp.contains("))")) {
                        val hira = exp.substring(exp.indexOf("(("), exp.indexOf("))") + 2)
                        kanslash = hira.replace("((", "").replace("))", "")
                        exp = exp.replace(hira, "")
                    }
                    // Whatever text is left, including any text between the parts, becomes the
                    // meaning. A null or empty explain leaves all four values empty.
                    rohua = exp
                }

            }
            // The order maps {{}} to kanji, [[]] to kana, (()) to romaji and the rest to mean.
            // With the example above, txt_hira shows "A".
            callback.invoke(kan, kana, kanslash, rohua)
        }
    }
}
