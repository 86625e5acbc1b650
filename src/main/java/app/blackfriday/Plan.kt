package app.blackfriday

/**
 * Event state paired with the sale package it belongs to (SaleSyncUseCase saves the package's event
 * or clears it: [NoSale] or [PackageTier_ActivateAt]).
 */
data class Plan(
    val state: EventState,
    val sale: PackageTier,
)
