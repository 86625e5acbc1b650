package app.furigana;

/**
 * A question view that word items are dragged onto (QuestionView4). AnswerSlotListener hands it to each
 * WordItemView as the item's drag-drop listener; the items keep it untyped and call nothing on it here.
 */
public interface DragDropListener {
}
