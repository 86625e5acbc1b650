package app.lesson.content;

/**
 * The tab a lesson content category shows: its vocabulary list or its sentence patterns.
 * CategoryViewHolder switches on the ordinal, so VOCABULARY must stay first.
 */
public enum CategoryMode {
    VOCABULARY,
    PATTERNS
}
