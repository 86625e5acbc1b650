package usecase

import repositories.HomeRepositoryImpl

/** The home repository through which the home tab marks its account spotlight seen (HomeFragmentAction kinds 6 and 7). */
class MarkAccountSpotlightSeenUseCase(val repository: HomeRepositoryImpl)
