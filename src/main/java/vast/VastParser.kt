package vast

import app.blackfriday.PlanTier
import app.command.PlatinumOffer
import app.command.PlatinumPronSentence
import app.command.PlatinumPronSentenceDetail
import app.command.SentenceSource
import app.platinum.pron.PlatinumPronRepository
import android.content.Context
import androidx.media3.common.util.ParsableByteArray
import app.registry.ConfigRepository
import app.content.ContentRepository
import app.content.FavoritesRepository
import app.content.TimestampRepository
import app.mode.ModeRepository
import app.storage.PreferencesRepository
import app.storage.StorageRepository
import app.platinum.pron.ContentItem
import org.json.JSONException
import org.json.JSONObject
import java.io.InputStream

class VastParser {

    /**
     * Holds a different object depending on which constructor ran. Each method casts it to the one
     * type it needs, so calling a method that does not match the constructor throws
     * ClassCastException.
     */
    @JvmField
    var repository: Any? = null

    constructor(repository: Any?) {
        this.repository = repository
    }

    fun putParameter(value: Int, name: String) {
        try {
            (repository as JSONObject).put(name, value)
        } catch (e: JSONException) {
            // Converts the checked JSONException into an unchecked one naming the key and value.
            throw RuntimeException("Illegal JSON value " + name + ": " + value)
        }
    }

    fun getMode(): Int {
        // Falls back to 2 when no mode is stored.
        return (repository as ModeRepository).getMode() ?: 2
    }

    suspend fun isFavorite(id: Int): Boolean {
        return (repository as FavoritesRepository).getFavoriteIds().contains(id)
    }

    /**
     * True when the stored timestamp lies less than 15 minutes before [now].
     */
    suspend fun isRecent(now: Long): Boolean {
        // No stored timestamp counts as not recent.
        val lastTimestamp = (repository as TimestampRepository).lastTimestamp ?: return false
        val elapsed = now - lastTimestamp
        // 900000 ms is 15 minutes. A stored time later than now gives a negative elapsed time and
        // counts as not recent.
        return elapsed >= 0L && elapsed < 900000L
    }

    suspend fun clearStorage() {
        (repository as StorageRepository).localStore.clear()
    }

    suspend fun saveItem(item: ContentItem, position: Int, key: String): Any? {
        return (repository as ContentRepository).save(item, position, key)
    }

    // getShuffledCategories moved to vast.ShuffledCategoryList (nothing calls it).
    // parseVastAds, parseInline, parseWrapper, findChildElement and parseVast (an ad SDK's VAST XML parser) moved to
    // vast.VastXmlParser (nothing calls them).
    // onContinueLoadingRequested and onPrepared (media3 HLS's loader callback) moved to vast.HlsContinueLoadingCallback (nothing calls them).
    // peekId3Data (media3's ID3 header peek) moved to vast.Id3HeaderPeeker (nothing calls it).
    // onBidTokenCollected and onBidTokenError moved to vast.BidTokenCollectedCallback (nothing calls them).
    // The Platinum pronunciation screens' data (an instance built over a PlatinumPronRepository):
    // the owner their results belong to, the plan and offer, the sentences and their assessments.

    fun fetchSelectedText(): String = (repository as PlatinumPronRepository).ownerKey()

    suspend fun fetchPlanTier(): PlanTier = (repository as PlatinumPronRepository).planTier()

    suspend fun fetchSentences(): List<PlatinumPronSentence> = (repository as PlatinumPronRepository).sentences()

    suspend fun fetchOffer(): PlatinumOffer = (repository as PlatinumPronRepository).offer()

    suspend fun loadSentenceDetail(item: PlatinumPronSentence, owner: String): PlatinumPronSentenceDetail =
        (repository as PlatinumPronRepository).detail(item, owner)

    suspend fun fetchPronunciationDetail(source: SentenceSource, text: String): PlatinumPronSentenceDetail =
        (repository as PlatinumPronRepository).detail(source, text)

    fun takeInputStream(): InputStream? {
        // Hands the stream over once. Clearing the field makes later calls return null.
        val stream = repository as InputStream?
        repository = null
        return stream
    }

    constructor(repository: StorageRepository) {
        this.repository = repository
    }

    constructor(repository: FavoritesRepository) {
        this.repository = repository
    }

    constructor(repository: PreferencesRepository) {
        this.repository = repository
    }

    constructor(repository: ModeRepository) {
        this.repository = repository
    }

    constructor(repository: ConfigRepository) {
        this.repository = repository
    }

    constructor(repository: ContentRepository) {
        this.repository = repository
    }

    /**
     * Builds the embedded player parameters as a JSON object.
     */
    constructor(context: Context) {
        val json = JSONObject()
        repository = json
        putParameter(0, "autoplay")
        putParameter(0, "mute")
        putParameter(0, "controls")
        putParameter(1, "enablejsapi")
        putParameter(0, "fs")
        // The origin is derived from the application's package name.
        val origin = "https://" + context.packageName
        try {
            json.put("origin", origin)
        } catch (e: JSONException) {
            throw RuntimeException("Illegal JSON value origin: " + origin)
        }
        putParameter(0, "rel")
        putParameter(3, "iv_load_policy")
        putParameter(0, "cc_load_policy")
    }

    constructor() {
        // Scratch buffer for peekId3Data, which grows it to 20 bytes when it starts sliding.
        repository = ParsableByteArray(10)
    }

    constructor(marker: Int)
}
