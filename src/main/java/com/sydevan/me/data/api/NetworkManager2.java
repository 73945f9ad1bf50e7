/*
 * Builds and holds the app's Retrofit clients behind a lazily created singleton. Field
 * initializers run in declaration order: the OkHttp builders come first, then the main and maps
 * ApiClients. Both ApiClients use the auth builder, so they share its token authenticator and
 * header interceptor. The blob, simple, image and home-image clients stay null until their init*
 * method is called with a base URL, and the image ETag checks return null until then. The auth
 * interceptor stamps each request with the bearer token and device and locale headers, and raises
 * a "retrycount" header that AccessTokenAuthenticator reads to cap token-refresh retries.
 */
package com.sydevan.me.data.api;

import android.os.Build;
import android.text.TextUtils;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.listener.ApiClient;
import com.torlevex.api.model.base.BaseResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import t.tc.mtm.slky.cegcp.dialogs.DeviceInfo;
import com.google.gson.GsonBuilder;
import retrofit2.converter.gson.GsonConverterFactory;
import com.google.gson.JsonObject;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class NetworkManager2 {

    public final String defaultBaseUrl = "https://api.example/";
    /**
     * Set by the first getInstance call and cleared by resetInstance. The next getInstance then
     * rebuilds every client, reading the base URL from PrefManager again.
     */
    public static NetworkManager2 instance;
    public final OkHttpClient.Builder blobClientBuilder = createClientBuilder();
    public final OkHttpClient.Builder imageClientBuilder = createImageClientBuilder();
    public final OkHttpClient.Builder homeImageClientBuilder = createHomeImageClientBuilder();
    /**
     * Must be declared before apiClient and mapsApiClient, whose initializers build clients from
     * it; moving it below them would make them dereference a null builder.
     */
    public final OkHttpClient.Builder authClientBuilder = createAuthClientBuilder();
    /**
     * Built once, using the base URL stored in PrefManager at construction time; a later base URL
     * change takes effect only after resetInstance.
     */
    public final ApiClient apiClient = createMainApiClient();
    /**
     * Shares the auth client, so maps calls also carry the bearer token and device headers.
     */
    public final ApiClient mapsApiClient = createMapsApiClient();
    public ImageApiClient imageApiClient;
    public HomeImageApiClient homeImageApiClient;
    /**
     * Both ApiClient initializers assign this field, so it ends up holding the maps builder.
     */
    public Retrofit.Builder retrofitBuilder;
    public BlobApiClient blobApiClient;
    public SimpleApiClient simpleApiClient;

    public NetworkManager2() {
    }

    public static synchronized NetworkManager2 getInstance() {
        if (instance == null) {
            instance = new NetworkManager2();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * AccessTokenAuthenticator calls this through its TokenRefresher method reference. The request
     * goes through the auth client, whose interceptor sends the refresh token when the path
     * contains "refresh-token".
     */
    public Call<BaseResponse<Void>> refreshToken() {
        return apiClient.refreshToken();
    }

    public Call<Void> checkEtag(int uriIdentifier, String fileName, String eTag, String lastModified) {
        // 0 selects the home-image client and 1 the image client. Any other value returns null,
        // and so does either choice before its init* call.
        if (uriIdentifier == 0)
            return checkHomeImageEtag(fileName, eTag, lastModified);
        else if (uriIdentifier == 1)
            return checkImageEtag(fileName, eTag, lastModified);
        else return null;
    }

    public Call<Void> checkHomeImageEtag(String fileName, String eTag, String lastModified) {
        if (homeImageApiClient != null)
            return homeImageApiClient.checkImageEtag(fileName, eTag, lastModified);
        return null;
    }

    public Call<Void> checkImageEtag(String fileName, String eTag, String lastModified) {
        if (imageApiClient != null)
            return imageApiClient.checkImageEtag(fileName, eTag, lastModified);
        return null;
    }

    public Call<JsonObject> fetchLottieJson() {
        return blobApiClient.getLottieJson(PrefManager.getInstance().getFullImageBaseUrl() + PrefManager.getInstance().getLottieFileName());
    }

    public synchronized void initBlobApiClient(String baseUrl) {
        // Each call builds a new Retrofit instance with a fresh OkHttpClient from
        // blobClientBuilder and replaces the previous client.
        this.blobApiClient = createBlobApiClient(baseUrl);
    }

    public void initSimpleApiClient(String baseUrl) {
        // Uses the same OkHttp settings as the blob client but has no RxJava call adapter.
        this.simpleApiClient = createSimpleApiClient(baseUrl);
    }

    public void initHomeImageApiClient(String baseUrl) {
        this.homeImageApiClient = createHomeImageApiClient(baseUrl);
    }

    public void initImageApiClient(String baseUrl) {
        this.imageApiClient = createImageApiClient(baseUrl);
    }

    public BlobApiClient getBlobApiClient() {
        return blobApiClient;
    }

    /**
     * Creates the interceptor that adds the auth and device headers to each request.
     */
    public final Interceptor createAuthInterceptor() {
        return this::interceptRequest;
    }

    public final Response interceptRequest(Interceptor.Chain chain) throws IOException {
        Request sourceRequest = chain.request();
        // Starts from a copy with retrycount raised by one, so each pass through this interceptor,
        // including retries built by the authenticator, adds one.
        Request.Builder srB = withRetryCount(sourceRequest);
        // Tokens are read from PrefManager at send time, so a token just saved by the
        // authenticator is used on its retry.
        if (sourceRequest.url().url().getPath().contains("refresh-token")) {
            srB.header("Authorization", "Bearer " + PrefManager.getInstance().getRefreshToken());
        } else {
            srB.header("Authorization", "Bearer " + PrefManager.getInstance().getAccessToken());
        }
        srB.header("Content-Type", "application/x-www-form-urlencoded");
        // Falls back to "En" when no country key is stored.
        srB.header("language", PrefManager.getInstance().getCountryKey() == null ? "En" : PrefManager.getInstance().getCountryKey());
        srB.header("appversion", "10.2.4");
        srB.header("devicemodel", DeviceInfo.getDeviceName());
        srB.header("devicetype", "ANDROID");
        srB.header("osversion", String.valueOf(Build.VERSION.SDK_INT));
        // A null selected country makes toUpperCase throw NullPointerException, and the request
        // fails with it.
        srB.header("country", PrefManager.getInstance().getSelectedCountry().toUpperCase());
        srB.header("deviceid", DeviceInfo.getAndroidId(App.getContext()));
        srB.header("brand", "HRD");
        srB.header("timezone", DeviceInfo.getTimeZoneId());
        srB.header("channel", "hrdapp");
        srB.header("appbundle", "com.example.app");
        String trueCountrycode = "QAT".toUpperCase();
        srB.header("truecountry", trueCountrycode);
        // Interceptors run in the order they were added, so the logging interceptor added after
        // this one sees the final headers.
        Response proceed = chain.proceed(srB.build());
        return proceed;
    }

    // Copies the request and increments its retry counter header.
    public final Request.Builder withRetryCount(Request request) {
        // Worked example: the first send has no header, so it gets 1. A 401 reaches
        // AccessTokenAuthenticator with 1, which retries with 2, and this interceptor raises that
        // to 3. A second 401 reads 3, which is at least 2, so the retries stop after one refresh.
        int retryCount = 1 + (TextUtils.isEmpty(request.header("retrycount")) ? 0 : Integer.parseInt(request.header("retrycount")));
        // Keeps the original method and body while the headers are changed.
        return request.newBuilder()
                .method(request.method(), request.body())
                .header("retrycount", String.valueOf(retryCount));
    }

    public final OkHttpClient.Builder createImageClientBuilder() {
        // The image, home-image and blob builders share the same settings: a 5 s connect timeout,
        // 30 s read and write timeouts, the logging interceptor, and no auth headers or
        // authenticator.
        return new OkHttpClient.Builder()
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS);
    }

    public final OkHttpClient.Builder createHomeImageClientBuilder() {
        return new OkHttpClient.Builder()
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS);
    }

    public final OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder()
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS);
    }

    /**
     * Creates the client builder with the token-refreshing AccessTokenAuthenticator,
     * the header interceptor and the logging interceptor.
     */
    public final OkHttpClient.Builder createAuthClientBuilder() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // The refresher is a method reference, so apiClient is read only when authentication is
        // needed, by which time construction has set it.
        clientBuilder.authenticator(new AccessTokenAuthenticator(this::refreshToken));
        clientBuilder.addInterceptor(createAuthInterceptor());
        clientBuilder.addInterceptor(createLoggingInterceptor());
        // No connect timeout is set here, so OkHttp's default applies to the auth client.
        clientBuilder.readTimeout(30000, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        return clientBuilder;
    }

    /**
     * Creates the logging interceptor; logging is turned off.
     */
    public final HttpLoggingInterceptor createLoggingInterceptor() {
        return new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);
    }

    public final BlobApiClient createBlobApiClient(String baseUrl) {
        // The Gson converter and RxJava2 adapter let BlobApiClient methods return either Calls or
        // Observables.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(blobClientBuilder.build())
                .build()
                .create(BlobApiClient.class);
    }

    public final SimpleApiClient createSimpleApiClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(blobClientBuilder.build())
                .build()
                .create(SimpleApiClient.class);
    }

    public final ApiClient createMainApiClient() {
        // Retrofit requires the stored base URL to end with "/" and throws
        // IllegalArgumentException at construction otherwise.
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl(PrefManager.getInstance().getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()));
        return retrofitBuilder.client(authClientBuilder.build()).build().create(ApiClient.class);
    }

    public final ApiClient createMapsApiClient() {
        // Unlike the main client, this one has no RxJava call adapter.
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()));
        return retrofitBuilder.client(authClientBuilder.build()).build().create(ApiClient.class);
    }

    public final ImageApiClient createImageApiClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(imageClientBuilder.build())
                .build()
                .create(ImageApiClient.class);
    }

    public final HomeImageApiClient createHomeImageApiClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(homeImageClientBuilder.build())
                .build()
                .create(HomeImageApiClient.class);
    }

    public boolean isBlobApiClientMissing() {
        // True until initBlobApiClient has run.
        return blobApiClient == null;
    }
}
