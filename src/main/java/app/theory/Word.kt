package app.theory

import android.os.Parcel
import android.os.Parcelable
import lesson.model.WordModel

data class Word(
    val id: String?,
    val lessonId: String?,
    val word: String?,
    val audio: String?,
    val mean: String?,
    val examples: List<Example>?,
    val notes: List<String>?,

    val wordKana: String?,
    val wordRomaji: String?

) : Parcelable {

    /**
     * Each Example becomes an ExampleModel argument by argument, so this order must match the
     * ExampleModel constructor's parameter order.
     */
    fun toDomain() = WordModel(
        id = id.orEmpty(),
        lessonId = lessonId.orEmpty(),
        word = word.orEmpty(),
        audio = audio.orEmpty(),
        mean = mean.orEmpty(),
        examples = examples?.map { it: Example ->
            WordModel.ExampleModel(
                it.content.orEmpty(),
                it.audio.orEmpty(),
                it.image.orEmpty(),
                it.mean.orEmpty(),
                it.contentKana.orEmpty(),
                it.contentRomaji.orEmpty()
            )
        } ?: emptyList(),
        notes = notes ?: emptyList(),
        wordKana = wordKana.orEmpty(),
        wordRomaji = wordRomaji.orEmpty()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Word> = object : Parcelable.Creator<Word> {
            override fun createFromParcel(parcel: Parcel): Word {
                val id = parcel.readString()
                val lessonId = parcel.readString()
                val word = parcel.readString()
                val audio = parcel.readString()
                val mean = parcel.readString()
                // This mirrors writeToParcel. A flag of 0 means the list was null. Otherwise the
                // next int is the count. For example, flag 1 and count 2 read two Examples in
                // sequence.
                val examples = if (parcel.readInt() == 0) null else List(parcel.readInt()) { Example(parcel) }
                // The remaining reads follow the write order: the notes list, then wordKana, then
                // wordRomaji.
                return Word(id, lessonId, word, audio, mean, examples, parcel.createStringArrayList(), parcel.readString(), parcel.readString())
            }
            override fun newArray(size: Int) = arrayOfNulls<Word>(size)
        }

    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(lessonId)
            writeString(word)
            writeString(audio)
            writeString(mean)
            // Null marker, then size and each example
            if (examples == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(examples.size)
                for (example in examples) {
                    example.writeToParcel(this, flags)
                }
            }
            writeStringList(notes)
            writeString(wordKana)
            writeString(wordRomaji)
        }
    }
}
