/*
 * Reports whether a gift popup has been shown by reading a per-popup flag from the storage of the
 * preferences data source. Of the three data sources passed in, only the preferences source is
 * read here.
 */
package app.zennerel.popup

import app.gifts.GiftPopup
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelLocalDataSource
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelMapper
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelRemoteDataSource
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelSource

class ZenneRelPopupChecker(
    private val memoryDataSource: ZenneRelMapper,
    val prefsDataSource: ZenneRelSource,
    private val remoteDataSource: ZenneRelRemoteDataSource,
) {

    fun isPopupShown(popup: GiftPopup): Boolean {
        // This assumes prefsDataSource is a ZenneRelLocalDataSource; any other ZenneRelSource
        // throws ClassCastException here.
        val value = (prefsDataSource as ZenneRelLocalDataSource).storage
            .getValue("survey_gift_popup_${popup.key}")
        // The key is the prefix plus the popup's key, so key "abc" reads "survey_gift_popup_abc".
        // A missing value or any value that is not a Boolean counts as not shown.
        return (value as? Boolean) == true
    }
}
