/*
 * Maps a label index, fixed once in the constructor, to one constant string. Each call to invoke
 * ignores its argument and returns the string chosen by that index. Indexes 0 through 28 each
 * select their own literal, and every other int, negative or larger, selects the default literal.
 * No field changes after construction, so one instance can be shared and called any number of
 * times with the same result.
 */
package app.assistant;

import app.commands.CommandRegistry;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Implements the raw Kotlin Function1 type, so it can be held wherever a one-argument function is
 * expected; the argument type is Object and the result is always a String.
 */
public final class BodyLabelMapper implements Function1 {
    /**
     * Selects the returned literal; it is final, so it stays fixed for the life of the instance,
     * and it is public, so callers can read it.
     */
    public final int labelIndex;

    public BodyLabelMapper(int i) {
        this.labelIndex = i;
    }

    /**
     * The value parameter is never read, so null or any object gives the same string: new
     * BodyLabelMapper(5).invoke(null) and new BodyLabelMapper(5).invoke(42) both return the case 5
     * literal.
     */
    @Override
    public final Object invoke(Object value) {
        switch (this.labelIndex) {
            case 0: { List commands = CommandRegistry.commands; return "\u540e\u5de6\u6253\u5f00100"; }
            case 1: { List commands = CommandRegistry.commands; return "\u4e3b\u9a7e\u5ea7\u6905\u901a\u98ce5\u6863"; }
            case 2: { List commands = CommandRegistry.commands; return "\u4e3b\u9a7e\u5ea7\u6905\u901a\u98ce\u5173\u95ed"; }
            case 3: { List commands = CommandRegistry.commands; return "\u526f\u9a7e\u5ea7\u6905\u901a\u98ce1\u6863"; }
            case 4: { List commands = CommandRegistry.commands; return "\u526f\u9a7e\u5ea7\u6905\u901a\u98ce2\u6863"; }
            case 5: { List commands = CommandRegistry.commands; return "\u524d\u6392\u8f66\u7a97\u5168\u5f00"; }
            case 6: { List commands = CommandRegistry.commands; return "\u526f\u9a7e\u5ea7\u6905\u901a\u98ce3\u6863"; }
            case 7: { List commands = CommandRegistry.commands; return "\u526f\u9a7e\u5ea7\u6905\u901a\u98ce4\u6863"; }
            case 8: { List commands = CommandRegistry.commands; return "\u526f\u9a7e\u5ea7\u6905\u901a\u98ce5\u6863"; }
            case 9: { List commands = CommandRegistry.commands; return "\u526f\u9a7e\u5ea7\u6905\u901a\u98ce\u5173\u95ed"; }
            case 10: { List commands = CommandRegistry.commands; return "\u540e\u89c6\u955c\u52a0\u70ed"; }
            case 11: { List commands = CommandRegistry.commands; return "\u540e\u5de6\u6253\u5f000"; }
            case 12: { List commands = CommandRegistry.commands; return "\u5173\u95ed\u540e\u89c6\u955c\u52a0\u70ed"; }
            case 13: { List commands = CommandRegistry.commands; return "\u6c1b\u56f4\u706f\u6253\u5f00"; }
            case 14: { List commands = CommandRegistry.commands; return "\u6c1b\u56f4\u706f\u5173\u95ed"; }
            case 15: { List commands = CommandRegistry.commands; return "\u6253\u5f00\u65e5\u884c\u706f"; }
            case 16: { List commands = CommandRegistry.commands; return "\u5173\u95ed\u65e5\u884c\u706f"; }
            case 17: { List commands = CommandRegistry.commands; return "\u524d\u6392\u8f66\u7a97\u5173\u95ed"; }
            case 18: { List commands = CommandRegistry.commands; return "\u53cc\u95ea\u6253\u5f00"; }
            case 19: { List commands = CommandRegistry.commands; return "\u53cc\u95ea\u5173\u95ed"; }
            case 20: { List commands = CommandRegistry.commands; return "\u6253\u5f00\u8f66\u5185\u706f"; }
            case 21: { List commands = CommandRegistry.commands; return "\u5173\u95ed\u8f66\u5185\u706f"; }
            case 22: { List commands = CommandRegistry.commands; return "\u540e\u53f3\u6253\u5f00100"; }
            case 23: { List commands = CommandRegistry.commands; return "\u8f66\u95e8\u4e0a\u9501"; }
            case 24: { List commands = CommandRegistry.commands; return "\u8f66\u95e8\u89e3\u9501"; }
            case 25: { List commands = CommandRegistry.commands; return "\u5929\u7a97\u6253\u5f00100"; }
            case 26: { List commands = CommandRegistry.commands; return "\u5929\u7a97\u6253\u5f0050"; }
            case 27: { List commands = CommandRegistry.commands; return "\u5929\u7a97\u6253\u5f000"; }
            case 28: { List commands = CommandRegistry.commands; return "\u5929\u7a97\u505c\u6b62"; }
            // Reached for any index outside 0 to 28, such as 29 or -1, so an out-of-range index
            // returns this literal instead of throwing.
            default: { List commands = CommandRegistry.commands; return "\u540e\u6392\u8f66\u7a97\u5168\u5f00"; }
        }
    }
}
