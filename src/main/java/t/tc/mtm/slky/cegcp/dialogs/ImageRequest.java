package t.tc.mtm.slky.cegcp.dialogs;

/**
 * How one image is to be shown: its URL, the corner radius it is drawn with (a string, as the
 * image cache stores it; "0" means square corners, passed to RoundedCornersTransform), its id and
 * its scaling option. The image cache returns one for a known URL; screens build one with radius
 * "0" when nothing is stored.
 */
public class ImageRequest {

    private String id;
    private String url;
    private String radius;
    private String imageScalingOption;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Same as setUrl. */
    public void setImageUrl(String url) {
        this.url = url;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getImageScalingOption() {
        return imageScalingOption;
    }

    public void setImageScalingOption(String imageScalingOption) {
        this.imageScalingOption = imageScalingOption;
    }
}
