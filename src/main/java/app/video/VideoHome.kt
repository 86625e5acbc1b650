/*
 * Holds the video home screen: an optional hero item plus its sections.
 */
package app.video

data class VideoHome(
    val hero: VideoItem?,
    val sections: List<VideoSection>,
)
