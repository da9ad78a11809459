/*
 * Builds a Retrofit instance that exchanges JSON through Gson with the current server environment.
 * Each build call makes a fresh OkHttp client with the given connect and write timeouts, counted
 * in seconds and defaulting to 10. It adds the interceptors in list order, so earlier ones run
 * first.
 */
package com.samsung.android.privacy.data

import app.di.Logger
import app.share.ServerEnvironmentProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitBuilder(
    private val serverGetter: ServerEnvironmentProvider
) {

    fun build(
        interceptors: List<Interceptor> = emptyList(),
        connectTimeout: Long = DEFAULT_TIMEOUT,
        writeTimeout: Long = DEFAULT_TIMEOUT
    ): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
        // The interceptors are added in list order, and OkHttp calls application interceptors in
        // that same order.
        interceptors.forEach { clientBuilder.addInterceptor(it) }
        val client = clientBuilder.build()

        // The server is logged only when Logger.isDebug() reports true.
        if (Logger.isDebug()) {
            Logger.debug(TAG, "server: ${serverGetter.getEnvironment()}")
        }

        // The environment is read on each build, so a switched server takes effect only in clients
        // built afterwards. The system property privateshare.server.url, when set, replaces it.
        return Retrofit.Builder()
            .baseUrl(System.getProperty(SERVER_URL_PROPERTY) ?: serverGetter.getEnvironment().url)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    companion object {
        private const val TAG = "RetrofitBuilder"
        /**
         * This value, in seconds, is used for both the connect and write timeouts when callers
         * pass none.
         */
        private const val DEFAULT_TIMEOUT = 10L
        private const val SERVER_URL_PROPERTY = "privateshare.server.url"
    }
}
