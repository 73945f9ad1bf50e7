/*
 * Wraps an asynchronous datum fetch in an observable emitter. fetchDatums starts a
 * DatumFetchUseCase against the session's API and returns the emitter at once, before any result
 * arrives.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.Datum;
import com.torlevex.api.model.base.Result;

import java.util.List;

public class DatumRepository extends CartSyncHelper {

    public SessionManager dataSource;

    public DatumRepository(SessionManager sessionManager) {
        super(sessionManager);
        dataSource = sessionManager;
    }

    public BooleanEmitter<Result<List<Datum>>> fetchDatums() {
        BooleanEmitter booleanEmitter = new BooleanEmitter<>();
        DatumFetchUseCase fetchUseCase = new DatumFetchUseCase(dataSource.getApi());
        fetchUseCase.execute(new ResultCallback<List<Datum>>() {
            @Override
            public void onResult(Result<List<Datum>> result) {
                // Null results are dropped, so observers receive nothing instead of a null value.
                if (result != null) {
                    booleanEmitter.postValue(result);
                }
            }
        });
        return booleanEmitter;
    }
}
