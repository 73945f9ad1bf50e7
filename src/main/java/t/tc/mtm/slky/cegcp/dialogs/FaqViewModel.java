package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.Datum;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;

import java.util.List;

/**
 * FAQ screen state, shared (activity scope) by the category tabs and their pages: fetchFaqs loads
 * the FAQ categories (each Datum a category with its questions) and posts them once as an Event;
 * a failed fetch goes to the failure LiveData of the base view model.
 */
public class FaqViewModel extends CheckoutViewModel2 {

    private final DatumRepository repository;
    private final BooleanEmitter<Event<List<Datum>>> faqLiveData = new BooleanEmitter<>();

    public FaqViewModel(DatumRepository repository) {
        super(repository);
        this.repository = repository;
    }

    /** The last loaded FAQ list (pages read its current value when they are created). */
    public BooleanEmitter<Event<List<Datum>>> getFaqLiveData() {
        return faqLiveData;
    }

    public void fetchFaqs() {
        final BooleanEmitter<Result<List<Datum>>> source = repository.fetchDatums();
        faqLiveData.addSource(source, result -> {
            faqLiveData.removeSource(source);
            if (result.getStatus() == Result.Status.SUCCESS) {
                faqLiveData.setValue(new Event<>(result.getData()));
            } else {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }
}
