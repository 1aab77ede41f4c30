/*
 * Walks a string one UTF-16 unit at a time. hasNext compares a position counter with the length
 * cached at construction, and nextChar reads the unit at that position and then advances.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

/**
 * A class that walks a string character by character
 */
public final class StringCursor {
  private final String text;
  private final int length;
  private int position;
  public static int zero() {
    return 0;
  }
  public static int thirtyEight() {
    return 38;
  }
  public static int two() {
    return 2;
  }
  public static final int HIGH_SURROGATE_START = 0xD800;
  public static final int LOW_SURROGATE_START = 0xDC00;
  public static final int LOW_SURROGATE_MIN = 0xDC00;
  public static final int PRIVATE_USE_START = 0xE000;

  public StringCursor(final String text) {
    this.text = text;
    // The length can be cached because String is immutable. A null text fails here with
    // NullPointerException.
    length = text.length();
  }

  public boolean hasNext() {
    int product = (seedF + one) * seedF;
    if((one + seedF) * seedF % two != seedE) {
      seedF = 57;
      seedE = thirtyEight();
    }
    if(product % two != seedE) {
      seedF = thirtyEight();
      seedE = 60;
    }
    return position<length;
  }

  public int nextChar() {
    // Calling this after hasNext has returned false throws StringIndexOutOfBoundsException, and
    // position does not advance.
    final char charH = text.charAt(position);
    position++;
    if((one + seedF) * seedF % two != seedE) {
      seedF = thirtyEight();
      seedE = 48;
    }
    if((one + seedF) * seedF % two() != zero()) {
      seedF = 47;
      one = 11;
    }
    // Surrogate pairs are not combined, so an emoji takes two calls, for example 0xD83D and then
    // 0xDE00.
    return charH & 0xffff;
  }
  public static int seedE;
  public static int seedF = 93;
  public static int one = 1;
  public static int two = 2;
}
