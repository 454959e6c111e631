package app.assistant;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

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

    /**
     * Appends a streamed [delta] and hands every complete sentence to [emit]: text up to a line
     * break, or up to a run of terminators followed by whitespace ("Да... Нет" gives "Да...").
     * Emitted text leaves the buffer; the unfinished tail waits for the next delta.
     */
    public void feed(String delta, Function1<? super String, ?> emit) {
        List<String> sentences = new ArrayList<>();
        synchronized (buffer) {
            buffer.append(delta);
            int start = 0;
            for (int index = 0; index < buffer.length(); index++) {
                char c = buffer.charAt(index);
                if (c == '\n') {
                    String sentence = buffer.substring(start, index).trim();
                    if (!sentence.isEmpty()) sentences.add(sentence);
                    start = index + 1;
                } else if (SENTENCE_TERMINATORS.contains(c)) {
                    int next = index + 1;
                    while (next < buffer.length() && SENTENCE_TERMINATORS.contains(buffer.charAt(next))) next++;
                    index = next - 1;
                    if (next < buffer.length() && Character.isWhitespace(buffer.charAt(next))) {
                        String sentence = buffer.substring(start, next).trim();
                        if (!sentence.isEmpty()) sentences.add(sentence);
                        start = next;
                    }
                }
            }
            if (start > 0) buffer.delete(0, start);
        }
        // Callbacks run only after the buffer is trimmed.
        for (String sentence : sentences) emit.invoke(sentence);
    }
}
