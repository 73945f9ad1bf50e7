package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped state shared by cart and checkout: the category text of the last cart
 * validation (shown as the category hint on both screens).
 */
public class SharedViewModel extends ViewModel {
    private final MutableLiveData<String> categoryText = new MutableLiveData<>();

    public void setCategoryText(String text) {
        categoryText.setValue(text);
    }

    public void updateCategoryText(String text) {
        categoryText.setValue(text);
    }

    public LiveData<String> getCategoryText() {
        return categoryText;
    }
}
