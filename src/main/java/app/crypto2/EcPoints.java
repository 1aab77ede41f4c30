package app.crypto2;

import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

/**
 * Helper class to check elliptic curve points.
 */

public abstract class EcPoints {
    
    
    /**
     * Returns true if the specified point lies on the specified curve.
     * Checks the formula {@code y^2 = x^3 + ax + b mod p}.
     *
     * @param x     The x-coordinate of the point to check.
     * @param y     The y-coordinate of the point to check.
     * @param spec  The elliptic curve params.
     *
     * @return {@code true} if the point lies on the curve, else
     *         {@code false}.
     */
    public static boolean isOnCurve(final BigInteger x, final BigInteger y,
				    ECParameterSpec spec) {
	
	EllipticCurve ec = spec.getCurve(); // a, b in EC eq.
	BigInteger a = ec.getA();
	BigInteger b = ec.getB();
	BigInteger p = ((ECFieldFp)ec.getField()).getP(); // modulo constant
	
	// y^2 = x^3 + ax + b mod p
	//
	BigInteger ySquared = y.pow(2).mod(p);
	BigInteger xCubedPlusAXPlusB = x.pow(3).add(a.multiply(x)).add(b).mod(p);
	
	return ySquared.equals(xCubedPlusAXPlusB);
    }
    
    
    /**
     * Returns true if the specified key is on the elliptic curve with
     * the specified parameters.
     *
     * @param publicKey  The public key.
     * @param spec       The elliptic curve params.
     *
     * @return  {@code true} if the point lies on the curve, else
     *          {@code false}.
     */
    public static boolean isValidPublicKey(final ECPublicKey publicKey, final ECParameterSpec spec) {
	
	ECPoint point = publicKey.getW();
	return isOnCurve(point.getAffineX(), point.getAffineY(), spec);
    }
}
