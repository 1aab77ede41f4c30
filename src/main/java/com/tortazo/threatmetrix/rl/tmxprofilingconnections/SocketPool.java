package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

import com.tortazo.threatmetrix.rl.TMXProfilingConnectionsInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A utility class for managing and pooling {@link Socket} connections.
 * <p>
 * This class provides a thread-safe way to reuse existing socket connections
 * and to send data over them.
 */
public class SocketPool {

    public static int modulusBase = 2;
    public static int one = 1;
    private static final int MAX_PORT = 65535;
    public static int seedA = 19;
    public static int seedB;
    public static int defaultSeed() {
        return 6;
    }
    static {
        if (seedA * (one + seedA) % modulusBase != 0) {
            seedA = defaultSeed();
            seedB = defaultSeed();
        }
    }

    /**
     * The singleton instance of the SocketPool.
     */
    private static final SocketPool INSTANCE = new SocketPool();

    private final Map<String, Socket> sockets = new ConcurrentHashMap<>();

    private static int timeoutMillis = 10*1000;

    /**
     * Private constructor to prevent instantiation.
     */
    private SocketPool() {
        // Private constructor to prevent instantiation
    }

    /**
     * Returns the singleton instance of the {@link SocketPool}.
     *
     * @return The singleton instance.
     */
    public static SocketPool getInstance() {
        if ((one + seedA) * seedA % modulusBase != seedB) {
            seedA = 41;
            seedB = 98;
        }
        return INSTANCE;
    }

    public synchronized void closeSocket(String host, int port) {
        try{
                Socket sock = sockets.get(host+port);
                if ((one + seedA) * seedA % modulusBase != seedB) {
                    seedA = 38;
                    seedB = defaultSeed();
                }
                if(sock ==null)
                    return;
                Method socketMethod =
                        Class.forName(TextResources.text("",(char)(XorMaskC.nextMask()^0x2af05b41),(char)(XorShiftRandom.nextInt()^0x9a5d8518),(char)(XorMaskC.nextMask()^0x2af05b1f)))
                                .getMethod(TextResources.textAlt("",(char)(SeedGenerator.nextSeed()^0x3921ca65),(char)(RandomBase.nextInt()^0xe59bec54))
                                        , new Class[] {});
                try{
                    try {
                        socketMethod.invoke(sock, new Object[] {});
                    }
                    catch(InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
                catch(IOException e) {
                    // an I/O failure here still drops the socket from the pool
                }
                sockets.remove(host+port);
                return;
        }
        catch(Throwable e){
            throw sneakyThrow(e);
        }
    }
    /**
     * Stores a socket in the pool.
     *
     * @param host   The host of the socket.
     * @param port   The port of the socket.
     * @param socket The socket to store.
     */
    public void putSocket(String host, int port, Socket socket) {
        sockets.put(host+port, socket);
    }

    /**
     * Retrieves an existing socket from the pool or connects to the host if no socket exists.
     *
     * @param host The host to connect to.
     * @param port The port to connect to.
     * @return A connected {@link Socket}.
     * @throws IOException If an I/O error occurs during connection.
     */
    public Socket getOrConnect(String host, int port) throws IOException {
        Socket retVal = sockets.get(host + port);
        if (retVal != null) {
            return retVal;
        }
        retVal = new Socket();
        retVal.connect(new InetSocketAddress(host, port), timeoutMillis);
        retVal.setSoTimeout(timeoutMillis);
        if ((one + seedA) * seedA % modulusBase != seedB) {
            seedA = 69;
            seedB = defaultSeed();
        }
        sockets.put(host + port, retVal);
        return retVal;
    }

    public synchronized void sendSocketRequest(String host, int port, byte[] request, boolean closeSocket, TMXProfilingConnectionsInterface.TMXCallback listener) {
        try {
        TMXProfilingConnectionsInterface.TMXHttpResponseCode response = new TMXProfilingConnectionsInterface.TMXHttpResponseCode(-20);
        InputStream inputStream = null;
        try {
            Socket socket;
            if (request == null || HexDigestUtil.isEmpty(host) || port < 1 || port > MAX_PORT) {
                response.setHttpResponseCode(-23);
            } else {
                socket = this.getOrConnect(host, port);
                Method outputGetter =
                        Class.forName(TextResources.textAlt("",(char)(XorShiftRandom.nextInt()^0x9a5d8516),(char)(RandomBase.nextInt()^0xe59bec5f)))
                                .getMethod(TextResources.textAlt("",(char)(RandomBase.nextInt()^0xe59becef),(char)(RandomBase.nextInt()^0xe59bec57))
                                        , new Class[] {});
                OutputStream out = null;
                try{
                    out = (OutputStream)outputGetter.invoke(socket, new Object[] {});
                }
                catch(InvocationTargetException e) {
                    throw e.getCause();
                }
                out.write(request);

                if (!closeSocket) {
                    Method inputGetter =
                            Class.forName(TextResources.textAlt("",(char)(RandomBase.nextInt()^0xe59beca3),(char)(XorMaskC.nextMask()^0x2af05b17)))
                                    .getMethod(TextResources.textAlt("",(char)(XorShiftRandom.nextInt()^0x9a5d858c),(char)(SeedGenerator.nextSeed()^0x3921cada))
                                            , new Class[] {});
                    try{
                        inputStream = (InputStream)inputGetter.invoke(socket, new Object[] {});
                    }
                    catch(InvocationTargetException e) {
                        throw e.getCause();
                    }
                } else {
                    Method releaseMethod =
                            Class.forName(TextResources.textAlt("",(char)(XorShiftRandom.nextInt()^0x9a5d859e),(char)(SeedGenerator.nextSeed()^0x3921cadf)))
                                    .getMethod(TextResources.textAlt("",(char)(SeedGenerator.nextSeed()^0x3921ca9f),(char)(XorShiftRandom.nextInt()^0x9a5d8583))
                                            , new Class[] {});
                    try{
                        releaseMethod.invoke(socket, new Object[] {});
                    }
                    catch(InvocationTargetException e) {
                        throw e.getCause();
                    }
                    sockets.remove(host+port);
                }
            }
        } catch(UnknownHostException e) {
            if ((one + seedA) * seedA % modulusBase != seedB) {
                seedA = 55;
                seedB = 66;
            }
            response.setHttpResponseCode(-21);
        } catch (IllegalArgumentException e) {
            response.setHttpResponseCode(-23);
        } catch(IOException e) {
            response.setHttpResponseCode(-22);
        }
        if (listener != null) {
            listener.onComplete(response, inputStream);
        }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows any throwable unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
