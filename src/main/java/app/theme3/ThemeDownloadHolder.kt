/*
 * Holds a publicly exposed ThemePackRepository and declares no other members.
 */
package app.theme3

import app.theme2.ThemePackRepository

class ThemeDownloadHolder(
    val repository: ThemePackRepository
)
