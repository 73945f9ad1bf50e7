/*
 * Contract for a queue that takes demand, posts runnables, reports readiness and size, and drains.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public interface RequestQueue {
	    void request(long n);
	    
	    void post(Runnable run);
	    
	    boolean isReady();
	    
	    long size();
	    
	    void drain();
}
