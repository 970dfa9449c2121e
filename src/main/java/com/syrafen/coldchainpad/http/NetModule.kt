/*
 * Hilt module in the singleton component that builds one ApiService for the whole app, shared by
 * every injection. It builds an OkHttp client from the application context, wraps it in Retrofit,
 * and creates the service from that.
 */
package com.syrafen.coldchainpad.http

import android.content.Context
import com.syrafen.coldchainpad.base.basehttp.createOkHttpClient
import com.syrafen.coldchainpad.base.basehttp.createRetrofit
import com.syrafen.coldchainpad.base.basehttp.createService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetModule {
    @Provides
    @Singleton
    fun provideApiService(@ApplicationContext context: Context): ApiService =
        createService(ApiService::class.java, createRetrofit(createOkHttpClient(context)))
}
