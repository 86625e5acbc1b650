/*
 * Immutable count of correct answers out of a total, compared by value. equals needs both fields
 * to match, and hashCode is 31 * correct + total, so Tally(3, 5) hashes to 98.
 */
package app.quiz.tally;

public final class Tally {
   public final int correct;
   public final int total;

   @Override
   public boolean equals(Object other) {
      // The same reference short-circuits to true, and a non-Tally, including null, is unequal.
      if(this != other) {
         if(other instanceof Tally) {
            Tally tally = (Tally)other;
            if(this.correct != tally.correct) {
               return false;
            }

            if(this.total != tally.total) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      int hash = Integer.hashCode(this.correct) * 31;
      return Integer.hashCode(this.total) + hash;
   }

   @Override
   public String toString() {
      return ("Tally(correct=" + this.correct + ", total=" + this.total + ")");
   }

   public Tally(int correct, int total) {
      this.correct = correct;
      this.total = total;
   }
}
