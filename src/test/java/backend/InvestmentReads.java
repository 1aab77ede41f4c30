/*
 * Static reads of the back end store's investments map, each holding the store's lock so the read
 * does not interleave with other code synchronized on the store. Funds is a list of maps looked up
 * by their Ticker.
 */
package backend;

import java.util.List;
import java.util.Map;

/** Reads of the back end's investments (see Investments) that the investments tests check. */
public final class InvestmentReads {
    private InvestmentReads() {
    }

    /** A fund's balance in the HSA investment account. */
    @SuppressWarnings("unchecked")
    public static double fundBalance(String ticker) {
        Store store = BackEnd.store();
        synchronized (store) {
            // The first fund whose Ticker equals the argument wins; an unknown ticker ends in
            // IllegalArgumentException.
            for (Map<String, Object> fund : (List<Map<String, Object>>) store.map("investments").get("Funds")) {
                if (ticker.equals(fund.get("Ticker"))) {
                    // Read through Number, integer and floating values both come out as double.
                    return ((Number) fund.get("Balance")).doubleValue();
                }
            }
            throw new IllegalArgumentException(ticker);
        }
    }

    /** A fund's election: the percent of each buy it receives. */
    @SuppressWarnings("unchecked")
    public static int election(String ticker) {
        Store store = BackEnd.store();
        synchronized (store) {
            for (Map<String, Object> fund : (List<Map<String, Object>>) store.map("investments").get("Funds")) {
                if (ticker.equals(fund.get("Ticker"))) {
                    // intValue drops any fraction of the stored election.
                    return ((Number) fund.get("Election")).intValue();
                }
            }
            throw new IllegalArgumentException(ticker);
        }
    }

    /** A setting of auto-invest ("AutoInvest") or auto-sell ("AutoSell"): Threshold or ResumeDate. */
    @SuppressWarnings("unchecked")
    public static Object autoSetting(String which, String name) {
        Store store = BackEnd.store();
        synchronized (store) {
            // An absent name gives null; an absent which gives no map, so the get throws
            // NullPointerException.
            return ((Map<String, Object>) store.map("investments").get(which)).get(name);
        }
    }
}
