package app.core.common.support.shared.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.ui.home.viewholders.ContactLessItemViewHolder;
import com.sydevan.me.ui.home.viewholders.ContactLessViewHolder;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of the contactless widget's media. The tapped entry becomes the highlighted one
 * and its call-to-action link is handed to the widget's listener (home opens it).
 */
public class ContactLessAdapter extends RecyclerView.Adapter<ContactLessItemViewHolder>
        implements ContactLessItemViewHolder.ItemClickListener {

    private final ContactLessViewHolder.ItemListener listener;
    private final List<Medium> mediaList = new ArrayList<>();
    /** One-based position of the highlighted entry, as ContactLessItemViewHolder.bindItem reads it (0 = none). */
    private int selectedPos = 1;

    public ContactLessAdapter(ContactLessViewHolder.ItemListener listener) {
        this.listener = listener;
    }

    /** Replaces the shown media; a null list shows nothing. The first entry starts highlighted. */
    public void setMediaList(List<Medium> media) {
        mediaList.clear();
        if (media != null) {
            mediaList.addAll(media);
        }
        selectedPos = 1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContactLessItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_less, parent, false);
        return new ContactLessItemViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactLessItemViewHolder holder, int position) {
        holder.bindItem(mediaList.get(position), selectedPos);
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onItemClicked(int pos) {
        if (pos == RecyclerView.NO_POSITION || pos >= mediaList.size()) {
            return;
        }
        selectedPos = pos + 1;
        notifyDataSetChanged();
        Medium medium = mediaList.get(pos);
        if (listener != null && medium != null && medium.getAction() != null) {
            listener.onItemClick(medium.getAction().getLink());
        }
    }
}
