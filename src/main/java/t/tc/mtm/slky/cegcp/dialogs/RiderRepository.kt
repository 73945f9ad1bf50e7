/*
 * Declares suspend calls for rating a rider, reading a rider's rating and fetching directions, so
 * callers must run them inside a coroutine; each returns its response type wrapped in ApiResult.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.response.DirectionsResponse
import com.app.ridertrackinglibrary.entity.response.GiveRiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.RiderRatingResponse
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult

/** Rider rating and directions calls of the rider-tracking module. */
interface RiderRepository {

    suspend fun giveRiderRating(request: GiveRiderRatingRequest): ApiResult<GiveRiderRatingResponse>

    suspend fun getRiderRating(request: RiderRatingRequest): ApiResult<RiderRatingResponse>

    /**
     * Directions are asked for by an endpoint string alone, with no request object.
     */
    suspend fun getDirections(endPoint: String): ApiResult<DirectionsResponse>
}
