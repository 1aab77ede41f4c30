/*
 * Adds insert and update-or-delete execution to the binding calls of SupportProgram.
 */
package database;

public interface SupportStatement extends SupportProgram {
    long executeInsert();

    int executeUpdateDelete();
}
