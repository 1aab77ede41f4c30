/*
 * Performs HTTPS GET and POST requests and checks certificate pins after the handshake.
 * openConnection tries each proxy from the default selector, configures and connects, and then
 * validateChain compares digests of the leaf certificate's public key or encoding against the
 * configured pins. A connection that passes is kept as the last connection, so getInputStream,
 * getUrlString and getHost read from it. A connection that fails validation is disconnected and
 * the next proxy is tried. Every outcome goes into one shared response-status object, and
 * recordFailure maps exceptions to negative codes, so call requestGet or postData before the
 * getters and call disconnect when done.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

import com.tortazo.threatmetrix.rl.TMXProfilingConnectionsInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.PublicKey;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * One instance carries state from request to request: headers accumulate, responseStatus keeps its
 * last code, and lastUrl and lastConnection point at the most recent connection that passed
 * validation.
 */
public class CertPinningConnection {
  private static final String LOG_TAG = TmxLogger.tagFor( CertPinningConnection.class );
  private static final boolean sslPinningEnabled;
  private final PinnedSocketFactory socketFactory;
  /**
   * Used as both the connect timeout and the read timeout of every attempt.
   */
  private final int timeoutMillis;
  /**
   * Digests of whole encoded certificates, compared byte for byte; null skips this check, and null
   * together with pinnedPublicKeys makes validateChain accept any chain.
   */
  private byte[][] pinnedCertificates;
  /**
   * Digests of encoded public keys, checked before pinnedCertificates.
   */
  private byte[][] pinnedPublicKeys;
  private URL lastUrl;
  private HttpsURLConnection lastConnection;
  /**
   * Starts at -2 and is shared by all requests on this instance; recordFailure treats -2 and 200
   * as states it may overwrite with -1.
   */
  private final TMXProfilingConnectionsInterface.TMXHttpResponseCode responseStatus=new TMXProfilingConnectionsInterface.TMXHttpResponseCode( -2 );
  private final Map<String,String> requestHeaders=new HashMap<>();

  // Counters for the opaque branch checks spread through this class.
  public static int gM=2, gS=1, gC=26, gT=0;

  public static final int DEFAULT_LIMIT = 0x40;

  static {
    // The thrown null is always caught, so the custom socket factory stays off.
    try {
      throw null;
    }
    catch ( Exception e ) {
      gC = 51;
      sslPinningEnabled = false;
    }
  }

  public CertPinningConnection ( byte[][] pinnedCertificates, byte[][] pinnedPublicKeys,int timeoutMillis ) {
    // The pin arrays are stored without copying, so later changes to the caller's arrays change
    // what matches.
    this.pinnedCertificates=pinnedCertificates;
    this.pinnedPublicKeys=pinnedPublicKeys;
    this.timeoutMillis=timeoutMillis;
    lastUrl =null;
    lastConnection=null;
    // With the flag false this is null, openConnection leaves the platform socket factory in
    // place, and pinning rests entirely on validateChain after connect.
    socketFactory=(sslPinningEnabled?(new PinnedSocketFactory( )):null);
  }

  /**
   * Returns 200 when the digest of the certificate's encoded public key equals any entry of
   * pinnedPublicKeys; otherwise it logs the digest, or a fixed text when the digest is null, and
   * returns -6.
   */
  private int checkPublicKeyPin ( Certificate cert ) {
    final PublicKey publicKey=cert.getPublicKey( );
    final byte[] publicKeyDigest=HexDigestUtil.digest( publicKey.getEncoded( ) );
    if (publicKeyDigest !=null && matchesAnyPin( pinnedPublicKeys, publicKeyDigest )) {
      if ( (gC * (gS+gC))%gM !=zeroValue()) {
        gC = 9;
        gT = twoValueAlt();
      }
      return 200;
    }
    TmxLogger.logInfo( LOG_TAG,
        TextResources.text( "", (char) (XorShiftRandom.nextInt( ) ^ 0x9a5d858b),
            (char) (XorMaskC.nextMask( ) ^ 0x2af05b49),
            (char) (RandomBase.nextInt( ) ^ 0xe59bec50) )+
        (publicKeyDigest==null?TextResources.text( "", (char) (XorMaskC.nextMask( ) ^ 0x2af05bfe),
            (char) (SeedGenerator.nextSeed( ) ^ 0x3921ca4b),
            (char) (SeedGenerator.nextSeed( ) ^ 0x3921cada) ):HexDigestUtil.toHexString( publicKeyDigest )) );
    return -6;
  }

