package app.client.mobile.shared.common.dialogs;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout/app_inbox_view: the message list, the toolbar (clear-all title and close
 * image) and the empty state.
 */
public final class AppInboxViewBinding implements ViewBinding {

    /** The toolbar part: titleView clears the inbox, imageView closes it. */
    public static final class ToolbarBinding {
        public final View root;
        public final View titleView;
        public final View imageView;

        ToolbarBinding(View root) {
            this.root = root;
            this.titleView = root.findViewById(R.id.titleView);
            this.imageView = root.findViewById(R.id.imageView);
        }
    }

    /** The empty-state part shown when there are no messages. */
    public static final class EmptyStateBinding {
        public final View root;
        public final View emptyView;

        EmptyStateBinding(View root) {
            this.root = root;
            this.emptyView = root.findViewById(R.id.emptyView);
        }
    }

    private final View rootView;
    public final RecyclerView messageList;
    public final ToolbarBinding toolbarBinding;
    public final EmptyStateBinding emptyStateBinding;

    private AppInboxViewBinding(View rootView) {
        this.rootView = rootView;
        this.messageList = rootView.findViewById(R.id.messageList);
        this.toolbarBinding = new ToolbarBinding(rootView.findViewById(R.id.toolbarBinding));
        this.emptyStateBinding = new EmptyStateBinding(rootView.findViewById(R.id.emptyStateBinding));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout without a parent; the caller attaches the root. */
    public static AppInboxViewBinding inflate(LayoutInflater inflater) {
        return new AppInboxViewBinding(inflater.inflate(R.layout.app_inbox_view, null, false));
    }
}
