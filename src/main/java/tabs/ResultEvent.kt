package tabs

/** An activity result passed on to the main screen: [requestCode] and [resultCode] as in onActivityResult. */
class ResultEvent(@JvmField val requestCode: Int, @JvmField val resultCode: Int)
