package app.reminder;

/** What a vocab notebook theme token's attribute resolves to. */
public enum TokenKind {
    COLOR,
    DRAWABLE
}
