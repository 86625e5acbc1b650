package format

import app.progress2.TestWritingCharacter

/**
 * Labels one character of a test-writing lookup for the log line: the character followed by a mark
 * saying whether stroke data was found for it, e.g. "食✓" or "ゑ✗".
 */
class StrokeCharacterLabel : (TestWritingCharacter) -> CharSequence {
    override fun invoke(character: TestWritingCharacter): CharSequence =
        character.text + if (character.svg != null) "✓" else "✗"
}
