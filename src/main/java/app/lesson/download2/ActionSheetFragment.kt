package app.lesson.download2

/** The price an event offer shows: the default, an alternate or promo price, or loaded store prices. */
interface ActionSheetFragment
