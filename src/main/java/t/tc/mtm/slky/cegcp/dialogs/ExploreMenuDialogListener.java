/*
 * Handles the buttons of the dialog shown when a limited-time offer expires. The positive button
 * logs the popup CTA with the "oops" title and the stored expiry message. Then, if the fragment is
 * still attached to an activity, it opens that activity's menu. The negative button does nothing.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import com.sydevan.me.App;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.pelrolia.sdk.R;

public class ExploreMenuDialogListener implements CartDialogs.ConfirmListener {

    private final ProductDetailFragment fragment;
    private final String expiredOfferMessage;

    public ExploreMenuDialogListener(ProductDetailFragment productDetailFragment, String expiredOfferMessage) {
        this.fragment = productDetailFragment;
        this.expiredOfferMessage = expiredOfferMessage;
    }

    @Override
    public void onNegativeBtnClick() {

    }

    @Override
    public void onPositiveBtnClick() {
        AnalyticsLogger2.trackPopupSelectCta("Product Detail", "explore menu", ResourceProvider.Companion.getInstance(App.getAppContext()).getString(R.string.oops), this.expiredOfferMessage);
        // getActivity() returns null once the fragment is detached, so a late click only logs. The
        // host must be a HardeesHomeActivity for the cast to succeed.
        if (this.fragment.getActivity() != null) {
            ((HardeesHomeActivity) this.fragment.getActivity()).openMenu();
        }
    }
}
