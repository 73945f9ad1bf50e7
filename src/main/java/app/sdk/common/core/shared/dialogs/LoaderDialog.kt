package app.sdk.common.core.shared.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/**
 * A full-window, transparent dialog that loops the Lottie animation from the given asset file.
 * It is created hidden; the caller shows and dismisses it.
 */
fun createLoaderDialog(
    context: Context,
    isCancelable: Boolean,
    lottieAnimationFileName: String,
): Dialog {
    val animationView = LottieAnimationView(context).apply {
        setAnimation(lottieAnimationFileName)
        repeatCount = LottieDrawable.INFINITE
        playAnimation()
    }
    return Dialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(animationView)
        setCancelable(isCancelable)
        setCanceledOnTouchOutside(isCancelable)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
