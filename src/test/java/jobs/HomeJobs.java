package jobs;

import android.text.TextUtils;
import android.view.View;

import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.presentation.walk_through.ui.LoyaltyWalkThroughFragmentBottomSheet;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeAdapter;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Job 17 from the home screen: the loyalty widget of a user who is not a member yet. */
public class HomeJobs extends JobsBase {

    /** A non-member's tap on the home's loyalty widget opens the walkthrough, and its "become a member" joins at the loyalty backend. */
    @Test
    public void loyaltyWidgetWalkthroughJoins() {
        HardeesHomeActivity home = signIn();
        HardeesHomeFragment homeScreen = awaitScreen(home, HardeesHomeFragment.class);
        home.refreshLoyalty();
        await("loyalty session", () -> !TextUtils.isEmpty(LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getAccessToken()));
        ((HardeesHomeAdapter) homeScreen.homeAdapter).onActionClicked(); // what each of the widget's views does on a tap
        LoyaltyWalkThroughFragmentBottomSheet walkthrough = awaitAdded(home, LoyaltyWalkThroughFragmentBottomSheet.class);
        View sheet = await("walkthrough shown", () -> walkthrough.getDialog() != null && walkthrough.getDialog().isShowing()
                ? walkthrough.getDialog().getWindow().getDecorView() : null);
        check(sheet, R.id.cb_terms);
        click(sheet, R.id.tv_become_member);
        await("member at the loyalty backend", () -> {
            try {
                return new String(loyaltyPost("auth-service/v1/auth", "{\"phnNo\":\"" + phone + "\",\"cCode\":\"966\"}", null)
                        .getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"isLoyaltyMember\":true");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}