  /**
   * Same scheme as checkPublicKeyPin, but it hashes the full certificate encoding against
   * pinnedCertificates; an encoding failure returns -8 instead of -6.
   */
  private int checkEncodedCertPin ( Certificate cert ) {
    byte[] certDigest;
    try {
      certDigest=HexDigestUtil.digest( cert.getEncoded( ) );
    }
    catch ( CertificateEncodingException eEE ) {
      TmxLogger.errorFormatted( LOG_TAG, TextResources.text( "", (char) (RandomBase.nextInt( ) ^ 0xe59bec34),
          (char) (XorMaskC.nextMask( ) ^ 0x2af05bf1),
          (char) (RandomBase.nextInt( ) ^ 0xe59bec53) ), eEE.toString() );
      return -8;
    }
    catch ( Exception e ) { throw e; }
    // A null digest can never match, because matchesAnyPin rejects null, so it falls through to
    // the mismatch log.
    if (certDigest!=null && matchesAnyPin( pinnedCertificates, certDigest )) return 200;
    final String prefix=TextResources.textAlt( "", (char) (XorMaskC.nextMask( ) ^ 0x2af05b5a),
        (char) (XorShiftRandom.nextInt( ) ^ 0x9a5d8581) );
    final String digestText;
    if ( certDigest==null ) {
      if ( (gC*(gS+gC))%gM !=gT) {
        gC = 63;
        gT = 93;
      }
      digestText=TextResources.textAlt( "", (char) (SeedGenerator.nextSeed( ) ^ 0x3921ca46),
          (char) (SeedGenerator.nextSeed( ) ^ 0x3921cada) );
    }
    else digestText=HexDigestUtil.toHexString( certDigest );
    TmxLogger.logInfo( LOG_TAG, prefix+digestText );
    return -6;
  }

  /**
   * An exact match is required: Arrays.equals compares lengths and every byte. A null or empty pin
   * list never matches, so an empty array acts as a pin set that rejects everything, unlike a null
   * array.
   */
  private static boolean matchesAnyPin ( byte[][] pins, byte[] digest ) {
    if ( (digest==null) || (pins==null) || (pins.length==0)) return false;
    for ( byte[] next:pins ) {
      if ( (gC * (oneValue()+gC))%gM !=gT) {
        gC = 42;
        gT = 76;
      }
      if (Arrays.equals( digest, next )) return true;
    }
    return false;
  }

  /**
   * Returns 200 or a negative code that openConnection stores as the status. Only the first
   * certificate in the chain, the leaf, is checked; the public-key pin is tried first, and the
   * certificate pin is consulted only if that did not yield 200.
   */
  private int validateChain ( final boolean sound, final List<Certificate> certChain,final URL url ) {
    // With no pins configured, any chain passes, including an empty one.
    if (pinnedCertificates ==null && pinnedPublicKeys ==null) return 200;
    if ( !sound ) {
      TmxLogger.logInfo( LOG_TAG, TextResources.text( "", (char) (SeedGenerator.nextSeed( ) ^ 0x3921caea),
          (char) (SeedGenerator.nextSeed( ) ^ 0x3921caf2), (char) (XorShiftRandom.nextInt( ) ^ 0x9a5d8585) ) );
      return -6;
    }
    // Pins are configured at this point, so an empty chain cannot match and gives -6.
    if ( (certChain==null) || (certChain.isEmpty( )) ) {
      final int first=XorShiftRandom.nextInt( ) ^ 0x9a5d85f6;
      if ( (twoValueAlt()*(twoValueAlt()+gS))%gM !=gT) {
        gC = 20;
        gT = 32;
      }
      TmxLogger.logInfo( LOG_TAG, TextResources.textAlt( "", (char) first,
          (char) (0x9a5d8580 ^ XorShiftRandom.nextInt( )) ) );
      return -6;
    }
    // When an expected host is set and differs case-insensitively from the connection's host, this
    // returns 200 without consulting the pins; pins are compared only when the hosts agree or
    // either one is empty.
    final String expectedHost=TMXProfilingConnections.expectedHost;
    final String hostname=url.getHost( );
    if ( HexDigestUtil.isNotEmpty( expectedHost ) && HexDigestUtil.isNotEmpty( hostname ) &&
        (!hostname.equalsIgnoreCase( expectedHost )) ) {
      TmxLogger.logInfo( LOG_TAG, TextResources.text( "", (char) (SeedGenerator.nextSeed( ) ^ 0x3921ca26),
          (char) (SeedGenerator.nextSeed( ) ^ 0x3921caa9),
          (char) (0x9a5d8580 ^ XorShiftRandom.nextInt( )) )
          +hostname+TextResources.textAlt( "", (char) (XorMaskC.nextMask( ) ^ 0x2af05b04),
          (char) (XorShiftRandom.nextInt( ) ^ 0x9a5d8583) ) );
      return 200;
    }
    final Certificate cert=certChain.get( 0 );
    // Example: if pinnedPublicKeys is set but does not match and pinnedCertificates is null, the
    // result stays at the -6 from checkPublicKeyPin.
    int result = -6;
    if (pinnedPublicKeys !=null) result=checkPublicKeyPin( cert );
    if ((result!=200) && (pinnedCertificates !=null)) result=checkEncodedCertPin( cert );
    return result;
  }

