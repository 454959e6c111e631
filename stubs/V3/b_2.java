// Stands in for org.apache.commons.io.IOUtils (V3.b_2) where stream.BufferPoolSupplier reads its
// write-only scratch array: c is IOUtils' private static SCRATCH_BYTE_BUFFER_WO (the array its
// package-private getScratchByteArrayWriteOnly() zeroes and hands out), fetched by reflection,
// so every reader shares the library's one array.
package V3;

public final class b_2 {
    private b_2() {
    }

    public static final byte[] c = scratch();

    private static byte[] scratch() {
        try {
            java.lang.reflect.Field field =
                    Class.forName("org.apache.commons.io.IOUtils").getDeclaredField("SCRATCH_BYTE_BUFFER_WO");
            field.setAccessible(true);
            return (byte[]) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
