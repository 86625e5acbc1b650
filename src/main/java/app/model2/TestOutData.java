/*
 * Pairs a questions value with a linkData list; two instances are equal only when both fields are
 * equal by their own equals, and hashing and printing use both.
 */
package app.model2;

import java.util.List;

public final class TestOutData {
    /**
     * Declared as Object but set only from the constructor's List argument, so equals and hashCode
     * dispatch to that list's implementations.
     */
    public final Object questions;
    public final List linkData;

    public TestOutData(List questions, List linkData) {
        this.questions = questions;
        this.linkData = linkData;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            boolean bl = o instanceof TestOutData;
            boolean bl2 = false;
            if (!bl) {
                return false;
            }
            TestOutData other = (TestOutData)o;
            bl = bl2;
            if (this.questions.equals(other.questions)) {
                bl = bl2;
                if (this.linkData.equals(other.linkData)) {
                    bl = true;
                }
            }
            return bl;
        }
        return true;
    }

    public final int hashCode() {
        // linkData's hash plus 31 times the questions hash; with two empty lists that is 1 + 31*1
        // = 32. A null field makes this and equals throw.
        return this.linkData.hashCode() + this.questions.hashCode() * 31;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("TestOutData(questions=");
        stringBuilder.append(this.questions);
        stringBuilder.append(", linkData=");
        stringBuilder.append(this.linkData);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
