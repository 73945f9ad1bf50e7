package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Payload of a partial home-widget update: the media whose image was (re)loaded.
 */
public class ProductUpdatePayload {
    private final String mediaUrl;

    public ProductUpdatePayload(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getImageUrl() {
        return mediaUrl;
    }
}
