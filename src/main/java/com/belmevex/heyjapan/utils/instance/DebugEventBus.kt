package com.belmevex.heyjapan.utils.instance

import app.practice2.PronunciationTrialStore
import javax.inject.Inject

/** What the course pronunciation test sheet (TrialViewModel) reads: the store of opened pronunciation trials. */
class DebugEventBus @Inject constructor(
    val trialRepository: PronunciationTrialStore,
)