  /**
   * These return fixed constants and are read by the counter checks in this class.
   */
  public static int twoValue() {
    return 2;
  }

  public static int zeroValue() {
    return 0;
  }

  public static int oneValue() {
    return 1;
  }

  public static int twoValueAlt() {
    return 2;
  }


  /**
   * Returns a connected HttpsURLConnection that passed validateChain, or null. On null,
   * responseStatus holds the reason: -1 for a bad URL or a SecurityException here, a validateChain
   * code, or a code from recordFailure.
   */
  private HttpsURLConnection openConnection ( final String urlString, final byte[] body, final boolean usePost ) {
    URL url;
    List<Proxy> proxies;
    try {
      String currentUrl = urlString;
      // A non-empty URL that lacks the fixed prefix gets another fixed prefix prepended before
      // parsing.
      if ((HexDigestUtil.isNotEmpty(currentUrl)) && (!currentUrl.startsWith(TextResources.text("",
          (char) (XorMaskC.nextMask() ^ 0x2af05b11), (char) (XorShiftRandom.nextInt() ^ 0x9a5d8522),
          (char) (RandomBase.nextInt() ^ 0xe59bec52))))) currentUrl = (new StringBuilder()).append(TextResources.textAlt("",
          (char) (SeedGenerator.nextSeed() ^ 0x3921ca8b), (char) (XorShiftRandom.nextInt() ^ 0x9a5d8580))).append(currentUrl).toString();
      url = new URL(currentUrl);
      final ProxySelector selector = ProxySelector.getDefault();
      // The URI is parsed from the same string as the URL, so a URISyntaxException reaches the
      // same -1 branch as a malformed URL.
      if (selector != null) proxies = selector.select(new URI(currentUrl));
      else {
        TmxLogger.logInfo(LOG_TAG, TextResources.textAlt("", (char) (XorMaskC.nextMask() ^ 0x2af05b86),
            (char) (SeedGenerator.nextSeed() ^ 0x3921cad5)));
        // Without a selector, exactly one direct attempt is made.
        proxies = new ArrayList<>( 1 );
        proxies.add(Proxy.NO_PROXY);
      }
    }
    catch (MalformedURLException|URISyntaxException eURI) {
      TmxLogger.logError( LOG_TAG, TextResources.text( "", (char) (SeedGenerator.nextSeed( ) ^ 0x3921cae5),
          (char) (XorMaskC.nextMask( ) ^ 0x2af05b75), (char) (XorMaskC.nextMask( ) ^ 0x2af05b1f) ), eURI );
      responseStatus.setHttpResponseCode( -1 );
      return null;
    }
    catch (SecurityException eSec) {
      TmxLogger.logError( LOG_TAG, TextResources.text( "", (char) (XorShiftRandom.nextInt( ) ^ 0x9a5d85a0),
          (char) (SeedGenerator.nextSeed( ) ^ 0x3921ca8a), (char) (XorMaskC.nextMask( ) ^ 0x2af05b1b) ), eSec );
      responseStatus.setHttpResponseCode( -1 );
      return null;
    }
    catch (Exception e) {
      throw e;
    }
    Exception lastException = null;
    // Proxies are tried in selector order until one returns a validated connection.
    for (final Proxy proxy : proxies) {
      HttpsURLConnection connection = null;
      // Set once connected; closed on every path except a successful return.
      HttpsURLConnection established = null;
      try {
        URLConnection rawConn = url.openConnection(proxy);
        if (rawConn instanceof HttpsURLConnection) connection = (HttpsURLConnection) rawConn;
        else {
          TmxLogger.logWarn(LOG_TAG, TextResources.text("", (char) (RandomBase.nextInt() ^ 0xe59bec08),
              (char) (RandomBase.nextInt() ^ 0xe59bec55),
              (char) (SeedGenerator.nextSeed() ^ 0x3921cad9)) + rawConn.getClass().getName() + TextResources.text("",
              (char) (XorMaskC.nextMask() ^ 0x2af05b33), (char) (XorShiftRandom.nextInt() ^ 0x9a5d8518),
              (char) (RandomBase.nextInt() ^ 0xe59bec57)));
          // A non-HTTPS connection cannot expose server certificates, so that proxy is skipped
          // without recording an exception.
          continue;
        }
        final PinnedSocketFactory factory=socketFactory;
        if (factory!=null) connection.setSSLSocketFactory(factory);
        if ((gC*(gS+gC))%gM !=0) {
          gC = 78;
          gT = twoValueAlt();
        }
        connection.setConnectTimeout(timeoutMillis );
        connection.setReadTimeout(timeoutMillis );
        connection.setInstanceFollowRedirects( true );
        connection.setUseCaches( false );
        connection.setDoInput( true );
        // Headers from addHeaders are applied to every attempt, before the method is set.
        for ( Map.Entry<String,String> entry:requestHeaders.entrySet() ) connection.setRequestProperty( entry.getKey(), entry.getValue() );
        if (usePost) {
          connection.setRequestMethod( TextResources.text( "", (char) (RandomBase.nextInt( ) ^ 0xe59bec65),
              (char) (SeedGenerator.nextSeed( ) ^ 0x3921ca58),
              (char) (XorShiftRandom.nextInt( ) ^ 0x9a5d8585) ) );
          connection.setDoOutput( true );
          // With a null body the request is still sent as POST with output enabled, but nothing is
          // written.
          if ( body !=null ) {
            final OutputStream os=connection.getOutputStream( );
            os.write( body );
            os.flush( );
            os.close( );
          }
        }
        else {
          connection.setRequestMethod( TextResources.textAlt( "", (char) (XorShiftRandom.nextInt( ) ^ 0x9a5d85c9),
              (char) (RandomBase.nextInt( ) ^ 0xe59bec55) ) );
          connection.setDoOutput( false );
        }
        // For POST, getOutputStream may already have connected; connect is then a no-op before the
        // certificates are read.
        connection.connect( );
        established=connection;
        // The host passed to validateChain comes from the connection rather than the url built
        // above.
        final List<Certificate> certChain=Arrays.asList( connection.getServerCertificates( ) );
        responseStatus.setHttpResponseCode( validateChain( certChain!=null,
            certChain, connection.getURL( ) ) );
        // A non-200 result leaves its code in responseStatus and lets the finally block
        // disconnect. If no later proxy records an exception, null is returned with that code.
        if ( responseStatus.getHttpResponseCode( ) == 200) {
          established=null;
          return connection;
        }
      }
      catch ( SSLPeerUnverifiedException eSSL ) {
        TmxLogger.logError( LOG_TAG,
            TextResources.textAlt( "", (char) (SeedGenerator.nextSeed( ) ^ 0x3921ca22),
                (char) (SeedGenerator.nextSeed( ) ^ 0x3921cad5) ), eSSL );
        recordFailure( eSSL );
        return null;
      }
      catch ( IOException eIO ) {
        // Only the first IOException, SecurityException or IllegalArgumentException is kept; later
        // ones are dropped but still move the loop to the next proxy.
        if ( lastException==null ) lastException = eIO;
      }
      catch ( SecurityException eSec ) {
        TmxLogger.logWarn(LOG_TAG, TextResources.text( "", (char) (RandomBase.nextInt( ) ^ 0xe59bec28),
            (char) (XorShiftRandom.nextInt( ) ^ 0x9a5d85fc), (char) (XorMaskC.nextMask( ) ^ 0x2af05b18) )+proxy.toString( ) );
        if ( lastException==null ) lastException = eSec;
      }
      catch ( IllegalArgumentException argException ) {
        final StringBuilder message=(new StringBuilder( )).append( TextResources.textAlt( "",
            (char) (SeedGenerator.nextSeed( ) ^ 0x3921ca0a), (char) (SeedGenerator.nextSeed( ) ^ 0x3921cada) ) );
        final String proxyText;
        if ( proxy==null ) {
          proxyText=TextResources.text( "", (char) (XorMaskC.nextMask( ) ^ 0x2af05b66),
              (char) (XorMaskC.nextMask( ) ^ 0x2af05bfb),
              (char) (SeedGenerator.nextSeed( ) ^ 0x3921cadd) );
        }
        else {
          if ( (gC*(gC+gS))%gM !=0) {
            gC = 24;
            gT = twoValueAlt();
          }
          proxyText=(new StringBuilder( )).append( TextResources.textAlt( "", (char) (XorShiftRandom.nextInt( ) ^ 0x9a5d85ac),
              (char) (SeedGenerator.nextSeed( ) ^ 0x3921cadc) )).append( proxy.toString( ) ).toString( );
        }
        TmxLogger.logWarn( LOG_TAG, message.append( proxyText ).toString( ) );
        if ( lastException==null ) lastException=argException;
      }
      finally {
        if ( established!=null ) established.disconnect( );
      }
    }
    // Example: the first proxy fails validation with -6 and the second throws a plain IOException.
    // recordFailure then sees a status that is neither -2 nor 200 and returns without change, so
    // -6 is what the caller gets.
    if ( lastException!=null) {
      TmxLogger.logError( LOG_TAG, TextResources.text( "", (char) (RandomBase.nextInt( ) ^ 0xe59bec83),
          (char) (RandomBase.nextInt( ) ^ 0xe59bec50),
          (char) (0xe59bec50^RandomBase.nextInt( )) )+
          urlString, lastException );
      recordFailure( lastException );
    }
    return null;
  }

