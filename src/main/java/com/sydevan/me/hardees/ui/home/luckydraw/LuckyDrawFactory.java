package com.sydevan.me.hardees.ui.home.luckydraw;

import androidx.lifecycle.x;

import com.sydevan.me.util.AppCommonUtils;

import t.tc.mtm.slky.cegcp.dialogs.CloseableViewModel;

public class LuckyDrawFactory extends x.d {
    private LuckyDrawRepo repo;

    public LuckyDrawFactory(LuckyDrawRepo repo) {
        this.repo = repo;
    }

    @Override
    public <T extends CloseableViewModel> T create(Class<T> modelClass) {
        // Matches when modelClass is LuckyDrawViewModel or a subclass of it.
        if (LuckyDrawViewModel.class.isAssignableFrom(modelClass)) {
            try {
                //noinspection unchecked
                return (T) new LuckyDrawViewModel(repo);
            } catch (Exception e) {
                // If construction fails, the exception is logged and creation falls through to the
                // default factory.
                AppCommonUtils.logException(e);
            }
        }
        return super.create(modelClass);
    }
}
