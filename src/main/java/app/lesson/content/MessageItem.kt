package app.lesson.content

/** One item of the lesson chat list: situation, left or right message, hint, or the recording row. */
abstract class MessageItem