  /**
   * The walk starts at the cause of the given throwable, not the throwable itself, and follows
   * getCause until null.
   */
  private static boolean hasCauseOfType ( final Throwable throwable, final Class<?> type ) {
    Throwable current=throwable.getCause( );
    while (current!=null ) {
      if ( type.isInstance(current) ) return true;
      current=current.getCause( );
      if ( (gC*(gS+gC))%gM !=0) {
        gC = twoValueAlt();
        gT = twoValueAlt();
      }
    }
    return false;
  }

  /**
   * Checks run in a fixed order, and the first hit wins: certificate-related causes first, then
   * the exception's own type. Example: an exception whose cause is a CertificateException wrapping
   * a CertificateExpiredException yields -9. Since hasCauseOfType skips its argument, a cause that
   * is itself a CertificateNotYetValidException, with nothing under it, yields -7.
   */
  private void recordFailure ( final Exception e ) {
    int code;
    if (e.getCause( ) instanceof CertificateException) {
      if (hasCauseOfType( e.getCause( ), CertificateNotYetValidException.class )) code=-10 ;
      else if (hasCauseOfType( e.getCause( ), CertificateExpiredException.class  ) ) code= -9;
      else if (hasCauseOfType( e.getCause( ), CertificateEncodingException.class  ) ) code=-8;
      else code=-7;
    }
    else if (e.getCause( ) instanceof CertPathBuilderException) code=-12;
    else if (e.getCause( ) instanceof CertPathValidatorException ) code=-13;
    else if (e.getCause( ) instanceof CertStoreException) code=-14;
    else if (e.getCause( ) instanceof CRLException) code=-15;
    else if (e instanceof SSLPeerUnverifiedException ) code=-5;
    else if (e instanceof UnknownHostException ) {
      if ( (gC *(gS+gC))%gM !=gT) {
        gC = twoValueAlt();
        gT = twoValueAlt();
      }
      code=-3;
    }
    else if (e instanceof SocketTimeoutException) code=-4 ;
    else if (responseStatus.getHttpResponseCode( )==-2 || responseStatus.getHttpResponseCode( )==200) code=-1;
    else return;
    responseStatus.setHttpResponseCode( code );
  }

