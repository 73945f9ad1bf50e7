/*
 * Backs the lucky draw screen. It submits the form through a LuckyDrawRequester and delivers each
 * result in a LiveData that is returned before the result arrives. The session manager passed to
 * the constructor is given to the cart-sync parent and returned by getDataManager.
 */
package com.sydevan.me.hardees.ui.home.luckydraw;

import t.tc.mtm.slky.cegcp.dialogs.DataManager;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.luckydraw.LuckyDrawPostRequest;
import com.torlevex.api.model.luckydraw.LuckyDrawPostResponse;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.CartSyncHelper;
import t.tc.mtm.slky.cegcp.dialogs.LuckyDrawRequester;
import androidx.lifecycle.MutableLiveData;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class LuckyDrawRepo extends CartSyncHelper {
    private SessionManager mDataManager;
    private LuckyDrawRequester luckyDrawADPRepo;

    public LuckyDrawRepo(SessionManager dataManager) {
        super(dataManager);
        mDataManager = dataManager;
        // The requester is built from the DataManager singleton, not from the session manager
        // passed in.
        luckyDrawADPRepo = new LuckyDrawRequester(DataManager.SingletonHolder.getInstance());
    }

    @Override
    public SessionManager getDataManager() {
        return mDataManager;
    }

    public MutableLiveData<Event<List<Medium>>> getLocationHomeWidget(String screenPath) {
        return new MutableLiveData<>();
    }

    public MutableLiveData<Result<LuckyDrawPostResponse>> postLuckyDrawForm(LuckyDrawPostRequest postRequest) {
        MutableLiveData<Result<LuckyDrawPostResponse>> liveData = new MutableLiveData<>();
        // setValue must run on the main thread, so the requester's callback is expected to be
        // delivered there.
        luckyDrawADPRepo.postLuckyDraw(postRequest, result -> {
            liveData.setValue(result);
        });
        // Each call returns a new LiveData, so a caller sees only the result of its own post.
        return liveData;
    }
}
