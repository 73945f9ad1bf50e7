package com.torlevex.qr.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlevex.qr.model.QRConfigErrors;

import java.util.Map;

/**
 * Store QR scanner panel of the order-mode screens. Each screen registers its listener with a mode
 * (1 carhop, 2 dine-in, 3 drive-thru, 4 pickup or map). This build has no camera preview: the panel
 * shows the scan hint and the store errors, takes scan results from a scanner app
 * (onActivityResult, "SCAN_RESULT" extra) or from onScanResult, and hands each code to the
 * listener.
 */
public class QRCodeReaderView extends FrameLayout {

    /** Extra under which a scanner app returns the code text. */
    public static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

    private static final String ERROR_INVALID_STORE = "INVALID_STORE";
    private static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    /** Answer buttons of a dialog the scanner asks its screen to show. */
    public interface ButtonListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

    public interface AlertButtonListener extends ButtonListener {
    }

    public interface AlertListener extends AlertButtonListener {
    }

    public interface AlertCallback extends AlertButtonListener {
    }

    public interface DialogListener extends AlertButtonListener {
    }

    public interface DialogCallback extends AlertButtonListener {
    }

    /**
     * Drive-thru scanner events. A screen overrides the events it handles.
     */
    public interface ScanCallback {
        default void onQrScanned(String text, String scannedLang, String countryCodeByName, String formattedCode) {
        }

        default void onQrAlert(String title, String msg, String positiveText, String negativeText, AlertListener listener) {
        }

        default void onScanCancelled() {
        }

        default void onCameraPermissionResult(boolean permanentlyDenied) {
        }

        default void onPermissionRequested(int requestCode) {
        }

        default void onStartActivityForResult(int requestCode, Intent intent) {
        }
    }

    /**
     * Carhop, pickup and map scanner events. A screen overrides the events it handles.
     */
    public interface ScanListener {
        default void onScanClosed() {
        }

        default void onScanSuccess(String msg) {
        }

        default void onQrCodeRead(String qrMobile, String storeId, String countryCode, String brand) {
        }

        default void showScanAlert(String countryCode, String brand, String serviceName, String message, AlertCallback callback) {
        }

        default void startIntentForResult(int requestCode, Intent intent) {
        }

        default void onCameraPermissionRequired(boolean permanentlyDenied) {
        }

        default void onQrScanned(String barcode, String selfServeName, String selfServeId, String triPartyId) {
        }

        default void showQrDialog(String title, String message, String yesBtn, String noBtn, DialogListener listener) {
        }

        default void onScannerOpened() {
        }

        default void onScannerClosed() {
        }

        default void onStoreCodeScanned(String value) {
        }

        default void showMessage(String title, String message) {
        }

        default void onCodeScanned(String text) {
        }

        default void onShowQrAlert(String message, String storeId, String storeName, String storeAddress, AlertCallback callback) {
        }

        default void onQrCodeScanned(String currency, String countryCode, String mobileNumber, String customerId) {
        }

        default void onCameraPermissionResult(boolean shouldShowRationale) {
        }

        default void onPermissionRequested(int requestCode) {
        }

        default void stopQrScanner() {
        }

        default void startChooser(int requestCode, Intent chooserIntent) {
        }

        /** Is the scanned country code one of the app's saved countries? Answer through the listener. */
        default void validateSavedCountry(String countryCode, CompletionListener listener) {
        }

        /** Is the scanned country code supported by this brand's app? Answer through the listener. */
        default void validateSupportedCountry(String countryCode, CompletionListener listener) {
        }

        /** The user left scanning to pick the store from the list. */
        default void onManualSelectionRequested() {
        }
    }

    /** The host's answer to a validateSavedCountry / validateSupportedCountry question. */
    public interface CompletionListener {
        void onResult(boolean result);
    }

    /**
     * Dine-in scanner events. A screen overrides the events it handles.
     */
    public interface QrScanListener {
        default void onStoreQrResult(String result) {
        }

        default void onScannerReady() {
        }

        default void launchActivityForResult(int requestCode, Intent intent) {
        }

        default void onCameraPermissionRequired(boolean shouldShowAppSettings) {
        }

        default void showConfirmationDialog(String title, String message, String positiveText, String negativeText, DialogCallback listener) {
        }

        default void onQrCodeScanned(String latitude, String longitude, String qrCode, String responseJson) {
        }

        default void showMessage(String title, String message) {
        }

        default void validateSavedCountry(String countryCode, CompletionListener listener) {
        }

        default void validateSupportedCountry(String countryCode, CompletionListener listener) {
        }

        default void onManualSelectionRequested() {
        }
    }

    private final TextView messageView;
    private ScanCallback scanCallback;
    private ScanListener scanListener;
    private QrScanListener qrScanListener;
    private int mode;
    private boolean scanning;
    private boolean permissionPermanentlyDenied;
    private Object appConfigParams;
    private String configText;
    private String qrConfig;
    private QRConfigErrors configErrors;

