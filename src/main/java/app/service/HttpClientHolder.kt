package app.service

import okhttp3.OkHttpClient

/**
 * Holds the shared [OkHttpClient].
 */
class HttpClientHolder(val httpClient: OkHttpClient)
