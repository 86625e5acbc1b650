package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories

/**
 * The AI-lesson repository under the name its callers use (the DI provider's instance is a
 * DravoVexRepositoryImpl; BralaLioLambda calls its getLessonDetail through this name).
 */
typealias DravoVexRepository = DravoVexRepositoryImpl
