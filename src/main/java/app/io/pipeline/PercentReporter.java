/*
 * Maps one step's progress onto an overall percentage and forwards it to the wrapped reporter with
 * a total of 100.
 */
package app.io.pipeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PercentReporter implements Function2 {

   public final int offset;
   public final int scale;
   public final Function2 reporter;

   public PercentReporter(int offset, int scale, Function2 reporter) {
      this.offset = offset;
      this.scale = scale;
      this.reporter = reporter;
   }

   /**
    * For example, offset 1, scale 4 and 50 of 100 give (0.5 + 1) / 4 * 100 = 37.5, truncated to
    * 37.
    */
   @Override
   public final Object invoke(Object completed, Object total) {
      // overall percent: (step progress + offset) spread over scale steps
      Long percent = (long) (((double) (Long) completed / (Long) total + offset) / scale * 100);
      Long max = 100L;
      this.reporter.invoke(percent, max);
      return Unit.INSTANCE;
   }
}
