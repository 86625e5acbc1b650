package usecase

import settings.SettingsRepository
import javax.inject.Inject

/**
 * The use case through which the ultimate result screen counts finished situations: it reads and
 * raises "ult_situation_finish_count" in [repository].
 */
class AppOpenAdHolder @Inject constructor(val repository: SettingsRepository)
