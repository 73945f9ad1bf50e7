/*
 * Sends rider rating and direction requests through RiderApiService and wraps every response with
 * safeApiCall, so callers receive an ApiResult rather than exceptions. The two rating calls build
 * their endpoint from a template holding the {env} placeholder and environmentData before calling
 * the service.
 */
package com.app.ridertrackinglibrary.model.repository.rider

import com.app.ridertrackinglibrary.apiservice.RiderApiService
import com.app.ridertrackinglibrary.entity.EnvironmentData
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.response.DirectionsResponse
import com.app.ridertrackinglibrary.entity.response.GiveRiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.RiderRatingResponse
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult
import com.app.ridertrackinglibrary.model.apiresultwrapper.safeApiCall
import t.tc.mtm.shared.core.dialogs.EndpointBuilder
import t.tc.mtm.slky.cegcp.dialogs.RiderRepository

class RiderRepositoryImp(
    private val riderApiService: RiderApiService,
    private val environmentData: EnvironmentData
) : RiderRepository {

    override suspend fun giveRiderRating(request: GiveRiderRatingRequest): ApiResult<GiveRiderRatingResponse> {
        // EndpointBuilder fills the {env} placeholder from environmentData; the endpoint is
        // computed before the call is wrapped.
        val endpoint = EndpointBuilder.buildEndpoint(environmentData, "bs/{env}os/api/v1/order/driverRating")
        return safeApiCall {
            riderApiService.giveRiderRating(endpoint, request)
        }
    }

    override suspend fun getRiderRating(request: RiderRatingRequest): ApiResult<RiderRatingResponse> {
        val endpoint = EndpointBuilder.buildEndpoint(environmentData, "bs/{env}ds/api/v1/driver/metrics")

        return safeApiCall {
            riderApiService.getRiderRating(endpoint, request)
        }
    }

    /**
     * Unlike the rating calls, no template is resolved: endPoint reaches the service unchanged, so
     * the caller supplies the full address.
     */
    override suspend fun getDirections(endPoint : String): ApiResult<DirectionsResponse> {
        return safeApiCall {
            riderApiService.getDirections(endPoint)
        }
    }

}
