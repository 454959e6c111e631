/*
 * Checks adb rules that need no device: packets round-trip through TextSource with a 24-byte
 * header carrying checksum and magic, AdbOnDeviceClient's patterns gate shell commands before any
 * connection, and AdbShell.parseReply turns a service-call parcel into an Int or null.
 */
package app.adb

import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.test.core.app.ApplicationProvider

@RunWith(RobolectricTestRunner::class)
class AdbRulesTest {
    @Test fun framingAndChecksum() {
        // Arg0 is 3, arg1 is 9 and the payload has three bytes, so the packet is 24 header bytes
        // plus 3, which gives 27.
        val bytes = TextSource.encode(Packet(TextSource.A_WRTE, 3, 9, byteArrayOf(1, -1, 2)))
        assertEquals(27, bytes.size)
        // checksum: 1 + 255 + 2, little-endian at offset 16; magic = command xor ~0
        assertEquals(258, bytes[16].toInt() and 0xff or ((bytes[17].toInt() and 0xff) shl 8))
        val back = TextSource.read(ByteArrayInputStream(bytes))
        assertEquals(listOf(TextSource.A_WRTE, 3, 9), listOf(back.command, back.arg0, back.arg1))
        assertArrayEquals(byteArrayOf(1, -1, 2), back.payload)
        assertEquals("WRTE", TextSource.name(back.command))

        // Byte 25 is the payload's second byte, -1. Zeroing it leaves the stored sum of 258 stale,
        // so read fails and names the checksum.
        val corrupt = bytes.clone().also { it[25] = 0 }
        assertTrue(runCatching { TextSource.read(ByteArrayInputStream(corrupt)) }.exceptionOrNull()!!.message!!.contains("checksum"))
        val badMagic = bytes.clone().also { it[20] = 0 }
        assertTrue(runCatching { TextSource.read(ByteArrayInputStream(badMagic)) }.exceptionOrNull()!!.message!!.contains("magic"))
    }

    @Test fun onlyAllowlistedShellCommandsPass() = runBlocking {
        val p = AdbOnDeviceClient.serviceCallPattern
        // Codes 5 and 9 pass and 6 fails. A negative first argument fails, and so does a trailing
        // "; reboot", so the pattern must match the whole line.
        assertTrue(p.matches("service call autoservice 5 i32 12 i32 -1"))
        assertTrue(p.matches("service call autoservice 9 i32 0 i32 300"))
        assertFalse(p.matches("service call autoservice 6 i32 12 i32 1"))
        assertFalse(p.matches("service call autoservice 5 i32 -12 i32 1"))
        assertFalse(p.matches("service call autoservice 5 i32 12 i32 1; reboot"))
        assertFalse(AdbOnDeviceClient.packageNamePattern.matches("x.com.solmeto.app"))
        val client = AdbOnDeviceClient(ApplicationProvider.getApplicationContext(), KeyStore(ApplicationProvider.getApplicationContext()))
        // A command outside the pattern throws before any connection. One inside it returns null
        // while no shell is open.
        assertTrue(runCatching { client.shell("reboot") }.exceptionOrNull() is IllegalArgumentException)
        assertNull(client.shell("service call autoservice 5 i32 1 i32 2")) // allowed, but no shell yet
    }

    @Test fun autoserviceReplies() {
        // Second word 0x2a gives 42 and all-ones gives -1. A nonzero first word, or a line with no
        // parcel, gives null.
        assertEquals(42, AdbShell.parseReply("Result: Parcel(00000000 0000002a   '....*...')"))
        assertEquals(-1, AdbShell.parseReply("Result: Parcel(00000000 ffffffff   '........')"))
        assertNull(AdbShell.parseReply("Result: Parcel(ffffffff 00000000   '........')"))
        assertNull(AdbShell.parseReply("service: not found"))
    }
}
