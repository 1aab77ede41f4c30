/*
 * Converts transport Priority values to small integer codes and back, using two static tables
 * filled together in the static initializer: DEFAULT is 0, VERY_LOW is 1 and HIGHEST is 2. Any
 * other priority or code has no entry, so toValue throws IllegalStateException and fromValue
 * throws IllegalArgumentException.
 */
package app.priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    private static SparseArray priorityByValue = new SparseArray();
    private static HashMap valueByPriority = new HashMap();

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        for (Priority priority : (Set<Priority>) valueByPriority.keySet()) {
            // The reverse table is built from the forward one so the two cannot disagree.
            priorityByValue.append(((Integer) valueByPriority.get(priority)).intValue(), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer i = (Integer) valueByPriority.get(priority);
        if (i != null) {
            return i;
        }
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static Priority fromValue(int i) {
        Priority priority = (Priority) priorityByValue.get(i);
        if (priority != null) {
            return priority;
        }
        throw new IllegalArgumentException("Unknown Priority for value " + i);
    }
}
