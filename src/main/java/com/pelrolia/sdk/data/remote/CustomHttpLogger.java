/*
 * Receives OkHttp logging lines and writes each one to Logcat at debug level under the "OkHttp"
 * tag, pretty-printing any line that is a JSON object.
 */
package com.pelrolia.sdk.data.remote;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import okhttp3.logging.HttpLoggingInterceptor;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public class CustomHttpLogger implements HttpLoggingInterceptor.Logger {

        private final String logName = "OkHttp";

        @Override
        public void log(String message) {

            // Only lines starting with "{" are parsed, so header lines and JSON arrays are logged
            // unchanged. A line that fails to parse, or whose reformatting runs out of memory, is
            // logged as raw text instead.
            if (!message.startsWith("{")) {
                Log.d(logName, message);
                return;
            }
            try {
                JsonParser parser = new JsonParser();
                Log.d(logName, new GsonBuilder().setPrettyPrinting().create().toJson(parser.parse(message)));
            } catch (JsonSyntaxException m) {
                Log.d(logName, message);
            } catch (OutOfMemoryError error) {
                Log.d(logName, message);
            }
        }
    }
