package locator

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepositoryImpl
import javax.inject.Inject

/** Hands out the shared ultimate-lesson repository (the one whose lesson cache the lesson screen reads). */
class ServiceLocator @Inject constructor(
    val repository: DravoVexRepositoryImpl,
)
