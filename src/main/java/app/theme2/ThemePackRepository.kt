package app.theme2

import com.belmevex.heyjapan.R
import config.ConfigFileStore
import config.ConfigListStore
import config.DialogConfigDataSource
import app.coroutine.state.ErrorType
import app.coroutine.state.RequestOptions
import app.coroutine.state.Success
import app.coroutines3.MultiLambda
import app.download2.ZipUtils
import melvero.FileManager
import pack2.PackResolver
import app.prefs.PreferencesHelper
import app.theme.bundled.BundledThemePack
import app.theme.remote.ActivateTrial
import app.theme.remote.DismissAction as AlternateSheetAction
import app.theme.remote.Attr
import app.theme.remote.OpenThemeChooserAction as DefaultSheetAction
import app.theme.remote.RemoteThemePack
import app.theme.remote.SheetKind
import app.theme.remote.ThemeDialogContent
import app.theme.remote.ThemePack
import app.user.UserPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

/**
 * Theme packs: bundled and remote ones, the active pack, pack downloads and trials.
 */
class ThemePackRepository internal constructor(
    val localDataSource: UserPrefs,
    private val dialogConfigDataSource: DialogConfigDataSource,
    private val packListRemoteDataSource: ConfigListStore,
    private val downloadDataSource: ConfigFileStore,
    internal val manifestReader: PackResolver,
    private val preferencesHelper: PreferencesHelper,
    private val bundledPacks: Set<BundledThemePack>,
) {

    /** The default bundled pack; its accent color is the fallback. */
    private val defaultPack by lazy { bundledPacks.first() }

    /** Bundled packs indexed by id. */
    val packCache by lazy { bundledPacks.associateBy { it.id } }

    /** Remote packs that ship with a bundled theme overlay. */
    private val bundledThemes: Map<String, BundledTheme> = mapOf(
        "one_piece" to BundledTheme(Attr(R.attr.primary_text)),
    )

    // ── Dialog resolution ──────────────────────────────────────────────

    /** Returns the resolved dialog for this theme pack + kind pair, or null if none. */
    fun resolveDialog(
        packId: String,
        kind: SheetKind,
    ): ThemeDialogContent? {
        val lang = dialogConfigDataSource.preferencesHelper
            .getValue("language_device_2") as? String ?: "vi"
        val dialog = dialogConfigDataSource
            .get(language = lang, themePackId = packId, type = kind.key) ?: return null
        val image = dialog.image?.takeIf { it.isNotEmpty() } ?: return null
        // Only remote packs that aren't bundled get an action
        val action = if (packCache[packId] != null || findPack(packId) == null) {
            null
        } else {
            // The mapping follows the declaration order of SheetKind, so reordering its constants
            // changes which action each kind gets. Kinds 0 and 3 share the default action.
            when (kind.ordinal) {
                0, 3 -> DefaultSheetAction
                1 -> ActivateTrial(packId, getRefreshIntervalMillis(packId))
                2 -> AlternateSheetAction
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // A bundled pack, or a pack missing from the filtered remote list, has no action, so it
        // never gets a dialog.
        action ?: return null
        return ThemeDialogContent(
            imageUrl = image,
            action = action,
            triggerPosition = app.theme.remote.SheetTarget.fromKey(dialog.position),
            triggerSession = dialog.session?.takeIf { it > 0 },
            audience = app.theme.remote.Audience.fromKey(dialog.showTo),
        )
    }

    // ── Pack state queries ─────────────────────────────────────────────

    suspend fun downloadTheme(packId: String, onProgress: MultiLambda): Boolean {
        // Packs removed by the remote filters cannot be downloaded.
        val remote = findPack(packId) ?: return false
        val themeDir = downloadDataSource.pathManager.toRelativePath(
            downloadDataSource.pathManager.getThemeFile(packId),
        )
        // The version is added as a query parameter, joined with "&" when the URL already has a
        // query. For example, "a.zip?x=1" at version 3 becomes "a.zip?x=1&v=3".
        val url = remote.zipUrl + (if ("?" in remote.zipUrl) "&" else "?") + "v=${remote.version}"
        val destFile = "$themeDir/$packId.zip"
        val result = downloadDataSource.networkClient.request(url, destFile, ErrorType.INTERNAL, RequestOptions("")) { read, total -> onProgress(read, total) }
        if (result !is Success<*>) return false
        val zipFile = result.data as File
        return try {
            val packDir = zipFile.parentFile ?: return false

            // Unzipping runs on the IO dispatcher. A failure there is caught below and returns
            // false.
            withContext(Dispatchers.IO) { ZipUtils.unzip(zipFile, packDir) { _, _ -> } }
            FileManager.deleteFileAsync(zipFile)
            // The cached manifest state is dropped before the check below, so the check sees the
            // freshly unzipped files.
            manifestReader.invalidate(packId)
            // The download counts only when a manifest came out of the zip. The downloaded version
            // is stored only in that case.
            if (!manifestReader.hasManifest(packId)) return false
            localDataSource.prefs
                .putValue(remote.version, "theme_downloaded_version_$packId")
            true
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (_: Exception) {
            false
        }
    }

    /** Trial length in ms from the pack's configured hours, or one day when none is set. */
    fun getRefreshIntervalMillis(packId: String): Long {
        val hours = findPack(packId)?.trialHours ?: 0
        // For example, 48 hours gives 172_800_000 ms. Zero, negative or unknown hours give 24
        // hours.
        return if (hours > 0) hours * 3_600_000L else 86_400_000L
    }

    // ── Pack list & active pack state ──────────────────────────────────

    /** The active pack id read from UserPrefs, treating '' / null as "default". */
    val activeThemePackId: String
        get() {
            val active = localDataSource.prefs
                .getValue("active_theme_pack_id") as? String
            // A missing or empty value means "default". An unavailable id falls back to the first
            // bundled pack.
            val id = if (active.isNullOrEmpty()) "default" else active
            return if (isPackAvailable(id)) id else {
                // Active pack is no longer available — fall back to default
                defaultPack.id
            }
        }

    /**
     * All theme packs: remote packs that aren't bundled, plus the bundled ones.
     */
    fun listThemePacks(): List<ThemePack> {
        // Bundled packs.
        val bundled = bundledPacks.map { pack ->
            ThemePack(
                id = pack.id,
                nameRes = 2131954296,
                name = null,
                thumbnailRes = 2131232332,
                thumbnailUrl = null,
                chooserPreviewRes = 2131232335,
                previewUrl = null,
                themeOverlayRes = 0,
                accentColor = pack.accentColor,
                isDefault = true,
                isDownloadable = false,
                version = 0,
            )
        }
        // Packs fetched from remote.
        // Packs in packCache are bundled already; skip them here.
        val cached = packCache.keys
        // Remote entries whose id matches a bundled pack are dropped, so the bundled version wins.
        val remote = loadRemotePacks()
            .filter { it.id !in cached }
            .map { m ->
                val lang = preferencesHelper.getValue("language_device_2") as? String ?: "en"
                // The name tries the device language, then "default", then "en", then any entry,
                // then the pack id.
                val name = m.nameByLang[lang] ?: m.nameByLang["default"]
                    ?: m.nameByLang["en"]
                    ?: m.nameByLang.values.firstOrNull()
                    ?: m.id
                val thumb = m.thumbnailByLang[lang] ?: m.thumbnailByLang["default"]
                    ?: "img_theme_${m.id}"
                val prev = m.previewByLang[lang] ?: m.previewByLang["default"]
                    ?: "img_theme_preview_${m.id}"
                val hasBundled = bundledThemes[m.id] != null
                ThemePack(
                    id = m.id,
                    nameRes = 0,
                    name = name,
                    thumbnailRes = 0,
                    thumbnailUrl = thumb,
                    chooserPreviewRes = 0,
                    previewUrl = prev,
                    themeOverlayRes = if (hasBundled) 2132018460 else 0,
                    accentColor = packCache[m.id]?.accentColor
                        ?: bundledThemes[m.id]?.accentColor
                        ?: manifestReader.loadManifest(m.id)?.let {
                            // In night mode the dark accent is used, falling back to the light
                            // one.
                            if (manifestReader.context.resources.configuration.uiMode and
                                android.content.res.Configuration.UI_MODE_NIGHT_MASK == android.content.res.Configuration.UI_MODE_NIGHT_YES
                            ) (it.accentDark ?: it.accentLight) else it.accentLight
                        }
                        ?: defaultPack.accentColor,
                    isDefault = false,
                    isDownloadable = true,
                    version = m.version,
                )
            }
        // The sort is stable, so the defaults come first and the remote packs keep their list
        // order after them.
        return (remote + bundled).sortedWith(compareByDescending { it.isDefault })
    }

    /**
     * A pack's trial can be started once per user scope: activating it appends "owner::pack" to the
     * comma-separated theme_trial_used_by record, and the trial stays available while that entry is
     * missing.
     */
    fun isTrialAvailable(packId: String): Boolean {
        val usedBy = localDataSource.prefs.getValue("theme_trial_used_by") as? String ?: ""
        val usedEntry = "${localDataSource.getUserScope()}::$packId"
        return usedBy.splitToSequence(',').none { it == usedEntry }
    }

    /** Whether the trial for [packId] started less than [resurrectionWindowMs] ago. */
    fun isTrialInWindow(now: Long, resurrectionWindowMs: Long, packId: String): Boolean {
        if (!isTrialPack(packId)) return false
        val startAt = localDataSource.getThemeTrialStartedAt()
        if (startAt <= 0L) return false
        val elapsed = now - startAt
        // The window is half-open. A start time later than now gives a negative elapsed value,
        // which is outside the window.
        return elapsed in 0..<resurrectionWindowMs
    }

    /** Trial has expired — elapsed time since the trial started reached refreshInterval. */
    fun isTrialExpired(now: Long, refreshIntervalMs: Long, packId: String): Boolean {
        if (!isTrialPack(packId)) return false
        val startAt = localDataSource.getThemeTrialStartedAt()
        if (startAt <= 0L) return false
        val elapsed = now - startAt
        // For example, with a start of 1000 and an interval of 86_400_000, the trial expires once
        // now reaches 86_401_000.
        return elapsed >= refreshIntervalMs
    }

    /**
     * Is the stored trial the one for the given pack?
     * Checks: trialPackId matches + ownerKey matches the current user scope.
     */
    fun isTrialPack(packId: String): Boolean {
        val trialPackId = (localDataSource.prefs
            .getValue("theme_trial_pack_id") as? String)?.takeIf { it.isNotEmpty() }
        // An empty stored id becomes null, so it never matches a pack.
        if (trialPackId != packId) return false
        val ownerKey = localDataSource.prefs
            .getValue("theme_trial_owner_key") as? String ?: ""
        // A missing owner key compares as "", so a trial started under another user scope is not
        // reported.
        return ownerKey == localDataSource.getUserScope()
    }

    /** Set as the active theme pack, if that pack is available. */
    fun setActiveThemePack(packId: String) {
        // An unavailable id is ignored, and the stored active pack stays unchanged.
        if (!isPackAvailable(packId)) return
        localDataSource.prefs.putValue(packId, "active_theme_pack_id")
    }

    fun findPack(packId: String): RemoteThemePack? {
        return loadRemotePacks().find { it.id == packId }
    }

    fun loadRemotePacks(): List<RemoteThemePack> {
        val all = packListRemoteDataSource.getCached()
        return all.filter { pack ->
            if (!pack.active) return@filter false
            // Packs that need an app version above 791 are hidden.
            if (pack.minAppVersion != null && 791 < pack.minAppVersion) return@filter false
            val codes = pack.countries
            if (codes != null) {
                // A null country list means every country. An empty list matches nothing and hides
                // the pack. Otherwise "all" or the device country matches, ignoring case.
                val match = codes.isNotEmpty() && codes.any { it.equals("all", ignoreCase = true) }
                    || codes.any { it.equals(Locale.getDefault().country, ignoreCase = true) }
                if (!match) return@filter false
            }
            true
        }
    }

    private fun isPackAvailable(packId: String): Boolean {
        // A pack that is no longer listed remotely still counts as available while its manifest is
        // on disk.
        return packId in packCache || findPack(packId) != null || manifestReader.hasManifest(packId)
    }
}
