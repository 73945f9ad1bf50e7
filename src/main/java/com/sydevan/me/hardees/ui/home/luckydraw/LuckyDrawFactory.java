/*
 * Builds view models for ViewModelProvider. A LuckyDrawViewModel request gets a new instance
 * constructed with the stored repo. Any other class, or a LuckyDrawViewModel whose construction
 * threw and was logged, falls through to NewInstanceFactory's no-argument reflective creation.
 */
package com.sydevan.me.hardees.ui.home.luckydraw;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.util.AppCommonUtils;


public class LuckyDrawFactory extends ViewModelProvider.NewInstanceFactory {
    private LuckyDrawRepo repo;

    public LuckyDrawFactory(LuckyDrawRepo repo) {
        this.repo = repo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (LuckyDrawViewModel.class.isAssignableFrom(modelClass)) {
            try {
                //noinspection unchecked
                return (T) new LuckyDrawViewModel(repo);
            } catch (Exception e) {
                AppCommonUtils.logException(e);
            }
        }
        return super.create(modelClass);
    }
}
