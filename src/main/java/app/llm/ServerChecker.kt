package app.llm

import okhttp3.OkHttpClient

/**
 * The ABRP (Iternio) telemetry client the wiring builds at switch id 88 (iternioTelemetryClient). Nothing in the
 * recovered code calls a member of it, so it holds only what it is built with.
 */
class ServerChecker(val client: OkHttpClient)
