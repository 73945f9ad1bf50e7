/*
 * Wraps the app's onboarding and account API calls, each of which enqueues a Retrofit call through
 * the service locator's API client and hands the outcome to a ResultCallback or posts it to a
 * MutableLiveData. Login, country switch, OTP verification, social login and profile creation also
 * read the accessToken and refreshToken response headers and store them in the country preference
 * manager. Config results are additionally written to the local database together with the current
 * language. Calls are independent, and nothing is shared between them except the service locator
 * and the stored tokens.
 */
package com.torlevex.api.repo

import android.util.Log
import com.torlevex.api.model.base.BaseResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.config.ConfigModel
import com.torlevex.api.model.onboarding.OTPRequestModel
import com.torlevex.api.model.onboarding.OTPVerificationRequestModel
import com.torlevex.api.model.onboarding.OtpResponseData
import com.torlevex.api.model.onboarding.ProfileRequest
import com.torlevex.api.model.onboarding.SwitchCountryModel
import com.torlevex.api.model.onboarding.UserModel
import com.torlevex.preference.CountryPrefManager
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.MutableLiveData
import t.tc.mtm.slky.cegcp.dialogs.AccountDeleter
import t.tc.mtm.slky.cegcp.dialogs.ApiCallback
import retrofit2.Response
import t.tc.mtm.slky.cegcp.dialogs.AsyncRunner
import t.tc.mtm.slky.cegcp.dialogs.LanguageConfig
import t.tc.mtm.slky.cegcp.dialogs.ResultCallback
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers
import t.tc.mtm.slky.cegcp.dialogs.ServiceLocator
import retrofit2.Call

class OnBoardingADPRepo (AdpDataManager: ServiceLocator) {
    /**
     * Nullable, and every method reaches the client through safe calls: if this field, the
     * repository or the API client is null, no request is enqueued and the listener or LiveData
     * never receives any result, not even a failure.
     */
    private var adpDataManager: ServiceLocator? = AdpDataManager


    /**
     * Relays the token result unchanged; any success or failure mapping comes from ApiCallback.
     */
    fun fetchFirebaseToken(listener: ResultCallback<String>) {
        adpDataManager?.repository?.apiClient?.firebaseToken?.enqueue(
                object : ApiCallback<String>() {
                    override fun onResult(result: Result<String>) {
                        listener.onResult(result)
                    }
                })
    }


    /**
     * The signed-in user's profile. GET user/profile answers a list of profiles; the first one is
     * the user's. A successful answer without any profile is passed on as a failure.
     */
    fun fetchProfile(listener: ResultCallback<UserModel>) {
        adpDataManager?.repository?.apiClient?.getProfile()?.enqueue(
                object : ApiCallback<List<UserModel>>() {
                    override fun onResult(result: Result<List<UserModel>>) {
                        val profiles = result.data
                        if (result.isSuccessful && !profiles.isNullOrEmpty()) {
                            listener.onResult(Result(profiles[0]))
                        } else {
                            // Empty or missing lists and unsuccessful calls both land here, and
                            // statusCode, msg and failureResponse are copied over. For example, a
                            // successful answer with an empty list still reaches the caller as
                            // FAILURE, carrying that answer's status code.
                            listener.onResult(Result<UserModel>(null, result.statusCode, result.msg,
                                    result.failureResponse, Result.Status.FAILURE))
                        }
                    }
                })
    }

    fun loginAsGuest(listener: ResultCallback<UserModel>) {
        adpDataManager?.repository?.apiClient?.guestLogin()?.enqueue(
                object : ApiCallback<UserModel>() {
                    override fun onResult(result: Result<UserModel>) {
                        listener.onResult(result)
                    }
                    // Overrides the raw Retrofit response hook only to capture auth headers;
                    // super.onResponse runs first, so whatever it triggers happens before the new
                    // tokens are saved.
                    override fun onResponse(call: Call<BaseResponse<UserModel>>, response: Response<BaseResponse<UserModel>>) {
                        super.onResponse(call, response)
                        // Only HTTP-successful responses update tokens, so an error response never
                        // overwrites the stored pair.
                        if (response.isSuccessful) {
                            // OkHttp header lookup ignores case; a missing header leaves that
                            // stored token as it was, so the two tokens can be updated
                            // independently.
                            response.headers()["accessToken"]?.let {
                                adpDataManager?.countryPrefManager?.setAccessToken(it)
                            }
                            response.headers()["refreshToken"]?.let {
                                adpDataManager?.countryPrefManager?.setRefreshToken(it)
                            }
                        }
                    }
                })
    }