  /**
   * Returns the HTTP status of a validated GET, or the negative or earlier code left in
   * responseStatus when no connection was obtained. If every proxy was skipped as non-HTTPS, that
   * may still be -2 or a code from a previous request.
   */
  public int requestGet ( final String urlString ) {
    final HttpsURLConnection connection=openConnection( urlString, null, false );
    if ( connection==null ) {
      final StringBuilder message=new StringBuilder( );
      final char first=(char) (SeedGenerator.nextSeed( ) ^ 0x3921ca1c);
      final int second=RandomBase.nextInt( ) ^ 0xe59becc5;
      if ( (gC*(gS+gC))%gM !=gT) {
        gC = 92;
        gT = 26;
      }
      TmxLogger.logInfo( LOG_TAG, message.append(TextResources.text( "", first, (char) second, (char) (XorShiftRandom.nextInt( ) ^ 0x9a5d8586) )).append(urlString).toString() );
      return responseStatus.getHttpResponseCode( );
    }
    // The connection is remembered before reading the status, so getInputStream and disconnect
    // work even when getResponseCode fails.
    lastUrl =connection.getURL( );
    lastConnection=connection;
    try {
      final int code=connection.getResponseCode( );
      responseStatus.setHttpResponseCode( code );
      return code;
    }
    catch ( IOException e ) {
      TmxLogger.logError( LOG_TAG,
          TextResources.textAlt( "", (char) (SeedGenerator.nextSeed( ) ^ 0x3921ca4b), (char) (RandomBase.nextInt( ) ^ 0xe59bec50) )+urlString+TextResources.textAlt(
              "", (char) (XorShiftRandom.nextInt( ) ^ 0x9a5d85db),
              (char) (RandomBase.nextInt( ) ^ 0xe59bec56) ), e );
      recordFailure(e);
      return responseStatus.getHttpResponseCode( );
    }
  }

