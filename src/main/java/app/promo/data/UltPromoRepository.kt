package app.promo.data

import app.promo.remote.PromoConfigReader
import javax.inject.Inject
import javax.inject.Singleton

/** The ult promo's data: its remote config, preferences and cached video, all through [dataSource]. */
@Singleton
class UltPromoRepository @Inject constructor(
    @JvmField val dataSource: PromoConfigReader,
)
