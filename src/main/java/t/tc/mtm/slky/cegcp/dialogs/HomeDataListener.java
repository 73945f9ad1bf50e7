package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.homeresponse.Medium;

/**
 * Taps on the home banner slider: images and gifs, or videos.
 */
public interface HomeDataListener {
    void onImageBannerClicked(Medium medium);

    void onVideoBannerClicked(Medium medium);
}
