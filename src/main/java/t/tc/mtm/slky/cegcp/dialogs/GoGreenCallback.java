/*
 * Posts each go-green config reply, including failures and null, unchanged into the LiveData that
 * fetchGoGreenConfig returned.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.base.Result;

public class GoGreenCallback implements ResultCallback<OptionalGoGreenConfig> {
    private final CartCheckoutViewModel viewModel;
    private final MutableLiveData<Result<OptionalGoGreenConfig>> liveData;

    public GoGreenCallback(CartCheckoutViewModel viewModel, MutableLiveData<Result<OptionalGoGreenConfig>> liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public void onResult(Result<OptionalGoGreenConfig> result) {
        // setValue requires the main thread, so the repo must deliver this callback there.
        liveData.setValue(result);
    }
}
