package t.tc.mtm.slky.cegcp.dialogs

import retrofit2.Response
import io.reactivex.Observable
import com.torlevex.api.model.ServerDateTime
import com.torlevex.api.model.base.BaseResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.homeresponse.HomeResponse

import io.reactivex.android.schedulers.AndroidSchedulers

class HomeRepository(adpDataManager: ServiceLocator) {

    var dataManager: ServiceLocator? = adpDataManager

    fun getServerTime(): Observable<Response<BaseResponse<ServerDateTime?>>> {
        // The `!!` throws NullPointerException if dataManager, repository, apiClient or
        // the server time call is null. On error, retry(3) resubscribes up to three more times.
        return dataManager?.repository?.apiClient?.getServerTime()
            ?.subscribeOn(RxSchedulers.io())
            ?.retry(3)!!
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getHomeData(
        brand: String,
        language: String,
        menuConfigId: String
    ): Observable<Result<HomeResponse?>?>? {
        // Returns null if any link in the chain is null. No schedulers or retry are applied here.
        return dataManager?.repository?.apiClient?.getHomeWidgetData(brand, language, menuConfigId)
    }

}
