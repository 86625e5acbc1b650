package app.card

import app.delegate.DelegateHandler
import app.purchase.PlanTierProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

/**
 * The P2 card's two DelegateHandlers (CardViewModel): the owner checks over the course list and the
 * plan, and the free-access policy over the plan tier. Named, because other view models take the
 * same wrapper around other delegates.
 */
@Module
@InstallIn(SingletonComponent::class)
object CardModule {

    @Provides
    @Named("card_owner")
    fun cardOwner(source: CardOwnerSource): DelegateHandler = DelegateHandler(source)

    @Provides
    @Named("card_free_access")
    fun cardFreeAccess(plans: PlanTierProvider): DelegateHandler = DelegateHandler(plans)
}
