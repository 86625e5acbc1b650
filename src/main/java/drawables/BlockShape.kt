package drawables

import app.dialog.CornerShape

/** Square-cornered block shape (BackgroundDrawable rounds only RoundCorners, so this draws square). */
object BlockShape : CornerShape
