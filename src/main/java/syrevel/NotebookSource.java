/*
 * Contract of five no-argument accessors; items() returns a raw, untyped List.
 */
package syrevel;

import java.util.List;

public interface NotebookSource {
    List items();

    BelmeRiaMarkDone settings();

    StudyMode mode();

    SessionType progress();

    int count();
}
