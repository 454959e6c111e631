// Stand-in for the head unit's on-device adb daemon (adbd): a local TCP peer on a free loopback
// port (the code takes the port from its "helper" settings) speaking the adb wire protocol the app's
// client sends (CNXN, AUTH with RSA keys, OPEN/OKAY/WRTE/CLSE). It runs the shell lines it is sent
// against the other stand-ins: app_process spawns a class's main on a thread ("process"), ps/kill
// see those processes, `service list` asks the service manager, `service call autoservice` goes to
// the vehicle HAL stand-in. Other lines get the shell's "not found".
package standin

import java.io.DataInputStream
import java.io.OutputStream
import java.math.BigInteger
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAPublicKeySpec
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

class AdbDaemon : AutoCloseable {
    private val server = ServerSocket(0, 8, InetAddress.getLoopbackAddress())
    val port: Int get() = server.localPort
    /** Keys the user allowed ("always allow from this computer"). */
    val authorizedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** What the user answers to the "allow USB debugging?" prompt for a new key. */
    @Volatile var userAccepts = true
    /** Shell lines run, in order. */
    val history: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    class Proc(val pid: Int, val name: String, val thread: Thread)
    val processes = ConcurrentHashMap<Int, Proc>()
    private val files = ConcurrentHashMap<String, StringBuilder>()
    private var nextPid = 4000

    init {
        Thread({ while (!server.isClosed) { val s = runCatching { server.accept() }.getOrNull() ?: break; Thread({ serve(s) }, "adbd-conn").apply { isDaemon = true }.start() } }, "adbd").apply { isDaemon = true }.start()
    }

    private fun serve(socket: Socket) = socket.use { s ->
        val inp = DataInputStream(s.getInputStream()); val out = s.getOutputStream()
        var token = ByteArray(20)
        var nextId = 1
        try {
            while (true) {
                val p = read(inp)
                when (p.cmd) {
                    CNXN -> { token = newToken(); send(out, AUTH, 1, 0, token) }
                    AUTH -> when (p.arg0) {
                        2 -> if (authorizedKeys.any { verify(it, token, p.data) }) connected(out)
                             else { token = newToken(); send(out, AUTH, 1, 0, token) }
                        3 -> { val key = String(p.data).trimEnd('\u0000')
                               if (!userAccepts) return@use
                               authorizedKeys.add(key); connected(out) }
                    }
                    OPEN -> {
                        val local = p.arg0; val remote = nextId++
                        val line = String(p.data).trimEnd('\u0000')
                        if (!line.startsWith("shell:")) { send(out, CLSE, 0, local, ByteArray(0)); continue }
                        send(out, OKAY, remote, local, ByteArray(0))
                        // Unlike adbd, which streams a shell's output as it is produced, the whole
                        // line runs to its end before the first WRTE goes out. Nothing the client
                        // writes to the stream reaches the line: the wait for OKAY below drops any
                        // other packet.
                        val output = run(line.removePrefix("shell:")).toByteArray()
                        var off = 0
                        while (off < output.size) {
                            val n = minOf(4096, output.size - off)
                            send(out, WRTE, remote, local, output.copyOfRange(off, off + n)); off += n
                            do { val ack = read(inp) } while (ack.cmd != OKAY)
                        }
                        send(out, CLSE, remote, local, ByteArray(0))
                    }
                }
            }
        } catch (_: java.io.IOException) {
        }
    }

    private fun connected(out: OutputStream) = send(out, CNXN, 0x01000000, 256 * 1024, "device::ro.product.name=headunit;\u0000".toByteArray())

    private fun newToken() = ByteArray(20).also { SecureRandom().nextBytes(it) }

    /** Runs one shell line against the stand-ins; gives its output. */
    fun run(line: String): String {
        history.add(line)
        SPAWN.matchEntire(line)?.let { m ->
            spawn(m.groupValues[2], m.groupValues[3], m.groupValues[4].trim().split(' ').filter { it.isNotEmpty() }, m.groupValues[5])
            return run(m.groupValues[6])
        }
        WAIT.matchEntire(line)?.let { m ->
            repeat(m.groupValues[1].trim().split(' ').size) {
                if (services().contains(m.groupValues[2])) return ""
                Thread.sleep(m.groupValues[3].toLong() * 1000)
            }
            return ""
        }
        KILL.matchEntire(line)?.let { m ->
            processes.values.filter { it.name == m.groupValues[1] }.forEach { kill(it) }
            return ""
        }
        SERVICE_CALL.matchEntire(line)?.let { m ->
            val (status, value) = VehicleHal.serviceCall(m.groupValues[1].toInt(), m.groupValues[2].toInt(), m.groupValues[3].toInt())
            return String.format("Result: Parcel(%08x %08x   '........')\n", status, value)
        }
        return when {
            // Unlike the device's ps, these listings show only the threads spawn started, never
            // other processes.
            line == "ps -A -o NAME" -> "NAME\n" + processes.values.joinToString("") { it.name + "\n" }
            line == "ps -A -o PID,NAME" -> "PID NAME\n" + processes.values.joinToString("") { "${it.pid} ${it.name}\n" }
            line == "service list" -> services().let { l -> "Found ${l.size} services:\n" + l.withIndex().joinToString("") { "${it.index}\t${it.value}: []\n" } }
            line.startsWith("cat ") -> files[line.removePrefix("cat ").trim()]?.toString() ?: "cat: ${line.removePrefix("cat ").trim()}: No such file or directory\n"
            else -> "/system/bin/sh: ${line.substringBefore(' ')}: inaccessible or not found\n"
        }
    }

