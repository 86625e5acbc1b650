package content.text;

/**
 * Supplies a single text value; each implementer decides how it is produced.
 */
public interface TextProvider {
    String getText();
}
