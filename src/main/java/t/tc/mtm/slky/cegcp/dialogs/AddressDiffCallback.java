package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.torlevex.api.db.entity.address.Address;

import java.util.Objects;

/** Saved addresses are the same row when their ids match, and unchanged when they are equal. */
public class AddressDiffCallback extends DiffUtil.ItemCallback<Address> {

    @Override
    public boolean areItemsTheSame(@NonNull Address oldItem, @NonNull Address newItem) {
        return Objects.equals(oldItem.getEntityId(), newItem.getEntityId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull Address oldItem, @NonNull Address newItem) {
        return oldItem.equals(newItem);
    }
}
