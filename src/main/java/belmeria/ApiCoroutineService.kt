package belmeria

/** An event the add-to-collection sheet sends to its fragment. */
interface ApiCoroutineService
