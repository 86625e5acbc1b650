package app.blackfriday

/** No event package: the sale event is cleared (SaleSyncUseCase's test talk states without an offer). */
object NoSale : PackageTier
