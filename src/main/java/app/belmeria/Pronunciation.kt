package app.belmeria

/** One pronunciation entry of a dictionary word; the app reads none of its fields. */
class Pronunciation
