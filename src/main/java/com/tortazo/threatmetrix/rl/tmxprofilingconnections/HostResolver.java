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
    private static final String logTag = LogUtil.tagFor(HostResolver.class);

    public HostResolver(String h){
        this.host = h;
    }
    @Override
    public void run() {
        try {
            LogUtil.writer.log(logTag, StringDecoder.decode("",(char)(KeyStream.nextKey()^0x2af05b33),(char)(SeedGenerator.nextSeed()^0x3921ca83),(char)(SeedGenerator.nextSeed()^0x3921cadf)));
            InetAddress addr = InetAddress.getByName(host);
            LogUtil.writer.debug(logTag, StringDecoder.decode("",(char)(KeyStream.nextKey()^0x2af05b87),(char)(KeyStreamB.nextKey()^0xe59becee),(char)(XorShiftRandom.nextInt()^0x9a5d8582)) + addr + StringDecoder.decodePair("",(char)(XorShiftRandom.nextInt()^0x9a5d8541),(char)(KeyStreamB.nextKey()^0xe59bec52)));
        } catch (UnknownHostException e) {
            LogUtil.writer.log(logTag, StringDecoder.decode("",(char)(SeedGenerator.nextSeed()^0x3921caa3),(char)(KeyStreamB.nextKey()^0xe59bec2f),(char)(KeyStreamB.nextKey()^0xe59bec51)));
        }
    }

}
