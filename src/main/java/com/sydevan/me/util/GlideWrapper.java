/*
 * Loads an image or GIF into an ImageView through Glide, using a stored ETag as Glide's signature
 * so that a changed server image gets a new cache entry. ImageRequest collects the settings, and
 * into() creates a wrapper and calls loadImage. With caching on, the ETag is looked up first in
 * the static etagCache by URL, then in the database by image name. A found entry is shown at once
 * and revalidated over the network when stale: a 200 shows and stores the new ETag, and a 304 only
 * refreshes the check time. Failed loads with a cache key are retried twice, and URLs that keep
 * failing are kept in failedUrls.
 */
package com.sydevan.me.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.sydevan.me.data.api.NetworkManager2;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.ImageEtag;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import retrofit2.Response;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.AsyncRunner;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.Transformation;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import retrofit2.Callback;
import com.bumptech.glide.signature.ObjectKey;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import retrofit2.Call;

public class GlideWrapper {

  /**
   * Static map from image URL to cache key for images whose ETag check failed or whose load used
   * up its retries. A later successful load removes the URL. Only requests with a non-blank
   * cacheKey touch it.
   */
  public static final HashMap<String, String> failedUrls = new HashMap<>();

  /**
   * Counts retries for this wrapper only; each into() call makes a new wrapper, so the count
   * starts again at 0.
   */
  public int retryCount = 0;
  /**
   * maximum number of retries if image fails
   */
  public int maxRetries = 2;

  public ImageRequest request;
  /**
   * Last builder passed to displayRequest; retryLoad shows it again.
   */
  public RequestBuilder<? extends Drawable> currentRequest;

  public Handler handler;
  public Runnable retryRunnable;

  /**
   * In-memory ETag entries keyed by image URL, shared by all wrappers and guarded by synchronizing
   * on the map, because the database thread writes it. Only a 200 response fills it; database hits
   * are not copied in.
   */
  public static final HashMap<String, ImageEtag> etagCache = new HashMap<>();

  public GlideWrapper(ImageRequest request) {
    this.request = request;
    // new Handler() binds to the Looper of the thread running into(), so that thread must have
    // one.
    handler = new Handler();
    retryRunnable = () -> retryLoad(this.request);
  }

