package app.shared.core.module.common.dialogs

import android.content.Intent
import com.torlevex.qr.ui.QRCodeReaderView

/**
 * Builds the result intent of a scanned store QR code, carrying the scanned text under
 * [QRCodeReaderView.EXTRA_SCAN_RESULT].
 */
object StoreDetailIntent {
    @JvmStatic
    fun create(scannedText: String?): Intent =
        Intent().putExtra(QRCodeReaderView.EXTRA_SCAN_RESULT, scannedText)
}
