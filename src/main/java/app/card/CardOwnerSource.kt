package app.card

import app.coroutine6.TouchpointEligibilityRepository
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepositoryImpl
import javax.inject.Inject

/**
 * What the P2 card's owner checks read (CardViewModel.ownerRepository, a DelegateHandler over this):
 * the Ultimate Lesson course list with its generation quota, and the user's plan tier.
 */
class CardOwnerSource @Inject constructor(
    val courses: DravoVexRepositoryImpl,
    val eligibility: TouchpointEligibilityRepository,
)
