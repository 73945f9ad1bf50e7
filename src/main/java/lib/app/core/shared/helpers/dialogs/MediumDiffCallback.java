package lib.app.core.shared.helpers.dialogs;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.torlevex.api.model.homeresponse.Medium;

import java.util.Objects;

/**
 * Row identity for the home slider banners: a row is the same banner when its sequence (its slot
 * in the slider) and media URL match, and unchanged when Medium.equals holds (media, video, add-on
 * media and ribbon: what the row shows).
 */
public class MediumDiffCallback extends DiffUtil.ItemCallback<Medium> {

    @Override
    public boolean areItemsTheSame(@NonNull Medium oldItem, @NonNull Medium newItem) {
        return oldItem.getSequence() == newItem.getSequence()
                && Objects.equals(oldItem.getMediaUrl(), newItem.getMediaUrl());
    }

    @Override
    public boolean areContentsTheSame(@NonNull Medium oldItem, @NonNull Medium newItem) {
        return oldItem.equals(newItem);
    }
}
