/*
 * Reuse pool: acquire takes a queued item or calls create when empty. release queues items until
 * 20 are held, then drops extras.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.util.Queue;

public abstract class ObjectPool2<T extends Poolable> {
   public final Queue<T> items = com.bumptech.glide.util.Util.createQueue(20);
   public abstract T create();
   public T acquire() {
      T item = items.poll();
      return item != null ? item : create();
   }
   public void release(T item) {
      if (items.size() < 20) {
         items.offer(item);
      }
   }
}
