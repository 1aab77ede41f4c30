/*
 * Keeps one string under a fixed key in SharedPreferences and reads it back wrapped in a Maybe.
 * Instances come only from newInstance, which builds a storage and wraps it in a MappedStorage as
 * both reading and writing side alongside the caller's serializer and deserializer. The instance
 * methods get, accept, storeValue and keyValue each box their arguments and call the static
 * dispatch with the object's identity hash, and some dispatch branches re-enter dispatch to
 * forward the work. Static counter and state are shared by all instances and recomputed modulo 128
 * without synchronization.
 */
package app.tango.security;

import android.content.SharedPreferences;

public final class SharedPreferencesStorage implements com.welrorel.protection.functional.Receiver,
        com.welrorel.protection.functional.TokenSupplier {
    private static int state = 1;

    /**
     * Fixed at construction; every read and write in this class uses this same key.
     */
    private final String key;
    private final SharedPreferences preferences;
    private static int counter;

    private static Object store(Object[] objects) {
        SharedPreferencesStorage storage = ((SharedPreferencesStorage) objects[0]);
        String value = ((String) objects[1]);
        int current = counter;
        int seed = (current & 11) + (current | 11);
        state = seed % 128;
        if (seed % 2 == 0) {
            storage.preferences.edit().putString(storage.key, value).apply();
            throw null;
        }
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // it reports no write failure.
        storage.preferences.edit().putString(storage.key, value).apply();
        return null;
    }

    // Routes to the operation picked by the selector, check and hash arguments.
    public static Object dispatch(Object[] args, int selector, int check, int hash) {
        Object obj;
        // Any switch result other than 1 to 4 falls to store, so an unmatched selector writes a
        // string rather than failing.
        switch ((selector * -381) + (check * 192) + ((~selector) * -191) + ((selector | ~(check | hash)) * 191) + ((~(~selector | check) | ~(check | ~hash)) * 191)) {
            case 1: {
                Object[] forwarded = new Object[1];
                SharedPreferencesStorage storage = (SharedPreferencesStorage) args[0];
                forwarded[0] = storage;
                System.identityHashCode(storage);
                System.identityHashCode(storage);
                // Forwards the storage in a fresh one-element array and returns whatever Maybe the
                // inner call yields; the two identityHashCode results above are discarded.
                obj = (com.welrorel.protection.functional.Maybe) dispatch(forwarded, 1016273502, -1016273500, System.identityHashCode(storage));
                int current = counter;
                state = (current + 43) % 128;
                break;
            }
            case 2:
                obj = readValue(args);
                break;
            case 3: {
                Object[] forwarded = new Object[2];
                SharedPreferencesStorage storage = (SharedPreferencesStorage) args[0];
                forwarded[0] = storage;
                Object value = args[1];
                int current = counter;
                state = (current + 19) % 128;
                // A non-String args[1] fails here with ClassCastException before anything is
                // written.
                forwarded[1] = (String) value;
                dispatch(forwarded, -698492646, 698492646, System.identityHashCode(storage));
                int after = state;
                counter = (after + 37) % 128;
                obj = null;
                break;
            }
            case 4:
                obj = create(args);
                break;
            default:
                return store(args);
        }
        return obj;
    }

    private static Object readValue(Object[] args) {
        SharedPreferencesStorage storage = ((SharedPreferencesStorage) args[0]);
        int seed = -2 - ~(counter + 36);
        state = seed % 128;
        if (seed % 2 == 0) {
            com.welrorel.protection.functional.Maybe.ofNullable(storage.preferences.getString(storage.key, null));
            throw null;
        }
        // A missing key makes getString return the null default, which is handed to
        // Maybe.ofNullable.
        return com.welrorel.protection.functional.Maybe.ofNullable(storage.preferences.getString(storage.key, null));
    }

    @Override
    public final Object get() {
        // Passes only this, with its identity hash as the hash argument.
        return dispatch(new Object[]{this}, -6473130, 6473131, System.identityHashCode(this));
    }

    @Override
    public final void accept(Object obj) {
        // The accepted object travels untyped in the argument array.
        dispatch(new Object[]{this, obj}, 1535735614, -1535735611, System.identityHashCode(this));
    }

    private void storeValue(String value) {
        dispatch(new Object[]{this, value}, -698492646, 698492646, System.identityHashCode(this));
    }

    /**
     * Private, so instances exist only through create, reached from newInstance.
     */
    private SharedPreferencesStorage(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    private static Object create(Object[] args) {
        SharedPreferences sharedPreferences = (SharedPreferences) args[0];
        com.welrorel.protection.functional.Transformer serializer = (com.welrorel.protection.functional.Transformer) args[1];
        com.welrorel.protection.functional.Transformer deserializer = (com.welrorel.protection.functional.Transformer) args[2];
        String key = (String) args[3];
        SharedPreferencesStorage storage = new SharedPreferencesStorage(sharedPreferences, key);
        // The same storage is passed as both of the first two arguments, so reads and writes share
        // one key and one preferences file.
        MappedStorage mappedStorage = new MappedStorage(storage, storage, serializer, deserializer);
        int current = counter;
        int seed = (current & 67) + (current | 67);
        state = seed % 128;
        if (seed % 2 == 0) {
            throw null;
        }
        return mappedStorage;
    }

    public static <T> MappedStorage<T, String, String> newInstance(SharedPreferences sharedPreferences, com.welrorel.protection.functional.Transformer<T, String> serializer, com.welrorel.protection.functional.Transformer<String, com.welrorel.protection.functional.Maybe<T>> deserializer, String key) {
        Object[] args = new Object[4];
        args[0] = sharedPreferences;
        args[1] = serializer;
        args[2] = deserializer;
        args[3] = key;
        // The four arguments are stored in the order create unpacks them; the current time
        // truncated to int serves as the hash.
        return (MappedStorage) dispatch(args, -126773539, 126773543, (int) System.currentTimeMillis());
    }

    private com.welrorel.protection.functional.Maybe<String> keyValue() {
        // Returns the dispatch result cast to Maybe, so a result of another type throws
        // ClassCastException.
        return (com.welrorel.protection.functional.Maybe) dispatch(new Object[]{this}, 1016273502, -1016273500, System.identityHashCode(this));
    }
}
