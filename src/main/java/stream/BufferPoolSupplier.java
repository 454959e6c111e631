/*
 * Supplies scratch buffers by kind. Kind 0 gives the array from IOUtils.byteArray(), kind 1 a
 * static array zero-filled on each call, kind 2 a new 8192-byte array, and any other kind a new
 * 8192-char array.
 */
package stream;

import java.util.Arrays;
import java.util.function.Supplier;
import org.apache.commons.io.IOUtils;

public final class BufferPoolSupplier implements Supplier {
    public final int kind;

    public BufferPoolSupplier(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return IOUtils.byteArray();
            case 1:
                // Kind 1 returns the array held in that static field, not a fresh one, so every
                // caller gets the same array.
                byte[] scratch = V3.b_2.c;
                Arrays.fill(scratch, (byte) 0);
                return scratch;
            case 2:
                return new byte[8192];
            default:
                return new char[8192];
        }
    }
}
