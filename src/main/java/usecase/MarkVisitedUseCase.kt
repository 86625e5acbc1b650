package usecase

import store.VisitedStore

/** The visited [store] through which a screen marks itself visited (DravoVexFragment: the ultimate hub, on resume). */
class MarkVisitedUseCase(val store: VisitedStore)