    private fun spawn(name: String, cls: String, args: List<String>, log: String) {
        val out = StringBuilder().also { files[log] = it }
        val pid = synchronized(this) { nextPid++ }
        val t = Thread({
            try {
                // Unlike app_process, which starts a new process, the class's main runs on a
                // thread of this JVM. Its standard output never reaches the log file; the file
                // receives only an exception that main throws.
                Class.forName(cls).getMethod("main", Array<String>::class.java).invoke(null, args.toTypedArray())
            } catch (e: Throwable) {
                if (e !is ThreadDeath && e.cause !is ThreadDeath) synchronized(out) { out.append(e.cause ?: e).append('\n') }
            } finally {
                processes.remove(pid)
            }
        }, name).apply { isDaemon = true }
        processes[pid] = Proc(pid, name, t)
        t.start()
    }

    @Suppress("DEPRECATION")
    private fun kill(p: Proc) {
        processes.remove(p.pid)
        // kill -9 stops this thread, not an operating-system process.
        p.thread.stop()
        p.thread.join(2000)
    }

    /** The service manager's names (the hidden android.os.ServiceManager.listServices). */
    private fun services(): List<String> = runCatching {
        @Suppress("UNCHECKED_CAST")
        (Class.forName("android.os.ServiceManager").getMethod("listServices").invoke(null) as Array<String>?)?.toList()
    }.getOrNull() ?: emptyList()

    override fun close() {
        server.close()
        processes.values.forEach { kill(it) }
    }

    class P(val cmd: Int, val arg0: Int, val arg1: Int, val data: ByteArray)

    companion object {
        const val CNXN = 0x4e584e43; const val AUTH = 0x48545541; const val OPEN = 0x4e45504f
        const val OKAY = 0x59414b4f; const val CLSE = 0x45534c43; const val WRTE = 0x45545257

        private val SPAWN = Regex("""(?:CLASSPATH=(\S+) )?setsid app_process \S+ --nice-name=(\S+) (\S+)((?: [^<>&\s]+)*) </dev/null >(\S+) 2>&1 & (.*)""")
        private val WAIT = Regex("""for i in ([\d ]+); do service list 2>/dev/null \| grep -q (\S+) && break; sleep (\d+); done""")
        private val KILL = Regex("""for p in \${'$'}\(ps -A -o PID,NAME \| awk '\${'$'}2=="([^"]+)"\{print \${'$'}1\}'\); do kill -9 \${'$'}p; done""")
        private val SERVICE_CALL = Regex("""service call autoservice (\d+) i32 (-?\d+) i32 (-?\d+)""")

        private val SHA1_PREFIX = byteArrayOf(0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14)

        fun read(inp: DataInputStream): P {
            val h = ByteArray(24); inp.readFully(h)
            val b = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN)
            val cmd = b.int; val a0 = b.int; val a1 = b.int; val len = b.int; val sum = b.int; val magic = b.int
            if (magic != cmd.inv()) throw java.io.IOException("bad magic")
            val data = ByteArray(len); inp.readFully(data)
            if (data.sumOf { it.toInt() and 0xff } != sum) throw java.io.IOException("bad checksum")
            return P(cmd, a0, a1, data)
        }

        fun send(out: OutputStream, cmd: Int, a0: Int, a1: Int, data: ByteArray) {
            out.write(ByteBuffer.allocate(24 + data.size).order(ByteOrder.LITTLE_ENDIAN).putInt(cmd).putInt(a0).putInt(a1)
                .putInt(data.size).putInt(data.sumOf { it.toInt() and 0xff }).putInt(cmd.inv()).put(data).array())
            out.flush()
        }

        /** Checks a token's signature against a key in adbd's stored form (base64 words + " user@host"). */
        fun verify(key: String, token: ByteArray, signature: ByteArray): Boolean = runCatching {
            val raw = ByteBuffer.wrap(Base64.getDecoder().decode(key.substringBefore(' '))).order(ByteOrder.LITTLE_ENDIAN)
            val words = raw.int; raw.int
            var n = BigInteger.ZERO
            for (i in 0 until words) n = n.or(BigInteger.valueOf(raw.int.toLong() and 0xffffffffL).shiftLeft(32 * i))
            raw.position(raw.position() + 4 * words)
            val pub = KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(n, BigInteger.valueOf(raw.int.toLong()))) as RSAPublicKey
            Signature.getInstance("NONEwithRSA").run { initVerify(pub); update(SHA1_PREFIX); update(token); verify(signature) }
        }.getOrDefault(false)
    }
}
