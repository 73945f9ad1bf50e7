/*
 * Creates FaqViewModel instances that share the repository passed in; other view model classes go
 * to the default no-argument creation.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory of the FAQ screens' FaqViewModel over the FAQ data source (DatumRepository).
 */
public class FaqRepository extends ViewModelProvider.NewInstanceFactory {

    private final DatumRepository repository;

    public FaqRepository(DatumRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also matches a supertype of FaqViewModel, so such a request gets a
        // FaqViewModel too.
        if (modelClass.isAssignableFrom(FaqViewModel.class)) {
            return (T) new FaqViewModel(repository);
        }
        return super.create(modelClass);
    }
}
