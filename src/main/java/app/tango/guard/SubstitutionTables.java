/*
 * The static initialiser always throws, so loading the class fails and neither instance nor boxes
 * can ever be reached.
 */
package app.tango.guard;

import app.tango.internal.HiddenPayload;

/** The S-boxes of TableCipher; they are part of the hidden payload, so there is no instance. */
final class SubstitutionTables {
    static final SubstitutionTables instance;

    static {
        // The if (true) keeps the assignment below reachable, as Java requires for a final field.
        if (true) {
            throw HiddenPayload.absent("SubstitutionTables");
        }
        instance = null;
    }

    int[][] boxes;
}
