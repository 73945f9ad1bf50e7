/*
 * Exposes the lucky draw form post and a location widget feed to the screen. Each call takes a
 * fresh LiveData from the repo and keeps the latest one in a field. The same repo is also handed
 * to the parent checkout view model.
 */
package com.sydevan.me.hardees.ui.home.luckydraw;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.luckydraw.LuckyDrawPostRequest;
import com.torlevex.api.model.luckydraw.LuckyDrawPostResponse;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.BooleanEmitter;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel2;
import androidx.lifecycle.MutableLiveData;

public class LuckyDrawViewModel extends CheckoutViewModel2 {
    private LuckyDrawRepo repo;
    private BooleanEmitter<Result<LuckyDrawPostResponse>> getLuckyDrawResponse = new BooleanEmitter<>();
    private MutableLiveData<String> postLuckyDrawSuccess = new MutableLiveData<>();
    private MutableLiveData<Event<List<Medium>>> locationHomeWidget = new MutableLiveData<>();
    private MutableLiveData<Result<LuckyDrawPostResponse>> mutableLiveData;

    public LuckyDrawViewModel(LuckyDrawRepo repo) {
        super(repo);
        this.repo = repo;
    }

    public MutableLiveData<Event<List<Medium>>> getLocationHomeWidget(String screenPath) {
        // Each call replaces the held LiveData, so observers of an earlier return do not see
        // values set on later ones.
        locationHomeWidget = repo.getLocationHomeWidget(screenPath);
        return locationHomeWidget;
    }

    public MutableLiveData<String> getPostLuckyDrawSuccess() {
        return postLuckyDrawSuccess;
    }

    public MutableLiveData<Result<LuckyDrawPostResponse>> postLuckyDrawForm(LuckyDrawPostRequest postRequest) {
        // The holder of the previous post is detached before it is replaced (null on the first
        // call, which removes nothing).
        getLuckyDrawResponse.removeSource(mutableLiveData);
        // The new post's LiveData is kept so that the next call can detach it from
        // getLuckyDrawResponse.
        mutableLiveData = repo.postLuckyDrawForm(postRequest);
        return mutableLiveData;
    }
}
