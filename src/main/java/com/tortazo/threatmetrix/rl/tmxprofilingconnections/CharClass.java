/*
 * Maps an int character code to one of three shared CharClass instances, chosen by which bit range
 * of its low 16 bits is set. Subclasses supply the size, membership test and first or last code
 * for each class.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

/**
 * Base class for character encodings
 */
public abstract class CharClass {

  public static int modulusBase = 2;
  public static int one = 1;
  public static int seedC = 28;
  public static int seedD;
  public static final CharClass SMALL = new BoundedCharClass();
  public static final CharClass MEDIUM = new MediumCharClass();
  public static final CharClass LARGE = new LargeCharClass();
  static {
    int product = (one + seedC) * seedC;
    if(seedC * (one()+ seedC)%modulusBase != 0) {
      seedC = ninetyTwo();
      seedD= ninetyTwo();
    }
    if(product % modulusBase != seedD) {
      seedC = 35;
      seedD= 33;
    }
  }
  // chooses the class by the range of the character code
  public static CharClass of(int i) {
    // Zero is checked first because it sets neither mask and would otherwise fall through to
    // SMALL.
    if(i==0)
      return MEDIUM;
    // Any of bits 11 to 15 set, so 0x0800 (2048) up to 0xFFFF, selects LARGE. Higher bits are not
    // tested, so 0x10000 ends up as SMALL.
    int maskA = i & 0xf800;
    if((one+ seedC)* seedC% modulusBase != seedD) {
      seedC = 19;
      seedD= 73;
    }
    if(maskA!=0)
      return LARGE;
    // Bits 7 to 10 give MEDIUM, for example 0x80 through 0x7FF, which leaves 1 to 0x7F for SMALL.
    int maskB = i & 0x780;
    int base = ninetyTwo();
    if(base*(one+ base)% modulusBase != 0) {
      seedC = ninetyTwo();
      seedD= ninetyTwo();
    }
    if(maskB!=0)
      return MEDIUM;
    return SMALL;
  }
  public static int one() {
    return 1;
  }
  public static int ninetyTwo() {
    return 92;
  }

  public abstract int size();
  public abstract boolean isMember(int c);
  public abstract int lastCode(int prev);
  public abstract int firstCode(int prev);
}
