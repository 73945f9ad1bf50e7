package t.tc.mtm.slky.cegcp.dialogs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Maybe;

/**
 * The display options kept per image URL ({@link ImageRequest}: corner radius, scaling), looked up
 * before an image is loaded. Held in memory for the app's run (it is not a Room table): a URL
 * without stored options gives an empty Maybe, and the screens then load the image plainly.
 */
public class ImageDao {

    private final Map<String, ImageRequest> requestsByUrl = new ConcurrentHashMap<>();

    public Maybe<ImageRequest> findByThumbnail(String url) {
        return findByUrl(url);
    }

    /** The stored options of the image, or empty when none were saved. */
    public Maybe<ImageRequest> findByUrl(String url) {
        return Maybe.fromCallable(() -> url == null ? null : requestsByUrl.get(url));
    }

    public Maybe<ImageRequest> fetchProduct(String url) {
        return findByUrl(url);
    }

    /** Keeps the options under the request's URL (a later save for the same URL replaces it). */
    public void save(ImageRequest request) {
        if (request != null && request.getUrl() != null) {
            requestsByUrl.put(request.getUrl(), request);
        }
    }

    public void clear() {
        requestsByUrl.clear();
    }
}
