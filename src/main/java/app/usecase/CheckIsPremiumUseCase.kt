package app.usecase

import javax.inject.Inject
import sale.SaleRepository

/** Whether the user holds premium: callers ask [repository] (SaleRepository.isPremium, the stored subscription). */
class CheckIsPremiumUseCase @Inject constructor(
    val repository: SaleRepository,
)
