/*
 * Holds a status, a total length and an optional byte array.
 */
package app.ipc2

data class DumpChunkReply(val status: Int, val totalLen: Int, val bytes: ByteArray?)
