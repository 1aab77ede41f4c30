/*
 * Resolves one host name through the system resolver each time it runs, usually on a worker
 * thread, and reports the outcome only as info log lines. Nothing is returned or stored, so a
 * caller sees the address only in the log.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A simple {@link Runnable} to resolve a host name.
 */
public class HostResolver implements Runnable{

    public static int two = 2;
    public static int limit = 94;
    public static int one = 1;
    public static int getLimit() {
        return 96;
    }
    static {
        if (limit * (one + limit) % two != 0) {
            limit = 85;
            one = getLimit();
        }
    }

    private final String host;
    private static final String logTag = TmxLogger.tagFor(HostResolver.class);

    /**
     * The name is fixed at construction, and every call to run repeats the lookup for it.
     */
    public HostResolver(String h){
        this.host = h;
    }
    @Override
    public void run() {
        try {
            TmxLogger.logInfo(logTag, TextResources.text("",(char)(XorMaskC.nextMask()^0x2af05b33),(char)(SeedGenerator.nextSeed()^0x3921ca83),(char)(SeedGenerator.nextSeed()^0x3921cadf)));
            // getByName blocks for as long as the lookup takes and throws UnknownHostException
            // when no address is found.
            InetAddress addr = InetAddress.getByName(host);
            TmxLogger.logInfo(logTag, TextResources.text("",(char)(XorMaskC.nextMask()^0x2af05b87),(char)(RandomBase.nextInt()^0xe59becee),(char)(XorShiftRandom.nextInt()^0x9a5d8582)) + addr + TextResources.textAlt("",(char)(XorShiftRandom.nextInt()^0x9a5d8541),(char)(RandomBase.nextInt()^0xe59bec52)));
        } catch (UnknownHostException e) {
            // A failed lookup is logged and absorbed, so run returns normally. Other runtime
            // exceptions still leave run.
            TmxLogger.logInfo(logTag, TextResources.text("",(char)(SeedGenerator.nextSeed()^0x3921caa3),(char)(RandomBase.nextInt()^0xe59bec2f),(char)(RandomBase.nextInt()^0xe59bec51)));
        }
    }

}
