package lib.app.core.common.shared.dialogs;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.profile.savedcards.AddNewCardViewHolder;
import com.sydevan.me.ui.home.profile.savedcards.GetNumberVerifiedViewHolder;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsItemViewHolder;
import com.torlevex.api.model.savedcards.SavedCard;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's saved cards. While the user's mobile number is not verified the list is a single
 * row asking to verify it; with a verified number it shows one row per card, or, with no cards, a
 * single empty row whose button asks to load the cards again.
 */
public class SavedCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SavedCardsItemViewHolder.CardActionListener {

    public interface AdapterListener extends SavedCardsItemViewHolder.CardActionListener {
        void onRetryClicked();

        void onPhoneNumberSubmitted();
    }

    private static final int TYPE_CARD = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_VERIFY_NUMBER = 2;

    public final AdapterListener listener;
    public final List<SavedCard> cards = new ArrayList<>();
    public boolean lightningPayEnabled;
    /** Set while a row binds, so the switch state set by binding is not taken for a user toggle. */
    private boolean binding;

    public SavedCardsAdapter(AdapterListener listener) {
        this.listener = listener;
    }

    public void submitList(List<SavedCard> savedCards) {
        cards.clear();
        if (savedCards != null) {
            cards.addAll(savedCards);
        }
        notifyDataSetChanged();
    }

    public void setLightningPayEnabled(boolean lightningPayEnabled) {
        this.lightningPayEnabled = lightningPayEnabled;
        notifyDataSetChanged();
    }

    /** Puts the card's switch back to the state its card data gives (the toggle was not applied). */
    public void revertLightningToggle(String token) {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getToken() != null && cards.get(i).getToken().equals(token)) {
                notifyItemChanged(i);
            }
        }
    }

    private boolean isNumberVerified() {
        return PrefManager.getInstance().getPhnVerified() == 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (!isNumberVerified()) {
            return TYPE_VERIFY_NUMBER;
        }
        return cards.isEmpty() ? TYPE_EMPTY : TYPE_CARD;
    }

    @Override
    public int getItemCount() {
        return !isNumberVerified() || cards.isEmpty() ? 1 : cards.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_VERIFY_NUMBER:
                return new GetNumberVerifiedViewHolder(inflater.inflate(R.layout.item_explore, parent, false), listener::onPhoneNumberSubmitted);
            case TYPE_EMPTY:
                return new AddNewCardViewHolder(inflater.inflate(R.layout.item_explore, parent, false), position -> listener.onRetryClicked());
            default:
                return new SavedCardsItemViewHolder(inflater.inflate(R.layout.item_save_card_checkout, parent, false), this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SavedCardsItemViewHolder) {
            binding = true;
            ((SavedCardsItemViewHolder) holder).bindCard(cards.get(position), lightningPayEnabled);
            binding = false;
        }
    }

    @Override
    public void onDeleteRequested(int position) {
        listener.onDeleteRequested(position);
    }

    @Override
    public void onLightningToggled(int value, String token) {
        if (!binding) {
            listener.onLightningToggled(value, token);
        }
    }

    @Override
    public void onDetailsClicked() {
        listener.onDetailsClicked();
    }
}
