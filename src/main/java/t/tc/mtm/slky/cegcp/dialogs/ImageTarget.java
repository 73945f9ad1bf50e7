package t.tc.mtm.slky.cegcp.dialogs;

import android.graphics.drawable.Drawable;

/**
 * Receives an asynchronously loaded resource and its loading callbacks.
 *
 * @param <R> The type of resource that will be loaded into the target.
 */
public interface ImageTarget<R> extends LoadLifecycleListener {

    LoadRequest getRequest();

    void setRequest(LoadRequest request);

    /**
     * Returns nothing; the size is reported through cb, possibly later.
     */
    void getSize(SizeCallback cb);

    void removeCallback(SizeCallback cb);

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(R resource, ResourceTransition<? super R> transition);

    void onLoadCleared(Drawable placeholder);
}
