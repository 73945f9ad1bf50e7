/*
 * Binds the scan_qr layout. inflate builds the view tree and hands it to bind, which finds the
 * manual store button and the QR reader view by ID and keeps them as final fields. A layout
 * missing either view fails inside bind, with that ID's resource name, rather than later through a
 * null field.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qtr.hardeesburger.fastfood.R;
import com.torlevex.qr.ui.QRCodeReaderView;

/**
 * View binding of layout scan_qr.xml.
 */
public final class ScanQrBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View btnStoreManually;

    @NonNull
    public final QRCodeReaderView qrCodeReaderView;

    private ScanQrBinding(@NonNull View rootView, @NonNull View btnStoreManually, @NonNull QRCodeReaderView qrCodeReaderView) {
        this.rootView = rootView;
        this.btnStoreManually = btnStoreManually;
        this.qrCodeReaderView = qrCodeReaderView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ScanQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScanQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; parent only supplies layout parameters, so the
        // root is always the inflated layout.
        View root = inflater.inflate(R.layout.scan_qr, parent, false);
        if (attachToParent) {
            // This is reached only when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScanQrBinding bind(@NonNull View rootView) {
        // Holds the ID being searched, so after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.btnStoreManually;
            View btnStoreManually = ViewBindings.findChildViewById(rootView, id);
            if (btnStoreManually == null) {
                break missingId;
            }
            id = R.id.qrCodeReaderView;
            QRCodeReaderView qrCodeReaderView = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeReaderView == null) {
                break missingId;
            }
            return new ScanQrBinding(rootView, btnStoreManually, qrCodeReaderView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
