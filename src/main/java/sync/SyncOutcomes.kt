package sync

import syrevel.HomeState

/** The notebook sync gate found no job to wait for (the migration failed or the home could not be reloaded): shown as a load failure. */
data object NoPendingSync : HomeState

/** The notebook sync gate waited its 10 seconds without the job settling: shown as a load failure. */
data object SyncTimedOut : HomeState
