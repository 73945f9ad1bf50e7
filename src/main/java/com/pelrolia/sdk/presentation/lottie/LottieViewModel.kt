package com.pelrolia.sdk.presentation.lottie

import android.content.Context
import androidx.lifecycle.ViewModel
import com.pelrolia.sdk.domain.use_case.lottie.LottieUseCase

/**
 * Downloads a lottie animation once and caches it for the loyalty banners and popups.
 */
class LottieViewModel internal constructor(private val useCase: LottieUseCase) : ViewModel() {
    fun callLottieApi(url: String, context: Context) = useCase.callLottieApi(url, context)
}
