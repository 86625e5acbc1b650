package app.card

import app.helpers.unwrap
import app.belmeria.dto.buildModeTiles
import app.belmeria.dto.toGameAccess
import app.belmeria.dto.toSessionSource
import app.belmeria.mapping.toTodayProgress
import syrevel.BlockReason
import syrevel.ModeTile
import app.belmeria.model.ReviewState
import syrevel.SessionRequest
import syrevel.SessionType
import syrevel.SourceUnknownError
import syrevel.StudyMode
import app.belmeria.model.TileStatus
import app.belmeria.model.TileVisibility
import syrevel.VnbState
import app.vocab.notebook2.BelmeRiaRepository2
import java.util.Locale

/**
 * Case 10 of the R8-merged app.card.NotebookRequestLambda, moved here because nothing in the
 * tree creates it: fetches a notebook session's options and maps them to a VnbState (block
 * reason, mode tiles, game access, paywall). [owner] is the SessionRequest, [argument] the
 * BelmeRiaRepository2. The lines are as they stood there.
 */
class NotebookSessionOptionsLambda(
  val owner: Any?,
  val argument: Any?,
) : suspend () -> Any? {
  override suspend fun invoke(): Any? = run {
      val session = owner as SessionRequest
      val repository = argument as BelmeRiaRepository2
      // A session without a resolvable source throws SourceUnknownError; first() also throws if
      // the type lists no API modes.
      val source = session.toSessionSource() ?: throw SourceUnknownError.INSTANCE
      val response = repository.api.fetchSessionOptions(
        session.type.apiModes.first(),
        source.type,
        source.id,
        repository.token(),
        repository.userId(),
      )
      val options = response.unwrap(repository.errorMapper)
      val type = session.type
      val accessCheck = repository.accessCheck
      // Trimmed and lowercased with Locale.ROOT so matching ignores the device locale; a blank
      // reason counts as null and gives NONE.
      val reason = options.blockReason
        ?.trim()
        ?.lowercase(Locale.ROOT)
        ?.takeIf { it.isNotEmpty() }
      val blockReason = when (reason) {
        null -> BlockReason.NONE
        "no_due_words" -> BlockReason.NO_DUE_WORDS
        "no_words" ->
          if (type == SessionType.ACTIVATION) BlockReason.NO_UNACTIVATED_FAVORITES else BlockReason.NO_WORDS
        "no_unactivated_favorites" -> BlockReason.NO_UNACTIVATED_FAVORITES
        else -> BlockReason.NO_MODE_AVAILABLE
      }
      val available = options.isAvailable ?: false
      val count = options.remainingCount ?: 0
      // Negative counts are clamped, so -3 becomes 0; a missing count is 0 and missing
      // availability is false.
      val remaining = if (count < 0) 0 else count
      val progress = options.today?.toTodayProgress()
      var tiles: List<ModeTile> = buildModeTiles(
        options.modes,
        type,
        options.gameAccess?.enabled == true,
        accessCheck,
      )
      // Review and activation sessions also list the built-in modes ahead of the server tiles.
      if (type == SessionType.REVIEW || type == SessionType.ACTIVATION) {
        // Built-in tiles are enabled only for review, shown as DONE there and ACTIVE for
        // activation.
        val builtInTiles = StudyMode.entries
          .filter { !it.excludedFromReview }
          .map { mode ->
            ModeTile(
              mode,
              TileVisibility.SHOW,
              type == SessionType.REVIEW,
              if (type == SessionType.REVIEW) TileStatus.DONE else TileStatus.ACTIVE,
              ReviewState.NOT_IN_REVIEW,
              null,
            )
          }
        tiles = builtInTiles + tiles
      }
      val gameAccess = options.gameAccess?.toGameAccess()
      val paywallId = options.paywall?.paywallId?.takeUnless { it.isBlank() }
      val showPaywall = options.paywall?.showPaywall
      // The state holds the unmodified tiles; the platinum branch replaces only modeTiles.
      val state = VnbState(blockReason, available, remaining, progress, tiles, gameAccess, paywallId, showPaywall)
      if (repository.isPlatinum()) {
        // Platinum users get the platinum-locked tiles unlocked.
        state.copy(
          modeTiles = tiles.map { tile ->
            if (tile.mode.unlocksWithPlatinum() && tile.status == TileStatus.LOCKED_PLATINUM) {
              // Unlocked tiles also drop their review state.
              tile.copy(isEnabled = true, status = TileStatus.ACTIVE, reviewState = null)
            } else {
              tile
            }
          },
        )
      } else {
        state
      }
  }
}
