package vocab.notebook.viewmodel

import app.billing.plan.CallbackBridge
import app.vocab.notebook2.BelmeRiaGate
import app.vocab.notebook2.VocabDependencies
import dateutil.DateUtils
import javax.inject.Inject

/**
 * What the notebook home reads when it decides on a pending survey trigger (BelmeRiaFragment8's
 * onResume): the survey store with its pending trigger and stored progress, the notebook config
 * with its survey settings, the signed-in check and the day keys.
 */
class SurveyDecider @Inject constructor(
    val store: VocabDependencies,
    val configRepository: BelmeRiaGate,
    val userSession: CallbackBridge,
    val dateProvider: DateUtils,
)