    public QRCodeReaderView(Context context) {
        this(context, null);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    // ------------------------------------------------------------------ listeners

    /** A callback that also takes the carhop/pickup events (the drive-thru screen's onStoreCodeScanned) is registered for them too. */
    public void bindCallback(ScanCallback callback, int mode) {
        this.scanCallback = callback;
        if (callback instanceof ScanListener) this.scanListener = (ScanListener) callback;
        this.mode = mode;
    }

    public void setScanListener(ScanListener listener, int mode) {
        this.scanListener = listener;
        this.mode = mode;
    }

    public void setListener(ScanListener listener, int mode) {
        setScanListener(listener, mode);
    }

    public void setResultListener(ScanListener listener, int mode) {
        setScanListener(listener, mode);
    }

    public void attachListener(QrScanListener listener, int mode) {
        this.qrScanListener = listener;
        this.mode = mode;
    }

    // ------------------------------------------------------------------ scanner state

    public void initScanner(Activity activity, boolean permissionBlocked, Map<String, Object> params) {
        start(permissionBlocked, params);
    }

    public void startScanner(Activity activity, boolean permissionDenied, Map<String, Object> params) {
        start(permissionDenied, params);
    }

    public void setupScanner(Activity activity, boolean permissionDenied, Object params) {
        start(permissionDenied, params);
    }

    public void startCamera(Activity activity, boolean permissionBlocked, Map<String, Object> params) {
        start(permissionBlocked, params);
    }

    public void resumeScanner(Activity activity, boolean permissionBlocked, Map<String, Object> params) {
        start(permissionBlocked, params);
    }

    /** Starts scanning with the last settings given. */
    public void startCamera(Activity activity) {
        start(permissionPermanentlyDenied, appConfigParams);
    }

    public void initCamera(Activity activity) {
        startCamera(activity);
    }

    public void startScanning(Activity activity) {
        startCamera(activity);
    }

    public void showScanner(Activity activity) {
        setVisibility(VISIBLE);
        startCamera(activity);
    }

    public void stopScanning() {
        scanning = false;
    }

    public void pauseScanner() {
        scanning = false;
    }

    public void stopCamera() {
        scanning = false;
    }

    public void stopScanner() {
        scanning = false;
        if (scanListener != null) {
            scanListener.onScannerClosed();
        }
    }

    public void closeCamera() {
        stopScanner();
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isPermissionPermanentlyDenied() {
        return permissionPermanentlyDenied;
    }

    /** Drops the listeners; the panel does nothing more until a listener is registered again. */
    public void release() {
        scanning = false;
        scanCallback = null;
        scanListener = null;
        qrScanListener = null;
    }

    private void start(boolean permissionDenied, Object params) {
        permissionPermanentlyDenied = permissionDenied;
        appConfigParams = params;
        if (permissionDenied) {
            scanning = false;
            if (scanCallback != null) {
                scanCallback.onCameraPermissionResult(true);
            }
            if (scanListener != null) {
                scanListener.onCameraPermissionRequired(true);
                if (scanListener != scanCallback) {
                    scanListener.onCameraPermissionResult(true);
                }
            }
            if (qrScanListener != null) {
                qrScanListener.onCameraPermissionRequired(true);
            }
            return;
        }
        scanning = true;
        if (scanListener != null) {
            scanListener.onScannerOpened();
        }
        if (qrScanListener != null) {
            qrScanListener.onScannerReady();
        }
    }

    // ------------------------------------------------------------------ results

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_SCAN_RESULT)) {
            onScanResult(data.getStringExtra(EXTRA_SCAN_RESULT));
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /** Hands a scanned code to the registered listener. Blank codes are ignored. */
    public void onScanResult(String code) {
        if (code == null || code.trim().isEmpty()) {
            return;
        }
        if (scanCallback != null) {
            scanCallback.onQrScanned(code, null, null, code.trim());
        }
        if (scanListener != null) {
            scanListener.onScanSuccess(code);
            scanListener.onStoreCodeScanned(code);
            scanListener.onCodeScanned(code);
        }
        if (qrScanListener != null) {
            qrScanListener.onStoreQrResult(code);
        }
    }

    /** A code read for the dine-in screen is handed on like a scan. */
    public void setQrConfig(String qrConfig) {
        this.qrConfig = qrConfig;
        onScanResult(qrConfig);
    }

    public String getQrConfig() {
        return qrConfig;
    }

    // ------------------------------------------------------------------ texts and errors

    public void setConfigText(String text) {
        this.configText = text;
        messageView.setText(text);
    }

    public void setScanHint(String hint) {
        setConfigText(hint);
    }

    public String getConfigText() {
        return configText;
    }

    public void setConfigErrors(QRConfigErrors errors) {
        this.configErrors = errors;
    }

    public void setQrConfigErrors(QRConfigErrors errors) {
        setConfigErrors(errors);
    }

    /** Shows that the scanned code names no store; the text comes from the config errors when given. */
    public void showInvalidStore(String name) {
        showError(ERROR_INVALID_STORE, name);
    }

    public void showInvalidStoreError(String name) {
        showInvalidStore(name);
    }

    public void showErrorMessage(String message) {
        showInvalidStore(message);
    }

    /**
     * Shows that the store does not offer the chosen service. The four flags say which services the
     * store has (carhop, drive-thru, dine-in, pickup).
     */
    public void showStoreServices(int carhop, int driveThru, int dineIn, int pickup, String serviceName,
                                  String country, String brand) {
        showError(ERROR_SERVICE_NOT_AVAILABLE, serviceName);
    }

    public void showInvalidStoreError(int carhop, int driveThru, int dineIn, int pickup, String serviceName,
                                      String country, String brand) {
        showStoreServices(carhop, driveThru, dineIn, pickup, serviceName, country, brand);
    }

    public void showStoreServiceError(int carhop, int driveThru, int dineIn, int pickup, String serviceName,
                                      String country, String brand) {
        showStoreServices(carhop, driveThru, dineIn, pickup, serviceName, country, brand);
    }

    public void showUnsupportedStore(int carhop, int driveThru, int dineIn, int pickup, String serviceName,
                                     String country, String brand) {
        showStoreServices(carhop, driveThru, dineIn, pickup, serviceName, country, brand);
    }

    private void showError(String key, String detail) {
        String text = configErrors != null ? configErrors.get(key) : null;
        if (text == null || text.isEmpty()) {
            text = detail;
        } else if (detail != null && !detail.isEmpty()) {
            text = text + " " + detail;
        }
        messageView.setText(text);
    }
}
