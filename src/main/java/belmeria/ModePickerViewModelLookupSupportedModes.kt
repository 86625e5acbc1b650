package belmeria

import localization.ModePickerArg
import syrevel.ModeSetKey
import syrevel.StudyMode

/*
 * Moved from ModePickerViewModel.lookupSupportedModes: the modes a session key supports, read from the
 * mode catalog's repository (ModeSetKey and the catalog's modesFor are in no file). Nothing in the
 * tree calls it. The lines are as they stood there.
 */
class ModePickerViewModelLookupSupportedModes {
    private fun lookupSupportedModes(request: ModePickerArg): Set<StudyMode> {
        val sessionRequest = request.toSessionRequest()
        val sessionKey = ModeSetKey.from(
            sessionRequest.type,
            sessionRequest.sourceType,
            sessionRequest.sourceId,
            sessionRequest.unitId
        )
        val modes = if (sessionKey != null) {
            modeCatalog.repository.modesFor(sessionKey) ?: emptySet()
        } else {
            null
        }
        return modes ?: emptySet()
    }

}
