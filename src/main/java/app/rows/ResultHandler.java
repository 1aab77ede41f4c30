package app.rows;

import android.app.Activity;

import java.util.List;

/**
 * Interface for processing list of results.
 */
public interface ResultHandler {
    /**
     * Receives the hosting activity along with the untyped result list to process.
     */
    void handleResults(final Activity context,
                       final List results);
}
