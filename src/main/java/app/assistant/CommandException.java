/*
 * Checked IOException subtype that carries only a message and no cause.
 */
package app.assistant;

import java.io.IOException;

public final class CommandException extends IOException {
    public CommandException(String message) {
        super(message);
    }
}
