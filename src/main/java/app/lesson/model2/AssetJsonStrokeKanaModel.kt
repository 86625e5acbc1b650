package app.lesson.model2

import app.model2.AssetJsonStrokeKana
import com.google.gson.annotations.SerializedName

/**
 * Mô hình dữ liệu để đọc từ assets (JSON) về nét chữ
 */
data class AssetJsonStrokeKanaModel(
    @SerializedName("svg")
    var svg: String?,
    @SerializedName("word")
    var word: String?
) {
    /**
     * Chuyển đổi sang domain model
     */
    fun toDomain(): AssetJsonStrokeKana {
        // Plain field copy: a null svg or word stays null in the domain object.
        return AssetJsonStrokeKana(
            svg = svg,
            word = word
        )
    }
}
