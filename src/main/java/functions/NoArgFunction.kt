package functions

/** An action that takes nothing and returns a value (Unit for plain callbacks); usable wherever a () -> Any? is. */
interface NoArgFunction : () -> Any?
