/*
 * Routes Glide's URL image loads through an OkHttp client that adds two interceptors fetched from
 * Koin before ContinuationUtils.applyDefaults finishes the builder. Koin must already provide both
 * interceptors when Glide calls registerComponents.
 */
package com.zenrorio.phoenix.core.network.mds.provider.okhttp

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.io.InputStream
import valvovia.ApiInterceptor as RequestInterceptor
import valvovia.ContinuationUtils
import valvovia.HeaderInterceptor as ClientInterceptor

class OkHttpGlideModule : AppGlideModule(), KoinComponent {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace drops Glide's other GlideUrl-to-InputStream loaders, so every URL image load
        // goes through this client.
        registry.replace(
            GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(
                OkHttpClient.Builder().apply { configureClientBuilder(this@OkHttpGlideModule, this) }.build())
        )
    }

    private fun configureClientBuilder(module: OkHttpGlideModule, builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Application interceptors run in the order they are added, so RequestInterceptor sees
        // each request before ClientInterceptor.
        module.get<RequestInterceptor>().let {
            builder.addInterceptor(it)
        }
        module.get<ClientInterceptor>().let {
            builder.addInterceptor(it)
        }
        return ContinuationUtils.applyDefaults(builder)
    }
}
