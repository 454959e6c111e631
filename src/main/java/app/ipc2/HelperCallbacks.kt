package app.ipc2

import java.io.Serializable

/** Takes the profile installer's result codes (SwitchableHelper.logProfileResult). */
interface ProfileSink {
    fun logProfileResult(code: Int, data: Serializable?)
}

/** A result callback SwitchableHelper stands for (no member is called through it). */
interface ResultListener

/** A byte codec SwitchableHelper stands for (decoding is TaskDecoder's decodeAscii). */
interface ByteCodec

/** androidx.sqlite's allowDataLossOnRecovery under the name SwitchableHelper reads. */
internal val androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.allowDataLoss: Boolean
    get() = allowDataLossOnRecovery
