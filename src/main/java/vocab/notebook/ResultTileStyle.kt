package vocab.notebook

import androidx.annotation.AttrRes
import com.belmevex.heyjapan.R

/**
 * The colours of a result tile on the notebook summary: its background and the accent that
 * tints its border, icon and value (both theme attributes).
 */
enum class ResultTileStyle(@AttrRes val backgroundRes: Int, @AttrRes val accentRes: Int) {
    BRAND(R.attr.colorPrimaryContainerBelmeRia, R.attr.colorPrimaryBelmeRia),
    INFO(R.attr.colorInfoContainer, R.attr.colorInfo),
}
