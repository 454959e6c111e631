/*
 * Names the three routes a command can take: NLU, AGENT or NONE.
 */
package app.voice;

public enum CommandRoute {
    NLU,
    AGENT,
    NONE
}
