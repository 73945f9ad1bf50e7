package com.sydevan.me.hardees.ui.home.luckydraw;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.luckydraw.LuckyDrawPostRequest;
import com.torlevex.api.model.luckydraw.LuckyDrawPostResponse;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.BooleanEmitter;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel2;
import app.core.common.base.shared.dialogs.ObservableData;

public class LuckyDrawViewModel extends CheckoutViewModel2 {
    private LuckyDrawRepo repo;
    private BooleanEmitter<Result<LuckyDrawPostResponse>> getLuckyDrawResponse = new BooleanEmitter<>();
    private ObservableData<String> postLuckyDrawSuccess = new ObservableData<>();
    private ObservableData<Event<List<Medium>>> locationHomeWidget = new ObservableData<>();
    private ObservableData<Result<LuckyDrawPostResponse>> mutableLiveData;

    public LuckyDrawViewModel(LuckyDrawRepo repo) {
        super(repo);
        this.repo = repo;
    }

    public ObservableData<Event<List<Medium>>> getLocationHomeWidget(String screenPath) {
        // The stored holder is replaced on every call. Holders returned by earlier calls are not
        // updated afterwards.
        locationHomeWidget = repo.getLocationHomeWidget(screenPath);
        return locationHomeWidget;
    }

    public ObservableData<String> getPostLuckyDrawSuccess() {
        return postLuckyDrawSuccess;
    }

    public ObservableData<Result<LuckyDrawPostResponse>> postLuckyDrawForm(LuckyDrawPostRequest postRequest) {
        // Emits the holder from the previous post before it is replaced. On the first call this is
        // null.
        getLuckyDrawResponse.emit(mutableLiveData);
        // Callers still observing the holder from an earlier post also receive that post's result.
        mutableLiveData = repo.postLuckyDrawForm(postRequest);
        return mutableLiveData;
    }
}
