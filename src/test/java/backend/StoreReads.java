/*
 * Static reads of the back end store for values the screen tests need and Store does not hand out
 * directly, each made while holding the store's lock.
 */
package backend;

/** Reads of the back end's data that the screen tests check and Store does not expose. */
public final class StoreReads {
    private StoreReads() {
    }

    /** Whether the app marked the highlight as viewed. */
    public static boolean highlightViewed(String id) {
        Store store = BackEnd.store();
        synchronized (store) {
            // Boolean.TRUE.equals counts a missing or non-Boolean Viewed as not viewed.
            return Boolean.TRUE.equals(store.find("highlights", "Id", id).get("Viewed"));
        }
    }

    /** A claim's fields (its receipts under "Receipts"), or null once it is gone. */
    public static java.util.Map<String, Object> claim(String id) {
        Store store = BackEnd.store();
        synchronized (store) {
            // The lock covers only the lookup; the returned map is read after the lock is
            // released.
            return store.find("claims", "Id", id);
        }
    }

    /** A named entry of the back end's data (e.g. identityVerification), as it holds it now. */
    public static java.util.Map<String, Object> entry(String name) {
        Store store = BackEnd.store();
        synchronized (store) {
            return store.map(name);
        }
    }

    /** The entry of a list of the back end's data (e.g. bankAccounts) whose key has the value, or null. */
    public static java.util.Map<String, Object> find(String list, String key, String value) {
        Store store = BackEnd.store();
        synchronized (store) {
            return store.find(list, key, value);
        }
    }

    /** The file names of the receipts uploaded so far. */
    public static java.util.List<Object> receiptNames() {
        Store store = BackEnd.store();
        synchronized (store) {
            // A new list is filled under the lock, so receipts uploaded later do not show up in
            // it; names keep the store's order.
            java.util.List<Object> names = new java.util.ArrayList<>();
            for (java.util.Map<String, Object> receipt : store.list("receipts")) {
                names.add(receipt.get("FileName"));
            }
            return names;
        }
    }
}
