package app.progress

/** Progress data (ClickHandler variant 20). */
interface ProgressRepository
