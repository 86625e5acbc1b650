package app.promo2

import javax.inject.Inject

/**
 * Remote side of the sale repository. SaleRepositoryImpl takes it for injection but reads sales
 * only from the local store ([AnalyticsStore]) and the translation config, so it has no members.
 */
class RemoteSaleDataSource @Inject constructor()
