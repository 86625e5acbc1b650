/*
 * Holds one grammar point, moves it through a Parcel, and converts it to the lesson-layer
 * GrammarModel. The parcel constructor and writeToParcel must agree on one field order: five
 * strings, two string lists, then examples and oldVersion, each preceded by an int marking null.
 * Examples are written inline using GrammarExample's own layout rather than as a typed list.
 */
package app.theory

import android.os.Parcel
import android.os.Parcelable
import lesson.model.GrammarModel

data class Grammar(
    val id: String?,
    val lessonId: String?,
    val title: String?,
    val structure: String?,
    val mean: String?,
    val instructions: List<String>?,
    val notes: List<String>?,
    val examples: List<GrammarExample>?,
    val oldVersion: Boolean?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else mutableListOf<GrammarExample>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(GrammarExample.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(lessonId)
        parcel.writeString(title)
        parcel.writeString(structure)
        parcel.writeString(mean)
        parcel.writeStringList(instructions)
        parcel.writeStringList(notes)
        if (examples == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(examples.size)
            examples.forEach { it.writeToParcel(parcel, flags) }
        }
        if (oldVersion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (oldVersion) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Grammar> {
        override fun createFromParcel(parcel: Parcel): Grammar {
            return Grammar(parcel)
        }

        override fun newArray(size: Int): Array<Grammar?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Copies each example field by field into a GrammarExampleModel; null examples stay null, and
     * every other field is passed through unchanged.
     */
    fun toDomainGrammar(): GrammarModel {
        return GrammarModel(id = id,
            lessonId = lessonId,
            title = title,
            structure = structure,
            mean = mean,
            instructions = instructions,
            notes = notes,
            examples = examples?.map {
                GrammarModel.GrammarExampleModel(
                    content = it.content,
                    audio = it.audio,
                    image = it.image,
                    mean = it.mean,
                    contentKana = it.contentKana,
                    contentRomaji = it.contentRomaji
                )
            },
            oldVersion = oldVersion
        )
    }
}