  /**
   * A memory hit is shown at once and then revalidated. Otherwise the database is read off the
   * main thread and results come back on the main thread. On a read error it logs and loads
   * without the ETag.
   */
  public final void fetchImage(final String url) {
    final ImageEtag imageRequest;
    final boolean cached;
    // Both reads happen under one lock so a concurrent put can't fall between them; a key mapped
    // to null counts as a miss.
    synchronized (etagCache) {
      imageRequest = etagCache.get(url);
      cached = etagCache.containsKey(url);
    }
    if (cached && imageRequest != null) {
      displayRequest(buildRequest(imageRequest));
      fetchFromNetwork(ImageRequest.getImageName(request), imageRequest);
    } else {
      // Rows are keyed by image name, not URL. The third subscribe callback, onNoCache, runs on
      // completion and handles the case with no stored row.
      DbHelper.getInstance()
        .getImageEtagDao()
        .getByImageName(ImageRequest.getImageName(request))
        .subscribeOn(RxSchedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(cachedEtag -> onCacheHit(cachedEtag), throwable -> {
          AppCommonUtils.logThrowable(throwable);
          displayRequest(createRequest());
        }, this::onNoCache);
    }
  }

  /**
   * A stored row is shown at once by its ETag, then revalidated the same way as a memory hit.
   */
  public final void onCacheHit(ImageEtag imageRequest) throws Exception {
    displayRequest(buildRequest(imageRequest));
    fetchFromNetwork(ImageRequest.getImageName(request), imageRequest);
  }

  public final void onNoCache() throws Exception {
    final ImageEtag imgReq = new ImageEtag();
    imgReq.setImageName(ImageRequest.getImageName(request));
    imgReq.setEtag("0");
    if (SessionManager.getInstance().getRepository().getConfigResponse() == null) {
      displayRequest(createRequest());
      return;
    }
    fetchFromNetwork(ImageRequest.getImageName(request), imgReq);
  }

  public final void fetchFromNetwork(String imageName, ImageEtag imageRequest) {
    // Without config, nothing further happens. onNoCache loads without the ETag in that case.
    if (SessionManager.getInstance().getRepository().getConfigResponse() == null) {
      return;
    }

    // Checks only when the entry was never checked (0) or its last check is older than the
    // configured threshold; otherwise the image already shown stands. For example, an entry stored
    // with a check time of 0 is always revalidated.
    if (imageRequest.getLastCheckedAt() == 0
            || AndroidUtils.isOlderThan(
            imageRequest.getLastCheckedAt(), SessionManager.getInstance().getRepository().getConfigResponse().getConfig().getImgEtagThreshold())
    ) {
      Call<Void> checkImg = NetworkManager2.getInstance().checkEtag(
          ImageRequest.getPlaceholderResId(request),
          imageName,
          imageRequest.getEtag(),
          imageRequest.getLastModified()
      );
      // checkEtag can return null; the method then stops without showing anything further.
      if (checkImg == null) {
        return;
      }
      checkImg.enqueue(new Callback<Void>() {
        @Override public void onFailure(Call<Void> call, Throwable t) {
          AppCommonUtils.logThrowable(t);
          // Only requests with a cache key are recorded; whatever the view shows is left in place.
          if (!ProductTextUtils.isBlank(ImageRequest.getCacheKey(request))) {
            failedUrls.put(ImageRequest.getImageUrl(request), ImageRequest.getCacheKey(request));
          }

          // Any exception from the trackers is logged here rather than thrown out of the callback.
          try {
            AnalyticsLogger2.trackApiError(0,t.getMessage(),call.request().url().toString());
            EcommerceTracker.INSTANCE.trackApiError(0,t.getMessage(),call.request().url().toString());
          } catch (Exception e) {
            AppCommonUtils.logException(e);
          }
        }

        @Override public void onResponse(Call<Void> call, Response<Void> response) {
          final int statusCode = response.code();
          // A 200 carries a new ETag and last-modified. Displaying with the new ETag as signature
          // makes Glide miss the old cache entry and fetch the image again.
          if (statusCode == 200) {
            // Headers.get ignores case; a missing header stores null.
            final String eTag = response.headers().get("ETag");
            final String lastModified = response.headers().get("last-modified");
            final ImageEtag imageEtag = new ImageEtag();
            imageEtag.setImageName(imageName);
            imageEtag.setEtag(eTag);
            imageEtag.setLastModified(lastModified);
            imageEtag.setLastCheckedAt(System.currentTimeMillis());
            //Loading Image into the ImageView before storing in DB
            final RequestBuilder<? extends Drawable> requestBuilder = buildRequest(imageEtag);
            displayRequest(requestBuilder);
            // The insert and map update run on the IO scheduler; their errors are only logged.
            AsyncRunner.fromAction(() -> cacheImage(imageEtag))
              .subscribeOn(RxSchedulers.io())
              .subscribe(this::onCacheSaved, AppCommonUtils::logThrowable);
          } else if (statusCode == 304) {
            AsyncRunner.fromAction(() -> updateLastChecked(imageName))
              .subscribeOn(RxSchedulers.io())
              .subscribe(this::onCacheRevalidated, AppCommonUtils::logThrowable);
          } else {
            final RequestBuilder<? extends Drawable> requestBuilder = createRequest();
            displayRequest(requestBuilder);
          }
        }

        private void onCacheRevalidated() throws Exception {
          //NOOP
        }

        private void onCacheSaved() throws Exception {
          //noop
        }

        private void updateLastChecked(String imageName) throws Exception {
          final long now = System.currentTimeMillis();
          DbHelper.getInstance().getImageEtagDao().updateLastCheckedAt(imageName, now);
          ImageEtag imgReq;
          synchronized (etagCache) {
            // Looks up by URL, matching how cacheImage stores entries; without an in-memory entry
            // only the database row changes.
            imgReq = etagCache.get(ImageRequest.getImageUrl(request));
          }
          if (imgReq != null) {
            imgReq.setLastCheckedAt(now);
          }
        }

        // Inserts the row, then publishes the same entry in etagCache under the image URL.
        private void cacheImage(ImageEtag it) throws Exception {
          DbHelper.getInstance().getImageEtagDao().insert(it);
          synchronized (etagCache) {
            etagCache.put(ImageRequest.getImageUrl(request), it);
          }
        }
      });
    }
  }

  @SuppressWarnings("unchecked")
  public final void displayRequest(RequestBuilder<? extends Drawable> requestBuilder) {
    // Null means the context had failed isContextValid when the builder was made, so nothing is
    // loaded.
    if (requestBuilder == null) {
      return;
    }
    // Kept so retryLoad can replay the same builder.
    currentRequest = requestBuilder;
    // The unchecked casts rely on createRequest and buildRequest having called asGif() for GIFs,
    // so the builder type matches the media type.
    if (ImageRequest.getMediaType(request) == MediaType.GIF) {
      //just for Gif load
      ((RequestBuilder<GifDrawable>) requestBuilder).error(ImageRequest.getErrorDrawable(request))
        .placeholder(ImageRequest.getPlaceholderDrawable(request))
        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
        .listener(new RequestListener<GifDrawable>() {
          @Override
          public boolean onResourceReady(
            GifDrawable resource,
            Object model,
            Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
            if (!ProductTextUtils.isBlank(ImageRequest.getCacheKey(request))) {
              failedUrls.remove(ImageRequest.getImageUrl(request));
            }
            return false;
          }

          // With maxRetries 2, the first two failures raise retryCount to 1 and 2 and post a retry
          // after 1 ms. They return true, so Glide does not set the error drawable. The third
          // failure finds 2 not below 2, records the URL and returns false, so the error drawable
          // shows. Without a cache key there is no retry.
          @Override public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
            if (!ProductTextUtils.isBlank(ImageRequest.getCacheKey(request))) {
              if (retryCount < maxRetries) {
                retryCount++;
                handler.postDelayed(retryRunnable, 1);
                return true;
              } else {
                failedUrls.put(ImageRequest.getImageUrl(request), ImageRequest.getCacheKey(request));
              }
            }
            return false;
          }
        })
        .into(ImageRequest.getImageView(request));
    } else {
      ((RequestBuilder<Drawable>) requestBuilder).error(ImageRequest.getErrorDrawable(request))
        .placeholder(ImageRequest.getPlaceholderDrawable(request))
        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
        .listener(new RequestListener<Drawable>() {
          @Override
          public boolean onResourceReady(
              Drawable resource,
              Object model,
              Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            if (!ProductTextUtils.isBlank(ImageRequest.getCacheKey(request))) {
              failedUrls.remove(ImageRequest.getImageUrl(request));
            }
            return false;
          }

          // Same retry rules as the GIF listener above.
          @Override public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            if (!ProductTextUtils.isBlank(ImageRequest.getCacheKey(request))) {
              if (retryCount < maxRetries) {
                retryCount++;
                handler.postDelayed(retryRunnable, 1);
                return true;
              } else {
                failedUrls.put(ImageRequest.getImageUrl(request), ImageRequest.getCacheKey(request));
              }
            }
            return false;
          }
        })
        .into(ImageRequest.getImageView(request));
    }
  }

  /**
   * Returns false when the activity is destroyed or finishing. For other contexts, any
   * non-null context passes.
   */
  public final boolean isContextValid(ImageView imageView) {
    if (imageView.getContext() instanceof ActivityLanguageHost) {
      ActivityLanguageHost activity = (ActivityLanguageHost) imageView.getContext();
      return !activity.isDestroyed() && !activity.isFinishing();
    }
    return imageView.getContext() != null;
  }

  /**
   * Signs the load with the image name, so the cached result is reused while the name stays the
   * same; returns null when the context check fails.
   */
  public final RequestBuilder<? extends Drawable> createRequest() {
    RequestBuilder<? extends Drawable> requestOptions = null;
    if (isContextValid(ImageRequest.getImageView(this.request))) {
      // Glide is bound to the application context, so no activity lifecycle cancels the load; the
      // context check above is what skips finishing or destroyed activities.
      final RequestManager requestBuilder =
              Glide.with(ImageRequest.getImageView(this.request).getContext().getApplicationContext());

      final RequestBuilder<? extends Drawable> newRequestBuilder = (ImageRequest.getMediaType(this.request) == MediaType.GIF) ? requestBuilder.asGif()
              .load(ImageRequest.getImageUrl(this.request)) : requestBuilder.load(ImageRequest.getImageUrl(this.request));

      requestOptions = newRequestBuilder.signature(new ObjectKey(ImageRequest.getImageName(this.request)));
    }

    return requestOptions;
  }

  /**
   * Same as createRequest but signed with the ETag. A new ETag gives a new cache key: moving from
   * one ETag to another skips the image cached under the old one.
   */
  public final RequestBuilder<? extends Drawable> buildRequest(ImageEtag imageRequest) {
    RequestBuilder<? extends Drawable> requestOptions = null;
    if (isContextValid(ImageRequest.getImageView(this.request))) {
      final RequestManager requestBuilder =
        Glide.with(ImageRequest.getImageView(this.request).getContext().getApplicationContext());

      final RequestBuilder<? extends Drawable> newRequestBuilder = (ImageRequest.getMediaType(this.request) == MediaType.GIF) ? requestBuilder.asGif()
        .load(ImageRequest.getImageUrl(this.request)) : requestBuilder.load(ImageRequest.getImageUrl(this.request));
      requestOptions = newRequestBuilder.signature(new ObjectKey(imageRequest.getEtag()));
    }
    return requestOptions;
  }

  /**
   * With caching off, the image loads signed by its name, with no ETag lookup or network check.
   */
  public final void loadImage() {
    if (ImageRequest.isUseCache(this.request)) {
      fetchImage(ImageRequest.getImageUrl(this.request));
    } else {
      final RequestBuilder<? extends Drawable> requestBuilder = createRequest();
      displayRequest(requestBuilder);
    }
  }

  /**
   * Posted by the failure listeners with the wrapper's own request. It shows currentRequest again
   * only while the view's context is still valid.
   */
  public final void retryLoad(ImageRequest request) {
    if (isContextValid(ImageRequest.getImageView(request))) {
      displayRequest(currentRequest);
    }
  }

  public static class ImageRequest {

    public ImageView imageView;

    public String imageUrl;
    public String imageName;
    public View anchorView;

    public Transformation<android.graphics.Bitmap> transformation;
    public String cacheKey;
    public Drawable placeholderDrawable;

    public Drawable errorDrawable;
    public int placeholderResId;
    public boolean useCache;

    public MediaType mediaType = MediaType.IMAGE;

    public static boolean isUseCache(ImageRequest imageRequest){
      return imageRequest.useCache;
    }

    public static String getImageUrl(ImageRequest imageRequest){
      return imageRequest.imageUrl;
    }

    public static ImageView getImageView(ImageRequest imageRequest){
      return imageRequest.imageView;
    }

    public static MediaType getMediaType(ImageRequest imageRequest){
      return imageRequest.mediaType;
    }

    public static Drawable getPlaceholderDrawable(ImageRequest imageRequest){
      return imageRequest.placeholderDrawable;
    }

    public static Drawable getErrorDrawable(ImageRequest imageRequest){
      return imageRequest.errorDrawable;
    }

    public static String getImageName(ImageRequest imageRequest){
      return imageRequest.imageName;
    }

    public static int getPlaceholderResId(ImageRequest imageRequest){
      return imageRequest.placeholderResId;
    }

    public static String getCacheKey(ImageRequest imageRequest){
      return imageRequest.cacheKey;
    }

    public ImageRequest setUseCache(boolean useCache) {
      this.useCache = useCache;
      return this;
    }

    /**
     * skipMemoryCache(true) turns the ETag path off, the inverse of setUseCache.
     */
    public ImageRequest skipMemoryCache(boolean skipMemoryCache) {
      return setUseCache(!skipMemoryCache);
    }

    public ImageRequest setPlaceholderDrawable(Drawable placeholderDrawable) {
      this.placeholderDrawable = placeholderDrawable;
      return this;
    }

    public ImageRequest placeholder(Drawable placeholderDrawable) {
      return setPlaceholderDrawable(placeholderDrawable);
    }

    public ImageRequest setPlaceholderResId(int placeholderResId) {
      this.placeholderResId = placeholderResId;
      return this;
    }

    public ImageRequest setImageName(String imageName) {
      this.imageName = imageName;
      return this;
    }

    /**
     * Sets imageName, exactly as setImageName does.
     */
    public ImageRequest fallbackUrl(String imageName) {
      return setImageName(imageName);
    }

    /**
     * Clears any load already running on the view before a new wrapper starts, so an earlier
     * request can't finish into it. validate only logs, so the load goes ahead even when a field
     * is missing.
     */
    public void into(ImageView imageView) {
      this.imageView = imageView;
      validate(this);
      Glide.with(imageView.getContext().getApplicationContext()).clear(imageView);
      final GlideWrapper glideWrapper = new GlideWrapper(this);
      glideWrapper.loadImage();
    }

    public void load(ImageView imageView) {
      into(imageView);
    }

    public ImageRequest setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    public ImageRequest url(String imageUrl) {
      return setImageUrl(imageUrl);
    }

    public ImageRequest setAnchorView(View anchorView) {
      this.anchorView = anchorView;
      return this;
    }

    /**
     * Sets anchorView, not the ImageView the image is loaded into.
     */
    public ImageRequest imageView(View anchorView) {
      return setAnchorView(anchorView);
    }

    public ImageRequest setErrorDrawable(Drawable errorDrawable) {
      this.errorDrawable = errorDrawable;
      return this;
    }

    public ImageRequest error(Drawable errorDrawable) {
      return setErrorDrawable(errorDrawable);
    }

    public ImageRequest setCacheKey(String cacheKey) {
      this.cacheKey = cacheKey;
      return this;
    }

    public ImageRequest setTransformation(Transformation<android.graphics.Bitmap> transformation) {
      this.transformation = transformation;
      return this;
    }

    /**
     * Logs the first missing field among imageView and imageUrl, or a missing imageName. It
     * neither throws nor stops into().
     */
    public final void validate(ImageRequest imageRequest) {
      if (imageRequest.imageView == null) {
        AppLogger.log("GlideWrapper", "imageView: ");
        return;
      }
      if (imageRequest.imageUrl == null) {
        AppLogger.log("GlideWrapper", "url: ");
        return;
      }

      if (imageRequest.imageName == null) {
        AppLogger.log("GlideWrapper", "imageName: ");
      }
    }
  }

  public enum MediaType {
    IMAGE,
    GIF;
  }
}
