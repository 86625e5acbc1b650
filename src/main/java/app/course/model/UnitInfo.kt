/*
 * Holds one unit of a lesson with its type tag, layout width, gravity and style, required flag,
 * row positions and optional game link, and labels it through LabelProvider.
 */
package app.course.model

import app.alphabet3.LessonType

data class UnitInfo(
    val lessonId: String,
    val unitNumber: Int,
    val lessonNumber: Int,
    val lessonKeyId: String,
    val unitId: Int,
    val unitName: String,
    val unitNameDescription: String,
    val unitsCount: Int,
    val tagFree: Int,
    val unitNonRequireFirst: Int,
    val tag: LessonType,
    val widthSize: Int,
    val gravity: UnitGravity,
    val style: LessonStyle,
    val require: Boolean,
    val rowIndex: Int,
    val lessonRowIndex: Int,
    val gameId: Int?,
    val gameKeyId: String?,
    val serverLock: Boolean?

) : LabelProvider{
    // مفتاح العنصر = "U-lessonId-unitId"
    val key: String = "U-$lessonId-$unitId"

    /**
     * The label is the composite key, so lessonId "7" with unitId 3 yields "U-7-3".
     */
    override fun getLabel(): String = key

    /**
     * Lists every constructor field but not the key; a null gameId, gameKeyId or serverLock prints
     * as "null".
     */
    override fun toString(): String =
        "Unit(lessonId=$lessonId, unitNumber=$unitNumber, lessonNumber=$lessonNumber, " +
            "lessonKeyId=$lessonKeyId, unitId=$unitId, unitName=$unitName, " +
            "unitNameDescription=$unitNameDescription, unitsCount=$unitsCount, tagFree=$tagFree, " +
            "unitNonRequireFirst=$unitNonRequireFirst, tag=$tag, widthSize=$widthSize, gravity=$gravity, " +
            "style=$style, require=$require, rowIndex=$rowIndex, lessonRowIndex=$lessonRowIndex, " +
            "gameId=$gameId, gameKeyId=$gameKeyId, serverLock=$serverLock)"
}
