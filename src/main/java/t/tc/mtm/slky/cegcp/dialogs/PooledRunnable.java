/*
 * Runnable that wraps execute in the pool's attach and detach, passing back the value attach
 * returned even when execute throws.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public abstract class PooledRunnable implements Runnable {
   public final ScopedContext pool;

   public PooledRunnable(ScopedContext pool) {
      this.pool = pool;
   }
   public abstract void execute();

   @Override
   public final void run() {
      ScopedContext circularBuffer = pool.attach();
      try {
         execute();
      } finally {
         pool.detach(circularBuffer);
      }
   }
}
