/*
 * Holds one message as a command, two integer arguments and payload bytes; the generated equals
 * compares payload by reference.
 */
package app.adb

data class Packet(
        val command: Int,
        val arg0: Int,
        val arg1: Int,
        val payload: ByteArray
    )
