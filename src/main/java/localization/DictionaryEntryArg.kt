/*
 * Packs a dictionary entry's ids, display text, audio link and status flags into a parcel and
 * back. writeToParcel writes the fields in a fixed order, and createFromParcel mirrors it field
 * for field. Adding, removing or reordering a field on one side without the other misreads every
 * field after it.
 */
package localization

import android.os.Parcel
import android.os.Parcelable

data class DictionaryEntryArg(
    val entryId: String,
    val vocabularyId: String?,
    val word: String,
    val wordKana: String?,
    val wordRomaji: String?,
    val meanShort: String?,
    val partOfSpeech: String?,
    val audioUrl: String?,
    val isInMaster: Boolean,
    val alreadyInNotebook: Boolean,
    val inTrash: Boolean,
    val canAdd: Boolean,
    val inCollection: Boolean?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(entryId)
        dest.writeString(vocabularyId)
        dest.writeString(word)
        dest.writeString(wordKana)
        dest.writeString(wordRomaji)
        dest.writeString(meanShort)
        dest.writeString(partOfSpeech)
        dest.writeString(audioUrl)
        // Booleans go in as the ints 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isInMaster) 1 else 0)
        dest.writeInt(if (alreadyInNotebook) 1 else 0)
        dest.writeInt(if (inTrash) 1 else 0)
        dest.writeInt(if (canAdd) 1 else 0)
        // The nullable Boolean takes a presence marker first: null writes a single 0, true writes
        // 1 then 1, and false writes 1 then 0.
        if (inCollection == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (inCollection) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "BelmeRiaDictionaryEntryArg(entryId=$entryId, vocabularyId=$vocabularyId, word=$word, " +
            "wordKana=$wordKana, wordRomaji=$wordRomaji, meanShort=$meanShort, partOfSpeech=$partOfSpeech, " +
            "audioUrl=$audioUrl, isInMaster=$isInMaster, alreadyInNotebook=$alreadyInNotebook, " +
            "inTrash=$inTrash, canAdd=$canAdd, inCollection=$inCollection)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DictionaryEntryArg> =
            object : Parcelable.Creator<DictionaryEntryArg> {
                override fun createFromParcel(source: Parcel?): DictionaryEntryArg? {
                    if (source == null) return null
                    // Named arguments are evaluated in source order, which is what keeps the reads
                    // lined up with the writes. Required strings become empty if the parcel held
                    // null. The inCollection marker decides whether a second int is read at all.
                    return DictionaryEntryArg(
                        entryId = source.readString().orEmpty(),
                        vocabularyId = source.readString(),
                        word = source.readString().orEmpty(),
                        wordKana = source.readString(),
                        wordRomaji = source.readString(),
                        meanShort = source.readString(),
                        partOfSpeech = source.readString(),
                        audioUrl = source.readString(),
                        isInMaster = source.readInt() != 0,
                        alreadyInNotebook = source.readInt() != 0,
                        inTrash = source.readInt() != 0,
                        canAdd = source.readInt() != 0,
                        inCollection = if (source.readInt() == 0) null else source.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<DictionaryEntryArg?> = arrayOfNulls(size)
            }
    }
}
