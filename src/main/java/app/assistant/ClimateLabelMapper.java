/*
 * Turns a label index, fixed at construction, into a command string each time invoke is called.
 * Every index except 3 returns a constant literal and ignores the argument. Index 3 builds its
 * text from a fixed prefix followed by the argument, read as an Integer. Indexes 0 through 28 have
 * their own cases, any other int falls to the default literal, and no field changes after
 * construction.
 */
package app.assistant;

import app.commands.CommandRegistry;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Exposed as a raw Kotlin Function1, so it can be passed where a one-argument function is
 * expected; invoke returns a String for every index.
 */
public final class ClimateLabelMapper implements Function1 {
    /**
     * Chooses the case in invoke; because it is final, one instance always yields the same
     * literal, or for index 3 the same prefix.
     */
    public final int labelIndex;

    public ClimateLabelMapper(int i) {
        this.labelIndex = i;
    }

    @Override
    public final Object invoke(Object value) {
        // Only case 3 depends on value; every other case returns the same string whatever is
        // passed, including null.
        switch (this.labelIndex) {
            case 0: { List commands = CommandRegistry.commands; return "\u81ea\u52a8\u7a7a\u8c03"; }
            case 1: { List commands = CommandRegistry.commands; return "\u5173\u95ed\u7a7a\u8c03"; }
            case 2: { List commands = CommandRegistry.commands; return "\u6253\u5f00\u7a7a\u8c03\u901a\u98ce"; }
            // The cast needs value to be an Integer or null: 22 gives the prefix followed by 22,
            // null gives the prefix followed by the text null, and a String or Long throws
            // ClassCastException.
            case 3: return "设置温度" + (Integer) value;
            case 4: { List commands = CommandRegistry.commands; return "\u5185\u5faa\u73af"; }
            case 5: { List commands = CommandRegistry.commands; return "\u5916\u5faa\u73af"; }
            case 6: { List commands = CommandRegistry.commands; return "\u5439\u524d\u6321"; }
            case 7: { List commands = CommandRegistry.commands; return "\u5173\u95ed\u5439\u524d\u6321"; }
            case 8: { List commands = CommandRegistry.commands; return "\u526f\u9a7e\u6253\u5f00100"; }
            case 9: { List commands = CommandRegistry.commands; return "\u7a7a\u8c03\u81ea\u52a8"; }
            case 10: { List commands = CommandRegistry.commands; return "\u7a7a\u8c03\u624b\u52a8"; }
            case 11: { List commands = CommandRegistry.commands; return "\u8f66\u7a97\u901a\u98ce"; }
            case 12: { List commands = CommandRegistry.commands; return "\u4e3b\u9a7e\u5ea7\u6905\u52a0\u70ed1\u6863"; }
            case 13: { List commands = CommandRegistry.commands; return "\u4e3b\u9a7e\u5ea7\u6905\u52a0\u70ed2\u6863"; }
            case 14: { List commands = CommandRegistry.commands; return "\u4e3b\u9a7e\u5ea7\u6905\u52a0\u70ed3\u6863"; }
            case 15: { List commands = CommandRegistry.commands; return "\u4e3b\u9a7e\u5ea7\u6905\u52a0\u70ed4\u6863"; }
            case 16: { List commands = CommandRegistry.commands; return "\u4e3b\u9a7e\u5ea7\u6905\u52a0\u70ed5\u6863"; }
            case 17: { List commands = CommandRegistry.commands; return "\u4e3b\u9a7e\u5ea7\u6905\u52a0\u70ed\u5173\u95ed"; }
            case 18: { List commands = CommandRegistry.commands; return "\u526f\u9a7e\u5ea7\u6905\u52a0\u70ed1\u6863"; }
            case 19: { List commands = CommandRegistry.commands; return "\u526f\u9a7e\u6253\u5f000"; }
            case 20: { List commands = CommandRegistry.commands; return "\u526f\u9a7e\u5ea7\u6905\u52a0\u70ed2\u6863"; }
            case 21: { List commands = CommandRegistry.commands; return "\u526f\u9a7e\u5ea7\u6905\u52a0\u70ed3\u6863"; }
            case 22: { List commands = CommandRegistry.commands; return "\u526f\u9a7e\u5ea7\u6905\u52a0\u70ed4\u6863"; }
            case 23: { List commands = CommandRegistry.commands; return "\u8f66\u7a97\u534a\u5f00"; }
            case 24: { List commands = CommandRegistry.commands; return "\u526f\u9a7e\u5ea7\u6905\u52a0\u70ed5\u6863"; }
            case 25: { List commands = CommandRegistry.commands; return "\u526f\u9a7e\u5ea7\u6905\u52a0\u70ed\u5173\u95ed"; }
            case 26: { List commands = CommandRegistry.commands; return "\u4e3b\u9a7e\u5ea7\u6905\u901a\u98ce1\u6863"; }
            case 27: { List commands = CommandRegistry.commands; return "\u4e3b\u9a7e\u5ea7\u6905\u901a\u98ce2\u6863"; }
            case 28: { List commands = CommandRegistry.commands; return "\u4e3b\u9a7e\u5ea7\u6905\u901a\u98ce3\u6863"; }
            // Taken for indexes below 0 or above 28, such as 29, so no index throws.
            default: { List commands = CommandRegistry.commands; return "\u4e3b\u9a7e\u5ea7\u6905\u901a\u98ce4\u6863"; }
        }
    }
}
