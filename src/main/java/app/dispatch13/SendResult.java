/*
 * Immutable pair of a sent count and a stuck flag, with value equality over both fields;
 * FlushContinuation keeps one across suspension of syncPending.
 */
package app.dispatch13;

public final class SendResult {
   public final int sent;
   public final boolean stuck;

   public SendResult(int sent, boolean stuck) {
      this.sent = sent;
      this.stuck = stuck;
   }

   @Override
   public final String toString() {
      int sentCount = this.sent;
      boolean isStuck = this.stuck;
      StringBuilder builder = new StringBuilder();
      // The printed name is QueueSendResult, not the class name, so anything reading this text
      // must expect that prefix.
      builder.append("QueueSendResult(sent=");
      builder.append(sentCount);
      builder.append(", stuck=");
      builder.append(isStuck);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public final int hashCode() {
      // Example: sent=2, stuck=true gives 2*31 + 1231 = 1293, since Boolean.hashCode(true) is
      // 1231.
      int hash = Integer.hashCode(this.sent) * 31;
      return Boolean.hashCode(this.stuck) + hash;
   }

   @Override
   public final boolean equals(Object other) {
      // Null and other types give false; only matching sent and stuck give true.
      if (this != other) {
         if (other instanceof SendResult) {
            SendResult result = (SendResult) other;
            if (this.sent == result.sent && this.stuck == result.stuck) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
