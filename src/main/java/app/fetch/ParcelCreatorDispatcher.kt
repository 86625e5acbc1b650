/*
 * Rebuilds the screen destinations from a Parcel, with the class fixed by the integer kind given
 * at construction. createFromParcel reads each class's fields back in the order they were written,
 * and newArray returns an array typed for the same kind. Singleton destinations still consume one
 * int before the shared instance is returned.
 */
package app.fetch

import android.os.Parcel
import android.os.Parcelable
import syrevel.WordGroup
import syrevel.JlptLevel
import syrevel.NotebookVariant
import syrevel.SourceType

/** [Parcelable.Creator] for the [Destination] subclasses, chosen by [kind]. */
class ParcelCreatorDispatcher(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Each branch must read the same values, in the same order and count, as were written; any
     * mismatch shifts every later read.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        0 -> AddWords(parcel.readString() as String, parcel.readString() as String)
        1 -> CollectionDetail(parcel.readString() as String, parcel.readString() as String)
        // The int is read only to keep the parcel aligned; its value is ignored.
        2 -> { parcel.readInt(); Collections }
        // The boolean is stored as an int, where any nonzero value means true.
        3 -> WordDetail(parcel.readString() as String, parcel.readInt() != 0)
        4 -> { parcel.readInt(); Courses }
        5 -> { parcel.readInt(); DeletedWords }
        6 -> Dictionary(parcel.readInt() != 0)
        7 -> { parcel.readInt(); Favorites }
        8 -> { parcel.readInt(); Jlpt }
        // The level is stored by enum name, and valueOf throws on a name it does not know; the
        // second string may be null.
        9 -> JlptDetail(JlptLevel.valueOf(parcel.readString()!!), parcel.readString())
        // A leading int marks presence: 0 yields null without reading a name, otherwise the enum
        // name follows.
        10 -> PracticeSource(if (parcel.readInt() == 0) null else SourceType.valueOf(parcel.readString()!!))
        11 -> Status(if (parcel.readInt() == 0) null else NotebookVariant.valueOf(parcel.readString()!!))
        12 -> TopicDetail(parcel.readString() as String, parcel.readString() as String, parcel.readString() as String)
        13 -> { parcel.readInt(); Topics }
        // Only the third string may be null; the first two are cast to String and throw if null.
        14 -> CourseDetail(parcel.readString() as String, parcel.readString() as String, parcel.readString())
        else -> WordList(WordGroup.valueOf(parcel.readString()!!))
    }

    /**
     * Must use the same kind-to-class mapping as createFromParcel. Kind 15 and above both mean
     * WordList.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        // The element type matches the class createFromParcel builds for this kind, so kind 9
        // gives an array of nullable JlptDetail.
        0 -> arrayOfNulls<AddWords>(size)
        1 -> arrayOfNulls<CollectionDetail>(size)
        2 -> arrayOfNulls<Collections>(size)
        3 -> arrayOfNulls<WordDetail>(size)
        4 -> arrayOfNulls<Courses>(size)
        5 -> arrayOfNulls<DeletedWords>(size)
        6 -> arrayOfNulls<Dictionary>(size)
        7 -> arrayOfNulls<Favorites>(size)
        8 -> arrayOfNulls<Jlpt>(size)
        9 -> arrayOfNulls<JlptDetail>(size)
        10 -> arrayOfNulls<PracticeSource>(size)
        11 -> arrayOfNulls<Status>(size)
        12 -> arrayOfNulls<TopicDetail>(size)
        13 -> arrayOfNulls<Topics>(size)
        14 -> arrayOfNulls<CourseDetail>(size)
        else -> arrayOfNulls<WordList>(size)
    }
}
