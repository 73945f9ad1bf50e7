package app.common.core.shared.lib.dialogs

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.client.mobile.shared.common.dialogs.PaymentActionListener
import app.client.mobile.shared.common.dialogs.PaymentResultListener
import app.client.mobile.shared.common.dialogs.PaymentUiAction
import com.torlevex.webview.model.WebViewLoader
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2

/**
 * Loads the page of a [WebViewLoader] (URL and request headers) in a web view.
 *
 * Its host is the parent fragment, else the activity. A plain page tells a [LoaderListener] host
 * when to show and hide its loader and a [WebPageListener] host whether the page loaded. A payment
 * page (loader.isPayment) tells a [PaymentActionListener] host about each page the payment goes
 * through and a [PaymentResultListener] host the outcome once the success or failure URL is
 * reached.
 */
class WebViewFragment : Fragment() {

    private var webView: WebView? = null
    private var loader: WebViewLoader? = null
    private var resultDelivered = false
    private var mainPageFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loader = arguments?.getParcelable(KEY_LOADER)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        val view = WebView(inflater.context)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = PageClient()
        frame.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView = view
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = loader ?: return
        val url = page.url ?: return
        webView?.loadUrl(url, page.headers ?: HashMap())
    }

    override fun onDestroyView() {
        webView?.stopLoading()
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    /** Goes one page back in the web view; false when there is no earlier page. */
    fun goBack(): Boolean {
        val view = webView ?: return false
        if (!view.canGoBack()) return false
        view.goBack()
        return true
    }

    private inline fun <reified T> host(): T? = (parentFragment as? T) ?: (activity as? T)

    private fun isPayment(): Boolean = loader?.isPayment == true

    private fun matches(url: String?, target: String?): Boolean =
        !url.isNullOrEmpty() && !target.isNullOrEmpty() && url.startsWith(target)

    /**
     * A payment page ends once at the success or the failure URL; any other page of the payment is
     * reported as no action.
     */
    private fun onPaymentPage(url: String?) {
        if (resultDelivered) return
        val page = loader ?: return
        when {
            matches(url, page.successUrl) -> deliverResult(PaymentUiAction.successAction, true)
            matches(url, page.failureUrl) -> deliverResult(PaymentUiAction.errorAction, false)
            else -> host<PaymentActionListener>()?.onNoAction()
        }
    }

    private fun deliverResult(action: Int, success: Boolean) {
        resultDelivered = true
        host<PaymentActionListener>()?.handleResultAction(action)
        host<PaymentResultListener>()?.finishWithResult(success)
    }

    private fun onMainPageFailed() {
        mainPageFailed = true
        host<LoaderListener>()?.onLoaderStateChanged(LoaderState.hideLoader)
        host<WebPageListener>()?.onWebViewStatusChanged(false)
        if (isPayment() && !resultDelivered) {
            val action = if (NetworkUtils2.isNetworkAvailable()) PaymentUiAction.errorAction else PaymentUiAction.networkErrorAction
            host<PaymentActionListener>()?.handleResultAction(action)
        }
    }

    private inner class PageClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url?.toString()
            if (isPayment() && request.isForMainFrame && loader != null &&
                (matches(url, loader?.successUrl) || matches(url, loader?.failureUrl))) {
                // The outcome page itself is not shown: the host ends the payment.
                onPaymentPage(url)
                return true
            }
            return false
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            mainPageFailed = false
            host<LoaderListener>()?.onLoaderStateChanged(LoaderState.showLoader)
            if (isPayment()) onPaymentPage(url)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            host<LoaderListener>()?.onLoaderStateChanged(LoaderState.hideLoader)
            if (!mainPageFailed) host<WebPageListener>()?.onWebViewStatusChanged(true)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            if (request.isForMainFrame) onMainPageFailed()
        }
    }

    companion object {
        private const val KEY_LOADER = "web_view_loader"

        @JvmStatic
        fun newInstance(loader: WebViewLoader): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putParcelable(KEY_LOADER, loader)
            fragment.arguments = args
            return fragment
        }
    }
}
