/*
 * Reads values of 0 to 63 bits from a byte stream. Bytes are packed into a 64-bit buffer in either
 * little-endian order (low bits first) or big-endian order (high bits first). readBits refills the
 * buffer a byte at a time and then takes the requested bits. bitBuffer and bitCount carry leftover
 * bits between calls, so a value may straddle byte boundaries. End of input is reported as -1.
 */
package stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteOrder;
import org.apache.commons.io.input.BoundedInputStream;

public final class BitInputStream implements Closeable {
    public static final long[] MASKS;
    public long bitBuffer = 0;
    public int bitCount = 0;
    public final BoundedInputStream source;
    public final ByteOrder byteOrder;

    static {
        long[] table;
        long next;
        // MASKS[i] holds i low one bits, that is 2^i - 1: MASKS[0] = 0, MASKS[3] = 7, and
        // MASKS[63] = Long.MAX_VALUE.
        long[] masks = new long[64];
        MASKS = masks;
        masks[0] = 0;
        for (int i = 1; i <= 63; ++i) {
            table = MASKS;
            next = (table[i - 1] << 1) + 1;
            table[i] = next;
        }
    }

    public BitInputStream(InputStream iS, ByteOrder b) {
        BoundedInputStream readBuffer;
        try {
            readBuffer = BoundedInputStream.builder().setInputStream(iS).get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.source = readBuffer;
        this.byteOrder = b;
    }


    public final long readBits(int i) throws IOException {
        // A count of 64 would index past MASKS, which has 64 entries.
        if (i < 0 || i > 63) {
            throw new IOException("count must not be negative or greater than 63");
        }
        // Filling stops below 57 buffered bits, because one more byte shifted in at bitCount must
        // still fit in 64 bits (56 + 8 = 64).
        while (this.bitCount < i && this.bitCount < 57) {
            long ad = this.source.read();
            if (ad < 0) {
                // Bits already buffered stay in place; the caller only sees -1.
                return -1;
            }

            if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
                // Little-endian puts each new byte above the bits already held. Big-endian shifts
                // the old bits up and appends the byte below them.
                this.bitBuffer |= ad << this.bitCount;
            } else {
                this.bitBuffer <<= 8;
                this.bitBuffer |= ad;
            }

            this.bitCount += 8;
        }

        long result;
        if (this.bitCount >= i) {
            // For the byte 0xB4 (binary 10110100) and readBits(3): little-endian returns 0xB4 & 7
            // = 4 and keeps 10110, while big-endian returns (0xB4 >> 5) & 7 = 5 and leaves the
            // lower five bits to read next.
            if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
                result = this.bitBuffer & MASKS[i];
                this.bitBuffer >>>= i;
            } else {
                // Big-endian leaves used bits in the buffer above bitCount; the shift and mask on
                // later reads ignore them, or they are shifted out.
                result = this.bitBuffer >> (this.bitCount - i) & MASKS[i];
            }

            this.bitCount -= i;
        } else {
            // Reached only when 57 or more bits are buffered and more are asked for (i from 58 to
            // 63). One extra byte is split: bitsToProcess of its bits complete this value, and
            // bitsNext of them stay buffered.
            int bitsToProcess = i - this.bitCount;
            int bitsNext = 8 - bitsToProcess;
            long nextByte = this.source.read();
            if (nextByte < 0) {
                // The negative read value, -1 at end of input, is returned as it is, as in the
                // refill loop.
                result = nextByte;
            } else {
                long remaining;
                if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
                    result = nextByte & MASKS[bitsToProcess];
                    this.bitBuffer |= result << this.bitCount;
                    remaining = nextByte >>> bitsToProcess & MASKS[bitsNext];
                } else {
                    this.bitBuffer <<= bitsToProcess;
                    this.bitBuffer |= nextByte >>> bitsNext & MASKS[bitsToProcess];
                    remaining = nextByte & MASKS[bitsNext];
                }

                result = this.bitBuffer & MASKS[i];
                // The buffer restarts holding only the unused part of the extra byte.
                this.bitBuffer = remaining;
                this.bitCount = bitsNext;
            }
        }

        return result;
    }

    @Override
    public final void close() throws IOException {
        this.source.close();
    }
}