    /**
     * Fetches config and also persists a successful result locally before notifying the caller.
     */
    fun fetchConfig(listener: ResultCallback<ConfigModel>) {
        adpDataManager?.repository?.apiClient?.hitConfigAPI()?.enqueue(object : ApiCallback<ConfigModel>() {
            override fun onResult(result: Result<ConfigModel>) {
                // The insert is only scheduled here, on the scheduler subscribeOn is given, so the
                // listener may see the config before it is stored.
                insertDataIntoDb(result)
                listener.onResult(result)
            }
        })
    }

    /**
     * Only the server call is made; no stored token is cleared here.
     */
    fun logOut(listener: ResultCallback<Void>) {
        adpDataManager?.repository?.apiClient?.logUserOut()?.enqueue(
                object : ApiCallback<Void>() {
                    override fun onResult(result: Result<Void>) {
                        listener.onResult(result)
                    }
                })
    }


    /**
     * Results go to LiveData via postValue, which is safe from any thread but delivers only the
     * latest value if several arrive before the main thread runs.
     */
    fun sendOtp(otpRequest: OTPRequestModel, otpLiveData: MutableLiveData<Result<OtpResponseData>>) {
        adpDataManager?.repository?.apiClient?.sendOTP(otpRequest)?.enqueue(
                object : ApiCallback<OtpResponseData>() {
                    override fun onResult(result: Result<OtpResponseData>) {
                        otpLiveData.postValue(result)
                    }
                })
    }

    /**
     * Same flow as sendOtp against the country-aware OTP endpoint.
     */
    fun sendOtpWithCountry(addNumberRequest: OTPRequestModel, otpLiveData: MutableLiveData<Result<OtpResponseData>>) {
        adpDataManager?.repository?.apiClient?.sendOtpWithCountry(addNumberRequest)?.enqueue(
                object : ApiCallback<OtpResponseData>() {
                    override fun onResult(result: Result<OtpResponseData>) {
                        otpLiveData.postValue(result)
                    }
                })
    }

    /**
     * A successful switch replaces the stored access and refresh tokens with those in the response
     * headers.
     */
    fun switchCountry(switchCountryModel: SwitchCountryModel, listener: ResultCallback<UserModel>) {
        adpDataManager?.repository?.apiClient?.switchCountry(switchCountryModel)?.enqueue(
                object : ApiCallback<UserModel>() {
                    override fun onResult(result: Result<UserModel>) {
                        listener.onResult(result)
                    }
                    override fun onResponse(call: Call<BaseResponse<UserModel>>, response: Response<BaseResponse<UserModel>>) {
                        super.onResponse(call, response)
                        if (response.isSuccessful) {
                            response.headers()["accessToken"]?.let {
                                adpDataManager?.countryPrefManager?.setAccessToken(it)
                            }
                            response.headers()["refreshToken"]?.let {
                                adpDataManager?.countryPrefManager?.setRefreshToken(it)
                            }
                        }
                    }
                })
    }

    /**
     * LiveData variant of OTP verification; it stores tokens the same way as
     * verifyOtpWithListener.
     */
    fun verifyOtp(otpVerificationRequestModel: OTPVerificationRequestModel, otpLiveData: MutableLiveData<Result<UserModel>>) {
        adpDataManager?.repository?.apiClient?.verifyOtp(otpVerificationRequestModel)?.enqueue(
                object : ApiCallback<UserModel>() {
                    override fun onResult(result: Result<UserModel>) {
                        otpLiveData.postValue(result)
                    }
                    override fun onResponse(call: Call<BaseResponse<UserModel>>, response: Response<BaseResponse<UserModel>>) {
                        super.onResponse(call, response)
                        if (response.isSuccessful) {
                            response.headers()["accessToken"]?.let {
                                adpDataManager?.countryPrefManager?.setAccessToken(it)
                            }
                            response.headers()["refreshToken"]?.let {
                                adpDataManager?.countryPrefManager?.setRefreshToken(it)
                            }
                        }
                    }
                })
    }

    /** Same as verifyOtpWithListener (the name the checkout calls). */
    fun verifyOtpRequest(otpVerificationRequestModel: OTPVerificationRequestModel, listener: ResultCallback<UserModel>) =
        verifyOtpWithListener(otpVerificationRequestModel, listener)

