/*
 * Joins the items of an Iterable into one string, or copies an Iterable into a new ArrayList. When
 * joining, a Transformer turns each item into a CharSequence and a given separator goes between
 * items. Both public methods pack their arguments into an Object array and call dispatch, whose
 * test reduces bitwise to i + i2 != 1 whatever i3 is. join's keys sum to 0 and reach joinValues,
 * while toList's keys sum to 1 and reach the copying branch. The static counter and state fields
 * are rewritten as a side effect of each call.
 */
package app.tango.o;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Utility that joins an {@link Iterable} of objects into a single string,
 * delegating string conversion to a {@link com.welrorel.protection.functional.Transformer} function,
 * or copies an {@link Iterable} into a list.
 */
public final class Joiner {

    public static <T> String join(CharSequence separator, com.welrorel.protection.functional.Transformer<T, ? extends CharSequence> mapper, Iterable<T> items) {
        return (String) dispatch(new Object[]{separator, mapper, items}, 2000039544, -2000039544, (int) System.currentTimeMillis());
    }

    /**
     * Expects args as {separator, mapper, items}. The first item is appended without a separator
     * and each later one is preceded by it, so items a, b, c give a + sep + b + sep + c. An empty
     * Iterable gives the empty string, and the mapper runs once per item in iteration order.
     */
    private static Object joinValues(Object[] args) {
        CharSequence separator = (CharSequence) args[0];
        com.welrorel.protection.functional.Transformer mapper = (com.welrorel.protection.functional.Transformer) args[1];
        Iterable items = (Iterable) args[2];
        StringBuilder builder = new StringBuilder();
        Iterator iterator = items.iterator();
        if (iterator.hasNext()) {
            int i = counter;
            int i2 = (i ^ 0x48) + ((i & 0x48) << 1);
            state = (~i2 + (i2 << 1)) % 128;
            builder.append((CharSequence) mapper.transform(iterator.next()));
            int i3 = counter;
            state = ((i3 ^ 0x18) + ((i3 & 0x18) << 1) - 1) % 128;
            while (iterator.hasNext()) {
                int i4 = counter;
                int i5 = (i4 ^ 6) + ((i4 & 6) << 1) - 1;
                state = i5 % 128;
                if (i5 % 2 == 0) {
                    builder.append(separator);
                    builder.append((CharSequence) mapper.transform(iterator.next()));
                    int i6 = 19 / 0;
                    continue;
                }
                builder.append(separator);
                builder.append((CharSequence) mapper.transform(iterator.next()));
            }
        }
        String result = builder.toString();
        int i = state;
        int i2 = i & ~0x4d | ~i & 0x4d;
        int i3 = (i & 0x4d) << 1;
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        counter = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 7 / 0;
        }
        return result;
    }


    private static int counter = 0;
    private static int state = 1;

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = i | i2;
        int i5 = ~i;
        int i6 = i5 | ~i3;
        int i7 = ~(i3 | i4);
        Object result;
        if (i * 503 + i2 * 503 + i4 * -502 + (~(~i2 | i5) | ~i6 | i7) * -502 + (~(i6 | i2) | i7) * 502 != 1) {
            result = joinValues(objArr);
        } else {
            // Copies in iteration order into a fresh ArrayList, keeping duplicates and null items;
            // an empty Iterable gives an empty list.
            Iterable iterable = (Iterable) objArr[0];
            AbstractCollection list = new ArrayList<>();
            Iterator iterator = iterable.iterator();
            int i8 = counter;
            state = ((i8 & 7) + (i8 | 7)) % 128;
            while (iterator.hasNext()) {
                int i9 = counter;
                int i10 = i9 & 5;
                int i11 = -(-(i9 ^ 5 | i10));
                state = (((i10 | i11) << 1) - (i11 ^ i10)) % 128;
                list.add(iterator.next());
                counter = (state + 119) % 128;
            }
            int i9 = state;
            counter = ((i9 ^ 0x3d) + ((i9 & 0x3d) << 1)) % 128;
            result = list;
        }
        return result;
    }

    public static <T> ArrayList<T> toList(Iterable<T> iterable) {
        return (ArrayList) dispatch(new Object[]{iterable}, -647188607, 647188608, (int) System.currentTimeMillis());
    }
}
