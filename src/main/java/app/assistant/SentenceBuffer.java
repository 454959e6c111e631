package app.assistant;

import java.util.Set;
import kotlin.collections.SetsKt;

/**
 * Holds text being assembled into sentences.
 */
public final class SentenceBuffer {
    /**
     * StringBuilder is unsynchronized, so threads sharing one buffer must lock around it.
     */
    public final StringBuilder buffer = new StringBuilder();
    /**
     * Four single characters; "..." matches through each '.', and '…' is one separate character.
     */
    public static final Set<Character> SENTENCE_TERMINATORS = SetsKt.setOf(new Character[]{'.', '!', '?', '…'});
}
