package app.rows;

import android.widget.ListView;

/**
 * Give an ListView, select the part that is checked.
 */
public interface ListPositionProvider {
    /**
     * Returns the position treated as checked in the given list.
     */
    int getCheckedPosition(ListView listView);
}
