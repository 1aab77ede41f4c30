/*
 * Converts between ListView positions and adapter positions, which differ by the header count, and
 * finds an item flagged with a validation error.
 */
package app.rows;

import android.widget.AdapterView;
import android.widget.ListView;

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

abstract class ListPositionUtil {

    /**
     * Returns the key of the first flagged entry in HashMap iteration order, which is not sorted
     * by key, or -1 when no entry is flagged.
     */
    static int findFirstErrorIndex(HashMap listItems) {
        int itemIndex = -1;
        for (Map.Entry<Integer, ListItem> item : ((Set<Map.Entry<Integer, ListItem>>) listItems.entrySet())) {
            if (item.getValue().getHasInputValidationErrorMessage()) {
                itemIndex = item.getKey();
                break;
            }
        }
        return itemIndex;
    }

    /**
     * With 2 headers, adapter position 3 is list position 5.
     */
    static int toListPosition(AdapterView view, int adapterPosition) {
        return adapterPosition + ((ListView) view).getHeaderViewsCount();
    }

    static int toAdapterPosition(AdapterView view, int listPosition) {
        return listPosition - ((ListView) view).getHeaderViewsCount();
    }

}
