package admob

/** An event-bus message: ads were removed (a purchase), so banners and ad badges are hidden. */
class AdsRemovedEvent
