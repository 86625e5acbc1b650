/*
 * Groups video items under a section type and title, with an optional genre id.
 */
package app.video

data class VideoSection(val type: String, val title: String, val genreId: String?, val items: List<VideoItem>)
