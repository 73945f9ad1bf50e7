package com.torlevex.qr.model;

import java.util.HashMap;

/**
 * Error texts of the QR scanner from the config, keyed by error name.
 */
public class QRConfigErrors extends HashMap<String, String> {
}
