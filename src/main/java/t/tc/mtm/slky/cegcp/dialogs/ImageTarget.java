package t.tc.mtm.slky.cegcp.dialogs;

import android.graphics.drawable.Drawable;

/**
 * Receives an asynchronously loaded resource and its loading callbacks.
 *
 * @param <R> The type of resource that will be loaded into the target.
 */
public interface ImageTarget<R> extends com.bumptech.glide.manager.LifecycleListener {

    com.bumptech.glide.request.Request getRequest();

    void setRequest(com.bumptech.glide.request.Request request);

    /**
     * Returns nothing; the size is reported through cb, possibly later.
     */
    void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb);

    void removeCallback(com.bumptech.glide.request.target.SizeReadyCallback cb);

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(R resource, com.bumptech.glide.request.transition.Transition<? super R> transition);

    void onLoadCleared(Drawable placeholder);
}
