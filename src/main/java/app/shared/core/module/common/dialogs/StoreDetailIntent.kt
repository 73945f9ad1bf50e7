package app.shared.core.module.common.dialogs

import android.content.Intent
import android.net.Uri
import com.torlevex.qr.ui.QRCodeReaderView

/**
 * Builds the result intent of a scanned store QR code, carrying the scanned text under
 * [QRCodeReaderView.EXTRA_SCAN_RESULT]. A store's code holds its pickupHome link: its query
 * parameters become extras of link type 14 (a store scan), which the home screen opens.
 */
object StoreDetailIntent {
    @JvmStatic
    fun create(scannedText: String?): Intent {
        val intent = Intent().putExtra(QRCodeReaderView.EXTRA_SCAN_RESULT, scannedText)
        val link = scannedText?.trim()?.let { Uri.parse(it) }
        if (link != null && link.isHierarchical && "pickupHome".equals(link.host, ignoreCase = true)) {
            intent.putExtra("linkType", 14)
            for (name in link.queryParameterNames) intent.putExtra(name, link.getQueryParameter(name))
        }
        return intent
    }
}
