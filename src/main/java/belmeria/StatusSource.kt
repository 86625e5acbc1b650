package belmeria

/**
 * State of a session's mode picker: [Loading], [ReadyState], [Blocked] or [Failed].
 */
sealed interface StatusSource
