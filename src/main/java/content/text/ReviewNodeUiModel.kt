/*
 * Holds the stable id, road-map status and target Review of one review node.
 */
package content.text

import app.alphabet3.Review

data class ReviewNodeUiModel (
    val stableId: String,
    val visualState: RoadMapStatus,
    val actionTarget: Review
)
