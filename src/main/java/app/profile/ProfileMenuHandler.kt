package app.profile

import app.callbacks3.IndexListener

/**
 * Told which profile menu tile was tapped: ProfileMenuButton reports the tile's type (not its
 * position) through onIndexSelected.
 */
interface ProfileMenuHandler : IndexListener
