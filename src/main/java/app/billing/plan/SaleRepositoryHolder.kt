/*
 * Holds one BlackFridaySync repository as a read-only property.
 */
package app.billing.plan

import app.sync.BlackFridaySync

/**
 * The holder keeps only repository, because variant is a plain constructor parameter.
 */
class SaleRepositoryHolder(
    val repository: BlackFridaySync,
    variant: Int
)
