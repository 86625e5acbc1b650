/*
 * Wraps a repository so report submission receives it as one parameter.
 */
package app.lesson.sync2

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepositoryImpl

class ReportRepositoryHolder(
    val repository: DravoVexRepositoryImpl
)
