package stream;

import java.io.InputStream;

/**
 * Passes true to the superclass and then sets the inherited i to false.
 */
public final class ReadBuffer extends Z3.b_2 {
    public ReadBuffer(InputStream in, long bufferSize) {
        super(in, bufferSize, true);
        i = false;
    }
}
