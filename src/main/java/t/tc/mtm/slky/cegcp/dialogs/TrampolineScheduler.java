/*
 * An RxJava Scheduler that runs work on the calling thread instead of a pool. scheduleDirect runs
 * the task at once, sleeping first when there is a delay. A worker queues tasks by execution time
 * and then by arrival, and only the thread whose enqueue finds no drain in progress runs the
 * queue, so tasks scheduled from inside a running task are queued and picked up by the same loop.
 * Delayed tasks are wrapped so the draining thread sleeps until they are due. Disposing a task
 * marks it and removes it from the queue; disposing the worker makes later enqueues return at once
 * and clears the queue on the next drain pass.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrampolineScheduler extends Scheduler {
	  /**
	   * Shared stateless instance; each createWorker call still builds its own queue and counters.
	   */
	  public static final TrampolineScheduler INSTANCE = new TrampolineScheduler();
	    
	    @NonNull
	    public static TrampolineScheduler getInstance() {
	        return INSTANCE;
	    }
	    
	    /**
	     * Orders by execTime and breaks ties with count, so tasks due at the same millisecond run
	     * in enqueue order.
	     */
	    public static final class TimedRunnable implements Comparable<TimedRunnable> {
	        public final Runnable runnable;
	        public final long execTime;
	        public final int count;
	        
	        public volatile boolean disposed;
	        
	        public TimedRunnable(Runnable runnable, Long execTime, int count) {
	            this.runnable = runnable;
	            this.execTime = execTime;
	            this.count = count;
	        }

	        @Override
	        public int compareTo(TimedRunnable o) {
	            int r = ObjectHelper.compare(execTime, o.execTime);
	            if (r == 0) {
	                return ObjectHelper.compare(count, o.count);
	            }
	            return r;
	        }
	    }
	    
	    public static final class Worker2 extends Scheduler.Worker implements Disposable {
	        /**
	         * The queue is shared between the drain loop and DisposeTask, which removes entries
	         * from it.
	         */
	        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<TimedRunnable>();
	        
	        /**
	         * Counts enqueue calls not yet accounted for by a drain pass; a nonzero value means
	         * some call is already draining.
	         */
	        public final AtomicInteger wip = new AtomicInteger();

	        public final AtomicInteger sequence = new AtomicInteger();
	        
	        public volatile boolean disposed;
	        
	        @Override
	        public Disposable schedule(Runnable run) {
	            // Uses now as the execution time, so an immediate task sorts ahead of any task
	            // already queued with a later time.
	            return enqueue(run, now(TimeUnit.MILLISECONDS));
	        }
	        
	        @Override
	        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
	            // Example: now 1000 ms and a delay of 2 seconds give an execTime of 3000.
	            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);
	            
	            // Polling does not wait for execTime, so DelayedRunnable does the waiting itself
	            // by sleeping on the draining thread.
	            return enqueue(new DelayedRunnable(run, this, execTime), execTime);
	        }
	        
	        public Disposable enqueue(Runnable action, long execTime) {
	            if (disposed) {
	                return EmptyDisposable.INSTANCE;
	            }
	            
	            TimedRunnable timedRunnable = new TimedRunnable(action, execTime, sequence.incrementAndGet());
	            queue.add(timedRunnable);
	            
	            // Only the caller that moves wip from zero drains; any other caller has only added
	            // to the queue and gets back a handle that can cancel its task.
	            if (wip.getAndIncrement() == 0) {
	                int missed = 1;
	                
	                for (;;) {
	                    if (disposed) {
	                        queue.clear();
	                        return EmptyDisposable.INSTANCE;
	                    }
	                    
	                    TimedRunnable polled = queue.poll();
	                    if (polled == null) {
	                        // Subtracts the enqueues seen so far; if more arrived meanwhile, the
	                        // result stays positive and the loop polls again instead of returning.
	                        missed = wip.addAndGet(-missed);
	                        if (missed == 0) {
	                            return EmptyDisposable.INSTANCE;
	                        }
	                    } else
	                    if (!polled.disposed){
	                        polled.runnable.run();
	                    }
	                }
	            }
	            
	            // Reached only when another call is draining, so this task is still queued and the
	            // handle can still cancel it.
	            return Disposables.fromRunnable(new DisposeTask(timedRunnable));
	        }
	        
	        @Override
	        public void dispose() {
	            // Only sets the flag; enqueue checks it before adding and the drain loop checks it
	            // on every pass.
	            disposed = true;
	        }
	        
	        @Override
	        public boolean isDisposed() {
	            return disposed;
	        }
	        
	        public final class DisposeTask implements Runnable {
	            public final TimedRunnable timedRunnable;
	            
	            public DisposeTask(TimedRunnable timedRunnable) {
	                this.timedRunnable = timedRunnable;
	            }
	            
	            @Override
	            public void run() {
	                // Sets the flag before removing the entry, so a drain that has already polled
	                // this entry still skips it.
	                timedRunnable.disposed = true;
	                queue.remove(timedRunnable);
	            }
	        }
	    }

	    /**
	     * Waits until its execution time, then runs the task unless the worker has been disposed.
	     */
	    public static final class DelayedRunnable implements Runnable {
	        public final Runnable task;

	        public final Worker2 worker;

	        public final long execTime;

	        public DelayedRunnable(Runnable task, Worker2 worker, long execTime) {
	            this.task = task;
	            this.worker = worker;
	            this.execTime = execTime;
	        }

	        @Override
	        public void run() {
	            if (!worker.disposed) {
	                long time = worker.now(TimeUnit.MILLISECONDS);
	                // The task runs only once its time has come; the wait blocks the draining
	                // thread, and later tasks in the queue with it.
	                if (execTime > time) {
	                    long delay = execTime - time;
	                    try {
	                        Thread.sleep(delay);
	                    } catch (InterruptedException e) {
	                        // Restores the interrupt flag and reports the error, and the task is
	                        // dropped without running.
	                        Thread.currentThread().interrupt();
	                        RxJavaPlugins.onError(e);
	                        return;
	                    }
	                }

	                // Checks again after the sleep, so a worker disposed while waiting does not
	                // run the task.
	                if (!worker.disposed) {
	                    task.run();
	                }
	            }
	        }
	    }

	    @Override
	    public Scheduler.Worker createWorker() {
	        return new Worker2();
	    }

	    @NonNull
	    @Override
	    public Disposable scheduleDirect(@NonNull Runnable run) {
	        // Runs the task at once on the caller's thread after the onSchedule hook, so the
	        // returned disposable has nothing left to cancel.
	        RxJavaPlugins.onSchedule(run).run();
	        return EmptyDisposable.INSTANCE;
	    }

	    @NonNull
	    @Override
	    public Disposable scheduleDirect(@NonNull Runnable run, long delay, @NonNull TimeUnit unit) {
	        try {
	            // Blocks the calling thread for the whole delay; if interrupted, the task never
	            // runs and the error goes to RxJavaPlugins.
	            unit.sleep(delay);
	            RxJavaPlugins.onSchedule(run).run();
	        } catch (InterruptedException e) {
	            Thread.currentThread().interrupt();
	            RxJavaPlugins.onError(e);
	        }
	        return EmptyDisposable.INSTANCE;
	    }
}
