/*
 * Produces growing retry delays, each with random jitter around it.
 */
package unnamed;

import java.util.Random;

public final class JitterBackoff {
   public Random random;
   public long maxDelay;
   public double multiplier;
   public double jitter;
   public long currentDelay;

   /**
    * Returns the current delay plus a uniform offset within ±jitter×delay, then grows the stored
    * delay by multiplier up to maxDelay. Example: 1000 with jitter 0.1 returns 900 to just under
    * 1100 and stores 2000 when multiplier is 2.
    */
   public final long nextDelay() {
      long delay = this.currentDelay;
      double delayValue = (double)delay;
      this.currentDelay = Math.min((long)(this.multiplier * delayValue), this.maxDelay);
      double jitter = this.jitter;
      double low = -jitter * delayValue;
      double high = jitter * delayValue;
      Assertions.checkArgument(high >= low);
      return delay + (long)(this.random.nextDouble() * (high - low) + low);
   }
}
