package app.gamification3

import app.results.ResultBase

/** The server still offers a streak repair, so the repair has not been applied yet. */
object RepairAvailable : ResultBase(3) {
    override fun toString(): String = "RepairAvailable"
}
