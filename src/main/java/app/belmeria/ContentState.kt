package app.belmeria

/** One section (courses, favorites, collections) of the notebook home entries; the app reads none of its fields. */
class ContentState
