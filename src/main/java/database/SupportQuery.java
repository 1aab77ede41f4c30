/*
 * Pairs SQL text with bindTo, which pushes the query's arguments into a SupportProgram.
 */
package database;

public interface SupportQuery {
    void bindTo(SupportProgram supportProgram);

    String getSql();
}
