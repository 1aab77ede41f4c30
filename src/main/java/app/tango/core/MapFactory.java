/*
 * Builds maps and map entries through one dispatch method that picks an operation from its
 * selector arguments. Both toMap overloads end in fromIterable. The varargs form first goes to
 * fromEntries, which wraps the array as a list and dispatches again with the iterable selector.
 * fromIterable copies entries into a HashMap and returns a read-only view, while entry builds a
 * single key–value pair.
 */
package app.tango.core;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MapFactory {
    private static int mapState;
    private static int mapIndex = 1;

    public static Object dispatch(Object[] args, int selector, int arg2, int arg3) {
        // The mixed arguments select the operation: 1 builds from an entry array, 2 from an iterable, anything else makes an entry.
        int notSelector = ~selector;
        int mixed = ~(arg3 | arg2);
        // The expression reduces to selector + arg2, so arg3 has no effect. For example, 839450053
        // + (-839450052) = 1 and -1255210564 + 1255210566 = 2, while -1539995838 + 1539995838 = 0
        // falls to default.
        int branch = selector * -109 + arg2 * 111 + (notSelector | mixed) * -220 + (mixed | ~(selector | arg2)) * 220 + (~(selector | ~arg2) | ~(notSelector | arg2)) * 110;
        switch (branch) {
            case 1:
                return fromEntries(args);
            case 2:
                return fromIterable(args);
            default:
                // SimpleEntry keeps key and value as given, nulls included, and allows setValue.
                Object entry = new AbstractMap.SimpleEntry<>(args[0], args[1]);
                int state = mapState;
                int temp = state & 0x73;
                int part = -(-(state ^ 0x73 | temp));
                mapIndex = ((temp ^ part) + ((part & temp) << 1)) % 128;
                return entry;
        }
    }

    private static Object fromIterable(Object[] args) {
        Iterable<Map.Entry<Object, Object>> entries = (Iterable) args[0];
        // Later entries with an equal key overwrite earlier ones, so a=1 followed by a=2 yields
        // a=2; HashMap accepts null keys and values.
        Map<Object, Object> map = new HashMap<>();
        Iterator<Map.Entry<Object, Object>> iterator = entries.iterator();
        int state = mapState;
        int common = state & 0x33;
        int diff = (state | 0x33) & ~common;
        int carry = common << 1;
        mapIndex = ((diff & carry) + (diff | carry)) % 128;
        while (iterator.hasNext()) {
            int temp = (mapState ^ 77) + ((mapState & 77) << 1);
            mapIndex = (temp) % 128;
            if (temp % 2 != 0) {
                Map.Entry<Object, Object> entry = iterator.next();
                map.put(entry.getKey(), entry.getValue());
                int temp2 = mapIndex + 108;
                mapState = (~temp2 + (temp2 << 1)) % 128;
            } else {
                Map.Entry<Object, Object> entry2 = iterator.next();
                map.put(entry2.getKey(), entry2.getValue());
                throw null;
            }
        }
        // No reference to the local HashMap escapes, so the returned view cannot change; an empty
        // iterable gives an empty map.
        Map unmodifiableMap = Collections.unmodifiableMap(map);
        int temp3 = (((mapState ^ 80) + ((mapState & 80) << 1)) - 1);
        mapIndex = temp3 % 128;
        if (temp3 % 2 != 0) {
            return unmodifiableMap;
        }
        int temp4 = 85 / 0;
        return unmodifiableMap;
    }

    private static Object fromEntries(Object[] args) {
        Object[] listArgs = new Object[1];
        Map.Entry[] entries = (Map.Entry[]) args[0];
        int state = mapState;
        int common = state & 0x6d;
        mapIndex = (((state | 0x6d) & ~common) - ~(common << 1) - 1) % 128;
        // Arrays.asList wraps the array as a fixed-size list and passes it on as the iterable; the
        // selector pair sums to 2, which routes to fromIterable.
        listArgs[0] = Arrays.asList(entries);
        Map result = (Map) dispatch(listArgs, -1255210564, 1255210566, (int) System.currentTimeMillis());
        int temp = mapIndex + 3;
        mapState = temp % 128;
        if (temp % 2 == 0) {
            return result;
        }
        throw null;
    }

    public static <K, V> Map<K, V> toMap(Iterable<Map.Entry<K, V>> entries) {
        return (Map) dispatch(new Object[]{entries}, -1255210564, 1255210566, (int) System.currentTimeMillis());
    }

    @SafeVarargs
    public static <K, V> Map<K, V> toMap(Map.Entry<K, V>... entries) {
        return (Map) dispatch(new Object[]{entries}, 839450053, -839450052, (int) System.currentTimeMillis());
    }

    /**
     * Returns a standalone mutable SimpleEntry that is not tied to any map.
     */
    public static <K, V> Map.Entry<K, V> entry(K key, V value) {
        return (Map.Entry) dispatch(new Object[]{key, value}, -1539995838, 1539995838, (int) System.currentTimeMillis());
    }
}
