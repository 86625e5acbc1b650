package app.theory.adapters;

/** The pages a grammar point can have, in pager order. */
public enum SectionType {
    INTRODUCE,
    EXPLAIN,
    EXAMPLE
}
