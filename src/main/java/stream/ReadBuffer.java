package stream;

import java.io.InputStream;
import org.apache.commons.io.input.BoundedInputStream;

/**
 * The superclass starts with propagateClose true; this sets it to false.
 */
public final class ReadBuffer extends BoundedInputStream {
    public ReadBuffer(InputStream in, long bufferSize) {
        super(in, bufferSize);
        setPropagateClose(false);
    }
}
