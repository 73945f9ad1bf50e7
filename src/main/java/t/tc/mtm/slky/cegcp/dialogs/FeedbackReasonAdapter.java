package t.tc.mtm.slky.cegcp.dialogs;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Drop-down of the feedback reasons (order status, track order and feedback screens): each reason
 * is shown in the given text view of the given row layout, in the closed spinner and in its list.
 */
public class FeedbackReasonAdapter extends ArrayAdapter<String> {

    public FeedbackReasonAdapter(@NonNull Context context, int rowLayoutId, int textViewId, @NonNull List<String> reasons) {
        super(context, rowLayoutId, textViewId, reasons);
        setDropDownViewResource(rowLayoutId);
    }
}
