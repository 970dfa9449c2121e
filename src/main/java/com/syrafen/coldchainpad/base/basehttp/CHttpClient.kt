/*
 * Builds the network stack that callers chain in order: an OkHttp client, then a Retrofit instance
 * with Gson conversion over it, then service proxies. Both client factories set a 100 MiB disk
 * cache, 60-second timeouts and connection retry. Only createOkHttpClient adds the stored login
 * token to requests, while createOkHttpClientBuilder returns an unbuilt builder for callers to
 * extend.
 */
package com.syrafen.coldchainpad.base.basehttp

import android.content.Context
import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.BuildConfig
import com.syrafen.coldchainpad.model.po.LoginPo
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

inline fun createOkHttpClient(context: Context): OkHttpClient {
    val builder = OkHttpClient.Builder()
    return builder.apply {
        // 100L * 1024 * 1024 = 104,857,600 bytes; the builder variant uses http_cache2, so the two
        // clients keep separate cache directories.
        builder.cache(Cache(File(context.getCacheDir(), "http_cache"), 100L * 1024 * 1024))
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
        retryOnConnectionFailure(true)
            builder.addInterceptor(object : Interceptor {
             override fun intercept(chain: Interceptor.Chain): Response {
                 val original = chain.request()
                  val request = original.newBuilder()
                 // The token is read on every request, so a login or logout applies without
                 // rebuilding the client; with nothing stored, no token header is sent.
                 if(Hawk.contains("login_info")){
                     request.addHeader("token",Hawk.get<LoginPo>("login_info").token)
                 }

                  return chain.proceed(request.build())
             }
         })
        // Logging applies to debug builds only; because it is added after the token interceptor,
        // the log shows the token header.
        if (BuildConfig.DEBUG) addInterceptor(
            HttpLoggingInterceptor().setLevel(
                HttpLoggingInterceptor.Level.BODY
            )
        )
    }.build()
}

inline fun createOkHttpClientBuilder(context: Context): OkHttpClient.Builder {
    val builder = OkHttpClient.Builder()
     builder. apply {
        if (BuildConfig.DEBUG)  addInterceptor(
        HttpLoggingInterceptor().setLevel(
        HttpLoggingInterceptor.Level.BODY
    )
    )
        builder.cache(Cache(File(context.getCacheDir(), "http_cache2"), 100L * 1024 * 1024))
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
        retryOnConnectionFailure(true)
       }
     return builder
}


 /**
  * The server comes from the coldchainpad.server system property, or else the built-in default.
  */
 inline fun createRetrofit(client: OkHttpClient): Retrofit {
     return Retrofit.Builder()
        .baseUrl(System.getProperty("coldchainpad.server", "https://service-test.example"))
        .addConverterFactory(GsonConverterFactory.create())
        .client(client).build()
}

inline fun <S> createService(serviceClass: Class<S>,retrofit: Retrofit): S {
    return retrofit.create(serviceClass)
}
