package widget

import app.image.ThemeTrialPopups
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * What LinearButtonHolder (the Home Learning lesson header row, ThunkDispatcher kind 3) reaches from the application component for its lazy state: the theme popups holder,
 * whose sheetRepository's local store gives the active theme pack the row's artwork is resolved for
 * (home.adapter.LessonRowAdapter reads it so). Same role as ContextProviderAction.ThemePopupsEntryPoint.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ButtonWidgetEntryPoint {
    fun dependency(): ThemeTrialPopups
}