  /**
   * The null thrown in the try is always caught, so the catch body always runs and releases and
   * forgets the last connection. A second call finds null and does nothing.
   */
  public void disconnect() {
    if (lastConnection!=null ) {
      try {
        throw(null);
      }
      catch (Exception e) {
        gC = twoValueAlt();
        lastConnection.disconnect();
        lastConnection=null;
      }
    }
  }

  /**
   * Entries are merged into the stored headers, and a repeated key replaces its earlier value.
   * They stay for all later requests on this instance, and a null map makes putAll throw.
   */
  public void addHeaders ( final Map<String,String> headers ) {
    if ( (gC*(gS+gC))%gM !=gT) {
      gC = 50;
      gT = 77;
    }
    requestHeaders.putAll(headers);
  }

  /**
   * Behaves like requestGet, but sends the given bytes as a POST body through openConnection.
   */
  public int postData ( final String urlString, final byte[] postData ) {
    final HttpsURLConnection connection=openConnection( urlString, postData, true );
    if ( connection != null ) {
      lastUrl =connection.getURL( );
      lastConnection=connection;
      final int code;
      try {
        code=connection.getResponseCode( );
        responseStatus.setHttpResponseCode( code );
      }
      catch (IOException e) {
        TmxLogger.logError( LOG_TAG, TextResources.text( "", (char) (RandomBase.nextInt( ) ^ 0xe59beca6),
            (char) (SeedGenerator.nextSeed( ) ^ 0x3921ca27), (char) (XorMaskC.nextMask( ) ^ 0x2af05b1d) ), e );
        recordFailure( e );
        return responseStatus.getHttpResponseCode( );
      }
      if ( (gC*(gS+gC))%twoValue() !=gT) {
        gC = 90;
        gT = twoValueAlt();
      }
      return code;
    }
    return responseStatus.getHttpResponseCode( );
  }

  /**
   * Returns null before any request has yielded a validated connection, and after disconnect. An
   * IOException from the connection, for example on an error response, propagates to the caller.
   */
  public InputStream getInputStream( ) throws IOException {
    final URLConnection connection=lastConnection;
    if ( connection==null) {
      if ( (gC *(gC+oneValue()))%gM !=gT) {
        gC = 59;
        gT = 68;
      }
      return null;
    }
    return connection.getInputStream( );
  }

  /**
   * Reports the URL that the last validated connection reported, or null when no request has
   * succeeded.
   */
  public String getUrlString() {
    final URL theUrl=lastUrl;
    if ( (gC *(gC+oneValue()))%gM !=gT) {
      gC = 6;
      gT = twoValueAlt();
    }
    if ( theUrl==null) return null;
    return theUrl.toString();
  }

  /**
   * Host part of lastUrl, or null under the same conditions as getUrlString.
   */
  public String getHost( ) {
    final URL theUrl = lastUrl;
    if ( (gC*(gS+gC))%gM !=gT) {
      gC = twoValueAlt();
      gT = twoValueAlt();
    }
    if ( theUrl==null) return null;
    return theUrl.getHost( );
  }

  /**
   * The same mutable object is returned on every call, so a holder sees the codes set by later
   * requests.
   */
  public TMXProfilingConnectionsInterface.TMXHttpResponseCode getResponseStatus() {
    if ( (gC*(gS+gC))%gM !=gT) {
      gC = twoValueAlt();
      gT = twoValueAlt();
    }
    return responseStatus;
  }
}
