package app.adb

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyPair
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.util.Base64

/**
 * The adb transport to the head unit's own adb daemon: the standard adb wire protocol (24-byte
 * little-endian header: command, arg0, arg1, payload length, payload checksum, command xor ~0),
 * connection (CNXN), RSA authentication with the app's key (AUTH) and shell streams
 * (OPEN/OKAY/WRTE/CLSE). One command at a time.
 */
class TextSource(private val keyPair: KeyPair) : AutoCloseable {
    private var socket: Socket? = null
    private var input: DataInputStream? = null
    private var output: OutputStream? = null
    private var nextLocalId = 1

    val isOpen: Boolean get() = socket?.isClosed == false

    /** Connects and authenticates; throws when the daemon refuses or goes away. */
    @Synchronized
    fun connect(host: String, port: Int, timeoutMs: Int = 5000) {
        val s = Socket()
        s.connect(InetSocketAddress(host, port), timeoutMs)
        s.soTimeout = 15000
        socket = s; input = DataInputStream(s.getInputStream()); output = s.getOutputStream()
        send(Packet(A_CNXN, VERSION, MAX_PAYLOAD, "host::\u0000".toByteArray()))
        var sentSignature = false
        while (true) {
            val p = readOrClose(input!!)
            when (p.command) {
                A_CNXN -> return
                A_AUTH -> {
                    if (p.arg0 != AUTH_TOKEN) throw IllegalStateException("adb: unexpected AUTH type ${p.arg0}")
                    // First the signed token; when the key is not yet known, the public key.
                    if (!sentSignature) {
                        sentSignature = true
                        send(Packet(A_AUTH, AUTH_SIGNATURE, 0, sign(p.payload)))
                    } else {
                        send(Packet(A_AUTH, AUTH_RSAPUBLICKEY, 0, (publicKeyString(keyPair.public as RSAPublicKey) + "\u0000").toByteArray()))
                    }
                }
                else -> throw IllegalStateException("adb: unexpected packet before CNXN: ${name(p.command)}")
            }
        }
    }

    /** Runs one shell command and gives its output; null when the stream could not be opened. */
    @Synchronized
    fun execute(command: String): String? {
        val inp = input ?: return null
        val localId = nextLocalId++
        send(Packet(A_OPEN, localId, 0, "shell:$command\u0000".toByteArray()))
        val out = StringBuilder()
        var remoteId = 0
        while (true) {
            val p = readOrClose(inp)
            if (p.arg1 != localId) continue
            when (p.command) {
                A_OKAY -> remoteId = p.arg0
                A_WRTE -> {
                    out.append(String(p.payload, Charsets.UTF_8))
                    send(Packet(A_OKAY, localId, p.arg0, ByteArray(0)))
                }
                A_CLSE -> {
                    // A CLSE before any OKAY means the daemon refused the stream.
                    if (remoteId == 0) return null
                    send(Packet(A_CLSE, localId, remoteId, ByteArray(0)))
                    return out.toString()
                }
            }
        }
    }

    private fun send(p: Packet) {
        val o = output ?: throw IllegalStateException("adb: not connected")
        try { o.write(encode(p)); o.flush() } catch (e: IOException) { close(); throw e }
    }

    private fun readOrClose(inp: InputStream): Packet =
        try { read(inp) } catch (e: IOException) { close(); throw e }

    private fun sign(token: ByteArray): ByteArray {
        val s = Signature.getInstance("NONEwithRSA")
        s.initSign(keyPair.private)
        s.update(SHA1_DIGEST_INFO); s.update(token)
        return s.sign()
    }

    override fun close() {
        runCatching { socket?.close() }
        socket = null; input = null; output = null
    }

    companion object {
        const val A_CNXN = 0x4e584e43
        const val A_AUTH = 0x48545541
        const val A_OPEN = 0x4e45504f
        const val A_OKAY = 0x59414b4f
        const val A_CLSE = 0x45534c43
        const val A_WRTE = 0x45545257
        const val VERSION = 0x01000000
        const val MAX_PAYLOAD = 256 * 1024
        const val AUTH_TOKEN = 1
        const val AUTH_SIGNATURE = 2
        const val AUTH_RSAPUBLICKEY = 3

        /** The ASN.1 DigestInfo prefix of a SHA-1 digest: adb signs its 20-byte token as one. */
        val SHA1_DIGEST_INFO: ByteArray = byteArrayOf(
            0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14)

        /** Sum of the payload's bytes, unsigned (the checksum of protocol version 0x01000000). */
        fun checksum(payload: ByteArray): Int = payload.fold(0) { acc, b -> acc + (b.toInt() and 0xff) }

        fun encode(p: Packet): ByteArray = ByteBuffer.allocate(24 + p.payload.size).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(p.command).putInt(p.arg0).putInt(p.arg1).putInt(p.payload.size)
            .putInt(checksum(p.payload)).putInt(p.command.inv()).put(p.payload).array()

        /** Reads one packet; a bad magic, an oversized payload or a wrong checksum throws. */
        fun read(input: InputStream): Packet {
            val head = ByteArray(24)
            DataInputStream(input).readFully(head)
            val b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN)
            val command = b.int; val arg0 = b.int; val arg1 = b.int
            val length = b.int; val sum = b.int; val magic = b.int
            if (magic != command.inv()) throw IllegalStateException("adb: bad magic for ${name(command)}")
            if (length < 0 || length > MAX_PAYLOAD) throw IllegalStateException("adb: payload length $length")
            val payload = ByteArray(length)
            DataInputStream(input).readFully(payload)
            if (checksum(payload) != sum) throw IllegalStateException("adb: checksum mismatch in ${name(command)}")
            return Packet(command, arg0, arg1, payload)
        }

        fun name(command: Int): String = String(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(command).array())

        /**
         * The public key as adbd stores it: base64 of {len, n0inv, n[len], rr[len], e} in
         * little-endian 32-bit words, then " user@host".
         */
        fun publicKeyString(key: RSAPublicKey): String {
            val words = 2048 / 32
            val r32 = BigInteger.ONE.shiftLeft(32)
            val n = key.modulus
            val rr = BigInteger.ONE.shiftLeft(2048).pow(2).mod(n)
            val n0inv = n.mod(r32).modInverse(r32).negate().mod(r32)
            val b = ByteBuffer.allocate(4 * (3 + 2 * words)).order(ByteOrder.LITTLE_ENDIAN)
            b.putInt(words).putInt(n0inv.toInt())
            for (i in 0 until words) b.putInt(n.shiftRight(32 * i).mod(r32).toInt())
            for (i in 0 until words) b.putInt(rr.shiftRight(32 * i).mod(r32).toInt())
            b.putInt(key.publicExponent.toInt())
            return Base64.getEncoder().encodeToString(b.array()) + " solmeto@headunit"
        }
    }
}