    /**
     * Callback variant of verifyOtp, sending the same request and storing tokens the same way, but
     * delivering through the listener instead of LiveData.
     */
    fun verifyOtpWithListener(otpVerificationRequestModel: OTPVerificationRequestModel, listener: ResultCallback<UserModel>) {
        adpDataManager?.repository?.apiClient?.verifyOtp(otpVerificationRequestModel)?.enqueue(
                object : ApiCallback<UserModel>() {
                    override fun onResult(result: Result<UserModel>) {
                        listener.onResult(result)
                    }
                    override fun onResponse(call: Call<BaseResponse<UserModel>>, response: Response<BaseResponse<UserModel>>) {
                        super.onResponse(call, response)
                        if (response.isSuccessful) {
                            response.headers()["accessToken"]?.let {
                                adpDataManager?.countryPrefManager?.setAccessToken(it)
                            }
                            response.headers()["refreshToken"]?.let {
                                adpDataManager?.countryPrefManager?.setRefreshToken(it)
                            }
                        }
                    }
                })
    }

    /**
     * Social sign-in posts the user to LiveData and stores any tokens in the response headers.
     */
    fun socialLogin(socialLoginRequest: com.torlevex.sociallogin.model.SocialLoginRequest, userLiveData: MutableLiveData<Result<UserModel>>) {
        adpDataManager?.repository?.apiClient?.hitSocialLoginAPI(socialLoginRequest)?.enqueue(
                object : ApiCallback<UserModel>() {
                    override fun onResult(result: Result<UserModel>) {
                        userLiveData.postValue(result)
                    }
                    override fun onResponse(call: Call<BaseResponse<UserModel>>, response: Response<BaseResponse<UserModel>>) {
                        super.onResponse(call, response)
                        if (response.isSuccessful) {
                            response.headers()["accessToken"]?.let {
                                adpDataManager?.countryPrefManager?.setAccessToken(it)
                            }
                            response.headers()["refreshToken"]?.let {
                                adpDataManager?.countryPrefManager?.setRefreshToken(it)
                            }
                        }
                    }
                })
    }

    /**
     * Creating a profile can also return fresh tokens in headers, which are stored like those from
     * a login.
     */
    fun createProfile(profileRequest: ProfileRequest, createProfileLiveData: MutableLiveData<Result<UserModel>>) {
        adpDataManager?.repository?.apiClient?.hitCreateProfileAPI(profileRequest)?.enqueue(
                object : ApiCallback<UserModel>() {
                    override fun onResult(result: Result<UserModel>) {
                        createProfileLiveData.postValue(result)
                    }
                    override fun onResponse(call: Call<BaseResponse<UserModel>>, response: Response<BaseResponse<UserModel>>) {
                        super.onResponse(call, response)
                        if (response.isSuccessful) {
                            response.headers()["accessToken"]?.let {
                                adpDataManager?.countryPrefManager?.setAccessToken(it)
                            }
                            response.headers()["refreshToken"]?.let {
                                adpDataManager?.countryPrefManager?.setRefreshToken(it)
                            }
                        }
                    }
                })
    }

    /** Same request as createProfile (the name the profile screens call). */
    fun submitProfile(profileRequest: ProfileRequest, liveData: MutableLiveData<Result<UserModel>>) =
        createProfile(profileRequest, liveData)

    /** Deletes the signed-in account (DELETE user/account, as AccountDeleter sends it). */
    fun deleteAccount(listener: ResultCallback<Any?>) {
        // The possibly null service locator is passed through as is; the request and its result
        // handling belong to AccountDeleter.
        AccountDeleter(adpDataManager).deleteAccount(listener)
    }

    // Stores a successful config result in the local database off the main thread
    private fun insertDataIntoDb(result: Result<ConfigModel>?) {
        // Only successful results with data are stored, so a failed or empty config never
        // overwrites the saved one.
        if (result != null && result.isSuccessful && result.data != null) {
            // The returned disposable is not kept, so the insert is not cancelled when the caller
            // goes away.
            val disposable = AsyncRunner.fromAction {
                adpDataManager?.dbManager?.configDao?.insert(
                    LanguageConfig(
                        result.data!!,
                        CountryPrefManager.getInstance().getLanguage()!!
                    )
                )
            }
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { },
                    { throwable -> Log.d("Error", "insertDataIntoDb:Error ${throwable.message}")}
                )
        }
    }	
}
