/*
 * Implements the Room database behind three DAO interfaces. It lazily creates one DAO instance per
 * interface, builds the invalidation tracker and the SQLite open helper, and supplies an anonymous
 * delegate that creates, drops, opens and validates the schema. SQL text, table and column names
 * and the schema hashes are never literals: each one is rebuilt at runtime from static tables by
 * helper routines, which resolve and cache reflective Method objects and advance a cursor object
 * between characters. The delegate keeps its own table and helpers, and it reaches the owning
 * database's callback list and database field through package-level static accessors. Static
 * counters, always kept in the range 0 to 127, are read and stepped by most of these methods.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState2;
import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor;
import com.pelvinex.mobileEnablement.displayCard.dao.CardAliasDao;
import com.pelvinex.mobileEnablement.displayCard.dao.CardDaoImpl;
import com.pelvinex.mobileEnablement.displayCard.dao.CardDaoImpl2;
import com.pelvinex.mobileEnablement.displayCard.dao.CardDaoImpl3;
import com.pelvinex.mobileEnablement.displayCard.dao.CardEntryDao;
import com.pelvinex.mobileEnablement.displayCard.dao.CardItemDao;
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database that Room uses in place of the abstract MepAnalyticsDatabase. All of its
 * decoding state is static, so decoding or counter updates made through any instance change the
 * same fields for every instance.
 */
public final class MepAnalyticsDatabase_Impl extends MepAnalyticsDatabase {
  /**
   * Byte source for building method names. decodeByteKeyedString subtracts its entries one at a
   * time from a running value, so both its contents and its length determine every reflective name
   * built from it. initKeys fills it during class initialization.
   */
  public static byte[] keyBytes = null;
  /**
   * Masked with small constants (keyOffset & 5, keyOffset & 0xe) to form the first argument of
   * decodeByteKeyedString. The static block first sets it to 0, then initKeys overwrites it, so no
   * later code sees the zero.
   */
  public static int keyOffset;
  /**
   * Pair of counters used by the decoders. Each step reads one slot, adds a constant and stores
   * the remainder modulo 128 into the other slot, and the parity of the sum picks which branch
   * runs.
   */
  private static int dispatchSlotA;
  private static int dispatchSlotB;
  /**
   * Counters stepped by the accessors and the overridden methods in the same way as the dispatch
   * slots: a constant is added to one and the remainder modulo 128 is stored in the other.
   */
  private static int opSeedM;
  private static int opSeedO;
  /**
   * Chooses the key-bytes mode of decodeIntKeyedString. It is set true in the static block and
   * never reassigned in this class, so that method returns from its first mode.
   */
  private static boolean useDecryptFlag;
  /**
   * Chooses the reverse-characters mode of decodeIntKeyedString. It is consulted only if
   * useDecryptFlag is false.
   */
  private static boolean useReverseFlag;
  /**
   * The only argument passed to the reflective step that yields _decodeParam, the amount
   * subtracted from every looked-up table character in decodeIntKeyedString.
   */
  private static int seedInt;
  /**
   * Lookup table for decodeIntKeyedString. Each call first maps it into a fresh copy. Key values
   * shifted by prefix index into that copy, so every shifted value must lie between 0 and the
   * table length minus one.
   */
  private static char[] charTable;
  /**
   * Source of encoded characters for decodeCharKeyedString, read from index _keyStart for _keyLen
   * entries.
   */
  private static char[] altCharTable;
  /**
   * Passed as the third argument of the four-argument reflective step in decodeCharKeyedString,
   * the same value for every position.
   */
  private static long seedLong;
  /**
   * Lazily created DAO instances. They are volatile so that the unlocked first read in each getter
   * sees a fully constructed object even when another thread created it.
   */
  private volatile CardItemDao _entityDao;
  private volatile CardAliasDao _settingsDao;
  private volatile CardEntryDao _ruleDao;

  static {
    // keyOffset is assigned before initKeys runs. initKeys then replaces it and fills keyBytes, so
    // every method name built later uses the values from initKeys.
    keyOffset = 0;
    initKeys();
    // Starting values for the modulo-128 counters. Every later branch choice follows from these
    // values and from how many steps have run since class initialization.
    dispatchSlotA = 0;
    dispatchSlotB = 1;
    opSeedM = 0;
    opSeedO = 1;
    useDecryptFlag = true;
    useReverseFlag = true;
    seedInt = 2065774387;
    charTable = new char[]{};
    altCharTable = new char[]{};
    seedLong = -4545813235070166178L;
  }

  // Accessors used by the open-helper delegate created in createOpenHelper.
  static List callbacksBeforeCreate(MepAnalyticsDatabase_Impl impl) {
    // Returns the owner's RoomDatabase callback list (mCallbacks) to the delegate's onCreate,
    // which checks it for null before looping. The op seeds are advanced on the way.
    int seed = MepAnalyticsDatabase_Impl.opSeedO;
    opSeedM = (seed + 43) % 128;
    // mCallbacks is the protected list RoomDatabase keeps from its configuration. The delegate
    // reads it through these accessors rather than directly.
    List callbacks = impl.mCallbacks;
    int branch = seed + 97;
    opSeedM = branch % 128;
    if (branch % 2 != 0) {
      throw null;
    }
    return callbacks;
  }

  /**
   * Gives onCreate the callback list from which it reads the loop bound. The size is read once,
   * before the loop starts.
   */
  static List callbacksForCreateSize(MepAnalyticsDatabase_Impl impl) {
    int seed = MepAnalyticsDatabase_Impl.opSeedM;
    opSeedO = (seed + 85) % 128;
    List callbacks = impl.mCallbacks;
    opSeedO = (seed + 51) % 128;
    return callbacks;
  }

  /**
   * Stores the opened database into the owner's mDatabase and returns it. onOpen calls this first,
   * so RoomDatabase code that runs afterwards, including the tracker setup and the callbacks, sees
   * the opened handle.
   */
  static SupportSQLiteDatabase storeDatabase(MepAnalyticsDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
    int branch = opSeedO + 37;
    opSeedM = branch % 128;
    int parity = branch % 2;
    impl.mDatabase = mDatabase;
    if (parity != 0) {
      throw null;
    }
    return mDatabase;
  }

  /**
   * Gives dropAllTables the callback list from which it reads the loop bound once.
   */
  static List callbacksForDropSize(MepAnalyticsDatabase_Impl impl) {
    int branch = opSeedM + 19;
    opSeedO = branch % 128;
    int parity = branch % 2;
    List callbacks = impl.mCallbacks;
    if (parity == 0) {
      int fault = 77 / 0;
    }
    return callbacks;
  }

  /**
   * Passes the freshly opened database to RoomDatabase.internalInitInvalidationTracker, which
   * prepares the tracker built in createInvalidationTracker. onOpen calls this after storeDatabase
   * and before any callback's onOpen.
   */
  static void initTracker(MepAnalyticsDatabase_Impl impl, SupportSQLiteDatabase db) {
    opSeedM = (opSeedO + 31) % 128;
    impl.internalInitInvalidationTracker(db);
    int branch = opSeedO + 37;
    opSeedM = branch % 128;
    if (branch % 2 != 0) {
      int fault = 32 / 0;
    }
  }

  /**
   * Called again for each iteration of the dropAllTables loop, so every element is read from the
   * owner's current list rather than from a copy.
   */
  static List callbacksForDropItem(MepAnalyticsDatabase_Impl impl) {
    int branch = opSeedO + 41;
    int next = branch % 128;
    opSeedM = next;
    int parity = branch % 2;
    List callbacks = impl.mCallbacks;
    if (parity != 0) {
      throw null;
    }
    next += 59;
    opSeedO = next % 128;
    return callbacks;
  }

  @Override
  public CardEntryDao getRuleDao() {
    // Double-checked lazy creation: the common case returns the existing DAO without taking the
    // lock.
    if (_ruleDao != null) {
      return _ruleDao;
    } else {
      // Checked again under the lock because two threads can both see null above. Only the first
      // thread to enter creates the DAO, and the second returns that same instance. The other two
      // getters follow the same pattern.
      synchronized(this) {
        if(_ruleDao == null) {
          _ruleDao = new CardDaoImpl(this);
        }
        return _ruleDao;
      }
    }
  }

  @Override
  public CardItemDao getEntityDao() {
    if (_entityDao != null) {
      return _entityDao;
    } else {
      synchronized(this) {
        if(_entityDao == null) {
          _entityDao = new CardDaoImpl2(this);
        }
        return _entityDao;
      }
    }
  }

  @Override
  public CardAliasDao getSettingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new CardDaoImpl3(this);
        }
        return _settingsDao;
      }
    }
  }

  /**
   * Used by dropAllTables to test whether any callbacks exist before it reads their count.
   */
  static List callbacksBeforeDrop(MepAnalyticsDatabase_Impl impl) {
    int branch = opSeedO + 41;
    opSeedM = branch % 128;
    int parity = branch % 2;
    List callbacks = impl.mCallbacks;
    if (parity != 0) {
      int fault = 17 / 0;
    }
    return callbacks;
  }

  /**
   * Used by onOpen to test for a callback list before notifying callbacks.
   */
  static List callbacksBeforeOpen(MepAnalyticsDatabase_Impl impl) {
    int seed = MepAnalyticsDatabase_Impl.opSeedM;
    opSeedO = (seed + 123) % 128;
    List callbacks = impl.mCallbacks;
    int branch = seed + 107;
    opSeedO = branch % 128;
    if (branch % 2 == 0) {
      int fault = 51 / 0;
    }
    return callbacks;
  }

  /**
   * Fetched for each element inside the onOpen loop, in the same way dropAllTables fetches its
   * elements.
   */
  static List callbacksForOpenItem(MepAnalyticsDatabase_Impl impl) {
    int seed = MepAnalyticsDatabase_Impl.opSeedO;
    int branch = seed + 1;
    opSeedM = branch % 128;
    int parity = branch % 2;
    List callbacks = impl.mCallbacks;
    if (parity != 0) {
      int fault = 55 / 0;
    }
    seed += 49;
    opSeedM = seed % 128;
    if (seed % 2 != 0) {
      throw null;
    }
    return callbacks;
  }

  /**
   * Supplies the onOpen loop bound, which is read once before the loop.
   */
  static List callbacksForOpenSize(MepAnalyticsDatabase_Impl impl) {
    int seed = MepAnalyticsDatabase_Impl.opSeedM;
    int branch = seed + 93;
    opSeedO = branch % 128;
    int parity = branch % 2;
    List callbacks = impl.mCallbacks;
    if (parity == 0) {
      throw null;
    }
    seed += 7;
    opSeedO = seed % 128;
    if (seed % 2 == 0) {
      throw null;
    }
    return callbacks;
  }

  /**
   * Fills keyBytes and keyOffset. It is called from the static block and must run before any
   * method name is built, because decodeByteKeyedString reads keyBytes directly.
   */
  static void initKeys() {
    keyBytes = new byte[]{};
    keyOffset = 179;
  }

  /**
   * Fetched for each element inside the onCreate loop.
   */
  static List callbacksForCreateItem(MepAnalyticsDatabase_Impl impl) {
    int seed = MepAnalyticsDatabase_Impl.opSeedM;
    opSeedO = (seed + 3) % 128;
    List callbacks = impl.mCallbacks;
    int branch = seed + 37;
    opSeedO = branch % 128;
    if (branch % 2 == 0) {
      throw null;
    }
    return callbacks;
  }

  // Decodes an obfuscated string into result[0].
  private static void decodeIntKeyedString(int[] intKey, int prefix,
      String encoded, String keyOverride, Object[] result) {
    // Every failure, including an exception unwrapped from a reflective call, reaches the outer
    // catch and is rethrown unchanged through rethrow, so callers see the original exception type.
    try {
      Object keySource = keyOverride;
      // Every call in this class passes a non-null override, with null for intKey and encoded. The
      // bytes produced from the override are therefore the only key input, and the first mode
      // consumes them.
      if (keyOverride != null) {
        int branch = dispatchSlotB + 103;
        dispatchSlotA = branch % 128;
        if (branch % 2 != 0) {
          keyOverride.getBytes("");
          throw null;
        }
        keySource = keyOverride.getBytes("");
      }
      byte[] _byteKey = (byte[]) keySource;
      // encoded is converted only when it is non-null. Otherwise _inputChars stays null, which
      // matters only to the reverse mode.
      char[] _inputChars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
      // _si holds the current index and the output length for the decode loops, and the loops
      // reread both fields from it on every pass.
      IndexCursor _si = new IndexCursor();
      // The static table is remapped character by character into a new array. The static field is
      // not replaced, so each call starts again from the unmapped table.
      char[] table = MepAnalyticsDatabase_Impl.charTable;
      if (table != null) {
        int length = table.length;
        char[] mapped = new char[length];
        int index = 0;
        while (index < length) {
          int branch = dispatchSlotA + 13;
          dispatchSlotB = branch % 128;
          if (branch % 2 == 0) {
            char raw = table[index];
            char charValue;
            try {
              Object[] args = {(int) raw};
              Map<Integer, Object> cache = ReflectionCache.methodCache;
              // The mapping Method is resolved once and kept in the shared methodCache under a
              // fixed integer key. Both branches use the same key, so the class-loading arguments
              // computed below matter only on the first cache miss.
              Object method = cache.get(-1718008995);
              if (method == null) {
                int classIndex = 141 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                char classKey = (char) (-1 - TextUtils.indexOf("", '0'));
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                method = ((Class) ReflectionCache.loadClass(classIndex, classKey,
                    44
                    - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)))
                    .getMethod("", int.class);
                cache.put(-1718008995, method);
              }
              // The method is static (invoked with a null target) and maps one int to a Character,
              // which is unboxed into charValue.
              charValue = (Character) ((Method) method).invoke(null, args);
            } catch (Throwable error) {
              Throwable cause = error.getCause();
              if (cause != null) {
                throw cause;
              }
              throw error;
            }
            mapped[index] = charValue;
            continue;
          }
          char raw = table[index];
          char charValue;
          try {
            Object[] args = {(int) raw};
            Map<Integer, Object> cache = ReflectionCache.methodCache;
            Object method = cache.get(-1718008995);
            if (method == null) {
              long uptimeMillis = SystemClock.uptimeMillis();
              int classIndex = 142 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
              char classKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
              long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
              method = ((Class) ReflectionCache.loadClass(classIndex, classKey,
                  43 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)))
                  .getMethod("", int.class);
              cache.put(-1718008995, method);
            }
            charValue = (Character) ((Method) method).invoke(null, args);
          } catch (Throwable error) {
            Throwable cause = error.getCause();
            if (cause != null) {
              throw cause;
            }
            throw error;
          }
          mapped[index] = charValue;
          index++;
        }
        // From here on, table refers to the remapped copy, and every lookup below reads from it.
        table = mapped;
      }
      // _decodeParam comes from a cached static method applied to seedInt. It is computed once per
      // call and subtracted from every character looked up below.
      int seed = seedInt;
      int _decodeParam;
      try {
        Object[] args = {seed};
        Map<Integer, Object> cache = ReflectionCache.methodCache;
        Object method = cache.get(-1487268428);
        if (method == null) {
          int classIndex = TextUtils.indexOf("", '0') + 1360;
          char classKey = (char) (57764 - ExpandableListView.getPackedPositionChild(0L));
          float complexToFloat = TypedValue.complexToFloat(0);
          Class cacheClass = (Class) ReflectionCache.loadClass(classIndex, classKey,
              47 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
          // The method name is not a literal. decodeByteKeyedString builds it from keyBytes using
          // arguments derived from keyOffset, so changing either of those changes which method is
          // resolved.
          byte baseByte = (byte) (keyOffset & 5);
          byte derivedByte = (byte) -baseByte;
          Object[] nameOut = new Object[1];
          decodeByteKeyedString(baseByte, derivedByte, (byte) (derivedByte + 1), nameOut);
          method = cacheClass.getMethod((String) nameOut[0], int.class);
          cache.put(-1487268428, method);
        }
        _decodeParam = (Integer) ((Method) method).invoke(null, args);
      } catch (Throwable error) {
        Throwable cause = error.getCause();
        if (cause != null) {
          throw cause;
        }
        throw error;
      }
      if (MepAnalyticsDatabase_Impl.useDecryptFlag) {
        // Output length equals the number of key bytes. Characters are produced back to front:
        // output position i uses key byte length-1-i, adds prefix to get a table index, and
        // subtracts _decodeParam. For a three-byte key, position 0 reads byte 2, position 1 reads
        // byte 1 and position 2 reads byte 0.
        char[] decoded = new char[_si.length = _byteKey.length];
        _si.index = 0;
        while (true) {
          int position = _si.index;
          int end = _si.length;
          if (position < end) {
            end--;
            // Key bytes are signed, so byte values above 127 read as negative numbers. prefix must
            // bring every byte into the table's index range, or the lookup throws
            // ArrayIndexOutOfBoundsException.
            decoded[position] = (char) (table[_byteKey[end - position] + prefix] - _decodeParam);
            try {
              // _si is passed as both arguments to a cached reflective step. Nothing else in this
              // loop changes _si.index, so the loop ends only when that step has advanced it to
              // _si.length.
              Object[] args = new Object[2];
              args[1] = _si;
              args[0] = _si;
              Map<Integer, Object> cache = ReflectionCache.methodCache;
              Object method = cache.get(1426998958);
              if (method == null) {
                int classIndex = 94 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                char classKey = (char) (46448 - TextUtils.lastIndexOf("", '0'));
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                method = ((Class) ReflectionCache.loadClass(classIndex, classKey,
                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 46))
                    .getMethod("", Object.class, Object.class);
                cache.put(1426998958, method);
              }
              ((Method) method).invoke(null, args);
              continue;
            } catch (Throwable error) {
              Throwable cause = error.getCause();
              if (cause != null) {
                throw cause;
              }
              throw error;
            }
          }
          result[0] = new String(decoded);
          return;
        }
      }
      // Same back-to-front scheme applied to the characters of encoded, except that prefix is
      // subtracted from each character before the table lookup instead of added.
      if (useReverseFlag) {
        int branch = dispatchSlotB + 69;
        dispatchSlotA = branch % 128;
        char[] decoded;
        if (branch % 2 != 0) {
          decoded = new char[_si.length = _inputChars.length];
          _si.index = 1;
        } else {
          decoded = new char[_si.length = _inputChars.length];
          _si.index = 0;
        }
        while (true) {
          int position = _si.index;
          int end = _si.length;
          if (position < end) {
            dispatchSlotB = (dispatchSlotA + 87) % 128;
            end--;
            // end was decremented just above, so end - position reads the input from its last
            // character toward its first as position grows.
            decoded[position] = (char) (table[_inputChars[end - position] - prefix] - _decodeParam);
            try {
              Object[] args = new Object[2];
              args[1] = _si;
              args[0] = _si;
              Map<Integer, Object> cache = ReflectionCache.methodCache;
              Object method = cache.get(1426998958);
              if (method == null) {
                long uptimeMillis = SystemClock.uptimeMillis();
                method = ((Class) ReflectionCache.loadClass((uptimeMillis < 0L ? -1
                    : uptimeMillis == 0L ? 0 : 1) + 93,
                    (char) (46449 - TextUtils.getOffsetAfter("", 0)),
                    TextUtils.indexOf("", "", 0) + 47)).getMethod("", Object.class, Object.class);
                cache.put(1426998958, method);
              }
              ((Method) method).invoke(null, args);
              continue;
            } catch (Throwable error) {
              Throwable cause = error.getCause();
              if (cause != null) {
                throw cause;
              }
              throw error;
            }
          }
          result[0] = new String(decoded);
          return;
        }
      }
      // Last mode: works over intKey. In the even-parity case it walks the keys back to front with
      // the subtract-prefix lookup and advances position itself instead of through a reflective
      // step.
      char[] decoded = new char[_si.length = intKey.length];
      _si.index = 0;
      while (true) {
        int position = _si.index;
        int end = _si.length;
        if (position >= end) {
          break;
        }
        int slot = dispatchSlotB;
        int branch = slot + 89;
        dispatchSlotA = branch % 128;
        if (branch % 2 != 0) {
          decoded[position] = (char) (table[intKey[end * position] << prefix] - _decodeParam);
          position >>>= 1;
        } else {
          end--;
          decoded[position] = (char) (table[intKey[end - position] - prefix] - _decodeParam);
          position++;
        }
        _si.index = position;
        slot += 87;
        dispatchSlotA = slot % 128;
      }
      String text = new String(decoded);
      int branch = dispatchSlotA + 39;
      dispatchSlotB = branch % 128;
      if (branch % 2 == 0) {
        throw null;
      }
      result[0] = text;
    } catch (Throwable _thisWas) {
      throw rethrow(_thisWas);
    }
  }

  // Decodes an obfuscated string from the alternate character table into result[0].
  private static void decodeCharKeyedString(int _keyLen, int _keyStart, char _keyPfx,
      Object[] result) {
    try {
      // _s.counter is the position for both passes. It is advanced only by the cached reflective
      // step called with _s, and reset to 0 between the passes.
      DecodeState2 _s = new DecodeState2();
      // One long per output character. The first pass fills all of them before the second pass
      // turns any of them into characters.
      long[] _sarr = new long[_keyLen];
      _s.counter = 0;
      while (true) {
        int position = _s.counter;
        if (position < _keyLen) {
          dispatchSlotA = (dispatchSlotB + 41) % 128;
          // Characters are read from altCharTable starting at _keyStart, so _keyStart + _keyLen
          // must not exceed the table's length.
          char encodedChar = altCharTable[_keyStart + position];
          Map<Integer, Object> cache;
          Long transformed;
          try {
            Object[] args = {(int) encodedChar};
            cache = ReflectionCache.methodCache;
            Object method = cache.get(-1310419349);
            if (method == null) {
              Class cacheClass = (Class) ReflectionCache.loadClass(325
                  - (android.os.Process.myTid() >> 22),
                  (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 18589),
                  47 - Drawable.resolveOpacity(0, 0));
              byte baseByte = (byte) 0;
              byte derivedByte = (byte) (baseByte - 1);
              Object[] nameOut = new Object[1];
              decodeByteKeyedString(baseByte, derivedByte, (byte) (derivedByte + 1), nameOut);
              method = cacheClass.getMethod((String) nameOut[0], int.class);
              cache.put(-1310419349, method);
            }
            // First transform: the encoded char, widened to int, goes through a cached static
            // method that returns a Long. That Long becomes the first argument of the next step.
            transformed = (Long) ((Method) method).invoke(null, args);
            transformed.longValue();
          } catch (Throwable error) {
            Throwable cause = error.getCause();
            if (cause != null) {
              throw cause;
            }
            throw error;
          }
          // Second transform: the first result, the current position, seedLong and _keyPfx are
          // passed to a cached static method declared as (long, long, long, int), whose long
          // result is stored for this position.
          long positionValue = _s.counter;
          long seed = seedLong;
          long longValue;
          try {
            Object[] args = new Object[4];
            args[3] = (int) _keyPfx;
            args[2] = seed;
            args[1] = positionValue;
            args[0] = transformed;
            Object method = cache.get(-586668903);
            if (method == null) {
              int classIndex = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1211;
              float minVolume = AudioTrack.getMinVolume();
              float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
              Class cacheClass = (Class) ReflectionCache.loadClass(classIndex,
                  (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                  (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 54);
              // This lookup builds its method name from keyBytes.length, unlike the other lookups,
              // which use keyOffset or fixed bytes. Resizing keyBytes therefore changes which
              // method is resolved here.
              byte baseByte = (byte) keyBytes.length;
              byte derivedByte = (byte) (baseByte - 5);
              Object[] nameOut = new Object[1];
              decodeByteKeyedString(baseByte, derivedByte, (byte) (derivedByte + 1), nameOut);
              String methodName = (String) nameOut[0];
              Class[] parameterTypes = new Class[4];
              Class<Long> longType = long.class;
              parameterTypes[0] = longType;
              parameterTypes[1] = longType;
              parameterTypes[2] = longType;
              parameterTypes[3] = int.class;
              method = cacheClass.getMethod(methodName, parameterTypes);
              cache.put(-586668903, method);
            }
            longValue = (Long) ((Method) method).invoke(null, args);
          } catch (Throwable error) {
            Throwable cause = error.getCause();
            if (cause != null) {
              throw cause;
            }
            throw error;
          }
          _sarr[position] = longValue;
          try {
            // Advancement step: _s is passed twice to a cached static method. The first pass ends
            // only once this call has moved _s.counter up to _keyLen.
            Object[] args = new Object[2];
            args[1] = _s;
            args[0] = _s;
            Object method = cache.get(1912590622);
            if (method == null) {
              Class cacheClass = (Class) ReflectionCache.loadClass(184 - Color.blue(0),
                  (char) (TextUtils.lastIndexOf("", '0', 0) + 14226),
                  47 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
              byte baseByte = (byte) (keyOffset & 0xe);
              byte derivedByte = (byte) (baseByte - 3);
              Object[] nameOut = new Object[1];
              decodeByteKeyedString(baseByte, derivedByte, (byte) (derivedByte + 1), nameOut);
              method = cacheClass.getMethod((String) nameOut[0], Object.class, Object.class);
              cache.put(1912590622, method);
            }
            ((Method) method).invoke(null, args);
            continue;
          } catch (Throwable error) {
            Throwable cause = error.getCause();
            if (cause != null) {
              throw cause;
            }
            throw error;
          }
        }
        // Second pass: each stored long is narrowed to a char, keeping only its low 16 bits. For
        // example, 65601 (0x10041) becomes 0x0041. The counter is advanced by the same reflective
        // step as in the first pass.
        char[] _chars = new char[_keyLen];
        _s.counter = 0;
        while (true) {
          int index = _s.counter;
          if (index < _keyLen) {
            _chars[index] = (char) (int) _sarr[index];
            try {
              Object[] args = new Object[2];
              args[1] = _s;
              args[0] = _s;
              Map<Integer, Object> cache = ReflectionCache.methodCache;
              Object method = cache.get(1912590622);
              if (method == null) {
                int classIndex = Color.green(0) + 184;
                char classKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 14225);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Class cacheClass = (Class) ReflectionCache.loadClass(classIndex, classKey,
                    48 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                byte baseByte = (byte) (keyOffset & 0xe);
                byte derivedByte = (byte) (baseByte - 3);
                Object[] nameOut = new Object[1];
                decodeByteKeyedString(baseByte, derivedByte, (byte) (derivedByte + 1), nameOut);
                method = cacheClass.getMethod((String) nameOut[0], Object.class, Object.class);
                cache.put(1912590622, method);
              }
              ((Method) method).invoke(null, args);
              continue;
            } catch (Throwable error) {
              Throwable cause = error.getCause();
              if (cause != null) {
                throw cause;
              }
              throw error;
            }
          }
          // The assembled text goes out through result[0], the same output-array convention every
          // helper here uses.
          String text = new String(_chars);
          int branch = dispatchSlotB + 99;
          dispatchSlotA = branch % 128;
          if (branch % 2 != 0) {
            int fault = 36 / 0;
            result[0] = text;
            return;
          }
          result[0] = text;
          return;
        }
      }
    } catch (Throwable _thisWas) {
      throw rethrow(_thisWas);
    }
  }

  // Builds a reflective method name from keyBytes into result[0].
  private static void decodeByteKeyedString(int skipCount, int seedXor, int byteRange,
      Object[] result) {
    // Output length is 1 - 3*byteRange, so byteRange must be zero or negative: 0 gives one byte,
    // -1 gives four and -2 gives seven. A positive byteRange makes the length negative, and the
    // allocation throws NegativeArraySizeException.
    int length = 1 - byteRange * 3;
    byte[] source = keyBytes;
    // The first byte written is skipCount + 107, truncated to a byte, so skipCount 0 gives 107.
    // Each later byte is the previous value minus the next keyBytes entry, read from index seedXor
    // + 5 onward, so keyBytes needs more than seedXor + length + 3 entries.
    int value = skipCount + 107;
    int index = seedXor + 4;
    byte[] _bytes = new byte[length];
    int position;
    if (source == null) {
      position = 0;
      value = index + -length;
    } else {
      position = 0;
    }
    while (true) {
      int next = position + 1;
      // The cast keeps the low eight bits, so the running value may wrap. The loop ends right
      // after the last slot is written, before another delta would be read.
      _bytes[position] = (byte) value;
      index++;
      if (next == length) {
        // String(byte[], int hibyte) with hibyte 0 turns each byte into the char with the same
        // unsigned value, from 0 to 255, without using any charset.
        result[0] = new String(_bytes, 0);
        return;
      }
      byte delta = source[index];
      position = next;
      value += -delta;
    }
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless the builder allowed main-thread queries. Three
    // decoded statements then run in one transaction. On both the success path and the failure
    // path, the transaction is ended, a decoded query is run and closed, and a final decoded
    // statement runs only when no transaction is still open.
    opSeedM = ((opSeedO + 125) % 128);
    super.assertNotMainThread();
    // The writable handle is obtained once, before the transaction begins, and the
    // post-transaction steps reuse it.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three statements share this transaction. If one throws, setTransactionSuccessful is
      // skipped and the endTransaction in the catch rolls back whatever already ran.
      super.beginTransaction();
      int firstLength = 19 - TextUtils.indexOf("", "", 0, 0);
      int firstOffset = ExpandableListView.getPackedPositionChild(0L) + 18;
      char firstKey = (char) (31493 - Gravity.getAbsoluteGravity(0, 0));
      Object[] firstOut = new Object[1];
      decodeCharKeyedString(firstLength, firstOffset, firstKey, firstOut);
      _db.execSQL(((String) firstOut[0]).intern());
      int secondPrefix = 127 - (ViewConfiguration.getEdgeSlop() >> 16);
      Object[] secondOut = new Object[1];
      decodeIntKeyedString(null, secondPrefix, null,
              "",
              secondOut);
      _db.execSQL(((String) secondOut[0]).intern());
      int thirdPrefix = 126 - TextUtils.lastIndexOf("", '0', 0, 0);
      Object[] thirdOut = new Object[1];
      decodeIntKeyedString(null, thirdPrefix, null,
              "",
              thirdOut);
      _db.execSQL(((String) thirdOut[0]).intern());
      super.setTransactionSuccessful();
    } catch (Throwable error) {
      super.endTransaction();
      int queryPrefix = View.resolveSizeAndState(0, 0, 0) + 127;
      Object[] queryOut = new Object[1];
      decodeIntKeyedString(null, queryPrefix, null,
              "",
              queryOut);
      // The query's cursor is closed at once and its rows are never read; only executing the query
      // has an effect.
      _db.query(((String) queryOut[0]).intern()).close();
      // inTransaction reports whether an enclosing transaction is still open on this connection.
      // If one is, the final statement is skipped.
      if (!_db.inTransaction()) {
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int finalPrefix = 128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] finalOut = new Object[1];
        decodeIntKeyedString(null, finalPrefix, null, "", finalOut);
        _db.execSQL(((String) finalOut[0]).intern());
      }
      throw error;
    }
    super.endTransaction();
    int queryPrefix = View.combineMeasuredStates(0, 0) + 127;
    Object[] queryOut = new Object[1];
    decodeIntKeyedString(null, queryPrefix, null,
            "",
            queryOut);
    _db.query(((String) queryOut[0]).intern()).close();
    if (!_db.inTransaction()) {
      int finalPrefix = TextUtils.lastIndexOf("", '0') + 128;
      Object[] finalOut = new Object[1];
      decodeIntKeyedString(null, finalPrefix, null, "", finalOut);
      _db.execSQL(((String) finalOut[0]).intern());
      int branch = opSeedM + 47;
      opSeedO = branch % 128;
      if (branch % 2 == 0) {
        throw null;
      }
      return;
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views: these empty maps mean that no table is redirected to another
    // and no view depends on the observed tables.
    final HashMap _shadowMap = new HashMap<>(0);
    final HashMap _viewMap = new HashMap<>(0);
    int firstLength = Color.green(0) + 5;
    float minVolume = AudioTrack.getMinVolume();
    int firstOffset = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
    char firstKey = (char) (9232 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
    // The tracker observes changes by table name, so these three decoded names must match tables
    // created by createAllTables for observers to be notified.
    String[] tableNames = new String[3];
    Object[] firstOut = new Object[1];
    decodeCharKeyedString(firstLength, firstOffset, firstKey, firstOut);
    tableNames[0] = ((String) firstOut[0]).intern();
    int secondPrefix = TextUtils.getOffsetBefore("", 0) + 127;
    Object[] secondOut = new Object[1];
    decodeIntKeyedString(null, secondPrefix, null, "", secondOut);
    tableNames[1] = ((String) secondOut[0]).intern();
    int thirdLength = ExpandableListView.getPackedPositionChild(0L) + 13;
    int thirdOffset = 4 - TextUtils.indexOf("", '0', 0, 0);
    char thirdKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
    Object[] thirdOut = new Object[1];
    decodeCharKeyedString(thirdLength, thirdOffset, thirdKey, thirdOut);
    tableNames[2] = ((String) thirdOut[0]).intern();
    // The tracker is built once by RoomDatabase during initialization and is readied later through
    // initTracker when the database opens.
    InvalidationTracker _tmp = new InvalidationTracker(this, _shadowMap, _viewMap, tableNames);
    opSeedM = ((opSeedO + 7) % 128);
    return _tmp;
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    MepAnalyticsDatabase_Impl owner = this;
    // Anonymous delegate holding the schema logic that RoomOpenHelper calls. The 2 is the schema
    // version it reports.
    RoomOpenHelper.Delegate _openDelegate = new RoomOpenHelper.Delegate(2) {
      // The delegate has its own key bytes, counters, table and seed. Unqualified names inside it
      // refer to these fields, not to the outer class's fields of the same names.
      public static byte[] keyBytes = null;
      public static int keyOffset = 0;
      private static int dispatchSlotA;
      private static int dispatchSlotB;
      private static int opSeedA;
      private static int opSeedE;
      private static char[] charTable;
      private static long seedLong;

      static {
        // Resolves to the delegate's own initKeys, which fills its keyBytes before
        // decodeTableString or decodeLookupName can read them.
        initKeys();
        dispatchSlotA = 0;
        dispatchSlotB = 1;
        opSeedA = 0;
        opSeedE = 1;
        // The table is filled from a byte string read as big-endian chars, two bytes per char. get
        // requests exactly 1290 chars, so fewer than 2580 bytes would throw
        // BufferUnderflowException during class initialization.
        char[] table = new char[1290];
        try {
          ByteBuffer.wrap(""
                  .getBytes("")).asCharBuffer().get(table, 0, 1290);
        } catch (java.io.UnsupportedEncodingException encodingError) {
          // getBytes with a charset name declares UnsupportedEncodingException. rethrow lets it
          // escape the static block unwrapped.
          throw rethrow(encodingError);
        }
        charTable = table;
        seedLong = -4993412577130712016L;
      }

      // Decodes an obfuscated string from charTable into result[0].
      private static void decodeTableString(int length, int offset, char key, Object[] result) {
        try {
          // Same two-pass scheme as decodeCharKeyedString: per-position long values are computed
          // through cached reflective steps, then narrowed to chars. The difference is that it
          // reads from this delegate's charTable and names its methods through decodeLookupName.
          DecodeState2 state = new DecodeState2();
          long[] values = new long[length];
          state.counter = 0;
          while (true) {
            int position = state.counter;
            if (position < length) {
              dispatchSlotA = (dispatchSlotB + 85) % 128;
              // offset + length must not exceed the 1290 chars of charTable.
              char encodedChar = charTable[offset + position];
              Map<Integer, Object> cache;
              Long transformed;
              try {
                Object[] args = {(int) encodedChar};
                cache = ReflectionCache.methodCache;
                Object method = cache.get(-1310419349);
                if (method == null) {
                  long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                  float maxVolume = AudioTrack.getMaxVolume();
                  Class cacheClass = (Class) ReflectionCache.loadClass((globalActionKeyTimeout
                      < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 324,
                      (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 18588),
                      View.combineMeasuredStates(0, 0) + 47);
                  // The method name depends on keyBytes[2], so keyBytes must hold at least three
                  // entries before the first cache miss.
                  byte baseByte = keyBytes[2];
                  byte derivedByte = (byte) -baseByte;
                  Object[] nameOut = new Object[1];
                  decodeLookupName((byte) (baseByte + 1), derivedByte, (byte) (derivedByte - 2), nameOut);
                  method = cacheClass.getMethod((String) nameOut[0], int.class);
                  cache.put(-1310419349, method);
                }
                transformed = (Long) ((Method) method).invoke(null, args);
                transformed.longValue();
              } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw error;
              }
              long positionValue = state.counter;
              long seed = seedLong;
              long longValue;
              try {
                Object[] args = new Object[4];
                args[3] = (int) key;
                args[2] = seed;
                args[1] = positionValue;
                args[0] = transformed;
                Object method = cache.get(-586668903);
                if (method == null) {
                  int classIndex = Color.green(0) + 1211;
                  char classKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                  long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                  Class cacheClass = (Class) ReflectionCache.loadClass(classIndex, classKey,
                      55 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                  byte baseByte = (byte) (keyBytes[2] + 1);
                  byte derivedByte = (byte) (baseByte + 1);
                  Object[] nameOut = new Object[1];
                  decodeLookupName(baseByte, derivedByte, (byte) derivedByte, nameOut);
                  String methodName = (String) nameOut[0];
                  Class[] parameterTypes = new Class[4];
                  Class<Long> longType = long.class;
                  parameterTypes[0] = longType;
                  parameterTypes[1] = longType;
                  parameterTypes[2] = longType;
                  parameterTypes[3] = int.class;
                  method = cacheClass.getMethod(methodName, parameterTypes);
                  cache.put(-586668903, method);
                }
                longValue = (Long) ((Method) method).invoke(null, args);
              } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw error;
              }
              // Stored by position so the second pass can form characters in order regardless of
              // how the counter advances.
              values[position] = longValue;
              try {
                Object[] args = new Object[2];
                args[1] = state;
                args[0] = state;
                Object method = cache.get(1912590622);
                if (method == null) {
                  long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                  Class cacheClass = (Class) ReflectionCache.loadClass(185
                      - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                      (char) (14225 - View.resolveSize(0, 0)), Color.red(0) + 47);
                  byte baseByte = (byte) (keyBytes[2] + 1);
                  byte derivedByte = (byte) -baseByte;
                  Object[] nameOut = new Object[1];
                  decodeLookupName(baseByte, derivedByte, (byte) (derivedByte - 1), nameOut);
                  method = cacheClass.getMethod((String) nameOut[0], Object.class, Object.class);
                  cache.put(1912590622, method);
                }
                ((Method) method).invoke(null, args);
              } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw error;
              }
              dispatchSlotA = (dispatchSlotB + 79) % 128;
              continue;
            }
            // The counter is reset so the second pass walks values from the start.
            char[] chars = new char[length];
            state.counter = 0;
            while (true) {
              int index = state.counter;
              if (index < length) {
                chars[index] = (char) (int) values[index];
                try {
                  Object[] args = new Object[2];
                  args[1] = state;
                  args[0] = state;
                  Map<Integer, Object> cache = ReflectionCache.methodCache;
                  Object method = cache.get(1912590622);
                  if (method == null) {
                    int classIndex = 184 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                    char classKey = (char) (14225 - Gravity.getAbsoluteGravity(0, 0));
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    Class cacheClass = (Class) ReflectionCache.loadClass(classIndex, classKey,
                        48 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                    byte baseByte = (byte) (keyBytes[2] + 1);
                    byte derivedByte = (byte) -baseByte;
                    Object[] nameOut = new Object[1];
                    decodeLookupName(baseByte, derivedByte, (byte) (derivedByte - 1), nameOut);
                    method = cacheClass.getMethod((String) nameOut[0], Object.class, Object.class);
                    cache.put(1912590622, method);
                  }
                  ((Method) method).invoke(null, args);
                  continue;
                } catch (Throwable error) {
                  Throwable cause = error.getCause();
                  if (cause != null) {
                    throw cause;
                  }
                  throw error;
                }
              }
              // Output is exactly length chars. Each one is the low 16 bits of its stored long.
              String text = new String(chars);
              int branch = dispatchSlotB + 87;
              dispatchSlotA = branch % 128;
              if (branch % 2 != 0) {
                throw null;
              }
              result[0] = text;
              return;
            }
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }

      // Builds a reflective method name from keyBytes into result[0].
      private static void decodeLookupName(byte indexBase, int valueBase, byte lengthBase, Object[] result) {
        byte[] source = keyBytes;
        // Writes lengthBase*2 + 1 bytes, so lengthBase must be at least 0. The first byte is 111 -
        // 2*valueBase, and each later byte subtracts the next keyBytes entry, read from indexBase
        // + 5 onward. For lengthBase 2 and valueBase 0, five bytes are written, the first being
        // 111.
        int index = indexBase + 4;
        int last = lengthBase * 2;
        int value = 111 - valueBase * 2;
        byte[] bytes = new byte[last + 1];
        int position;
        if (source == null) {
          position = 0;
          value += -last;
        } else {
          position = 0;
        }
        while (true) {
          index++;
          bytes[position] = (byte) value;
          // The check comes after the write, so position == last ends the loop with every slot
          // filled and no extra delta read.
          if (position == last) {
            // hibyte 0 maps each byte to the char with its unsigned value, as in the outer class's
            // builder.
            result[0] = new String(bytes, 0);
            return;
          }
          byte delta = source[index];
          position++;
          value += -delta;
        }
      }

      // Sets the delegate's key material. It is called only from the delegate's static block.
      static void initKeys() {
        keyBytes = new byte[]{};
        keyOffset = 125;
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Called by RoomOpenHelper when the database file is new, before the delegate's onCreate.
        // Five statements are decoded and executed one at a time in a fixed order. Each string is
        // decoded just before its execSQL, so a failure stops the later statements.
        opSeedE = (opSeedA + 85) % 128;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int firstLength = 270 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int firstOffset = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
        char firstKey = (char) (58693 - View.MeasureSpec.makeMeasureSpec(0, 0));
        Object[] firstOut = new Object[1];
        // Each length, offset and key triple selects and transforms a separate slice of charTable.
        // Changing one triple affects only its own statement.
        decodeTableString(firstLength, firstOffset, firstKey, firstOut);
        db.execSQL(((String) firstOut[0]).intern());
        int secondLength = 166 - KeyEvent.getDeadChar(0, 0);
        int secondOffset = 268 - ImageFormat.getBitsPerPixel(0);
        char secondKey = (char) Color.blue(0);
        Object[] secondOut = new Object[1];
        decodeTableString(secondLength, secondOffset, secondKey, secondOut);
        db.execSQL(((String) secondOut[0]).intern());
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int thirdLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 171;
        int thirdOffset = 435 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char thirdKey = (char) (27558 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
        Object[] thirdOut = new Object[1];
        decodeTableString(thirdLength, thirdOffset, thirdKey, thirdOut);
        db.execSQL(((String) thirdOut[0]).intern());
        int fourthLength = 88 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int fourthOffset = 606 - TextUtils.lastIndexOf("", '0');
        char fourthKey = (char) View.resolveSizeAndState(0, 0, 0);
        Object[] fourthOut = new Object[1];
        decodeTableString(fourthLength, fourthOffset, fourthKey, fourthOut);
        db.execSQL(((String) fourthOut[0]).intern());
        int fifthLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 106;
        int fifthOffset = 695 - KeyEvent.normalizeMetaState(0);
        char fifthKey = (char) (15783 - (ViewConfiguration.getLongPressTimeout() >> 16));
        Object[] fifthOut = new Object[1];
        decodeTableString(fifthLength, fifthOffset, fifthKey, fifthOut);
        db.execSQL(((String) fifthOut[0]).intern());
        opSeedA = (opSeedE + 31) % 128;
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Three decoded statements run first. Then, if the owner has a callback list, callbacks
        // receive onDestructiveMigration with the same database, so they observe the schema after
        // the drop.
        opSeedA = (opSeedE + 49) % 128;
        int firstLength = 28 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int index = 0;
        int firstOffset = 800 - ImageFormat.getBitsPerPixel(0);
        float maxVolume = AudioTrack.getMaxVolume();
        char firstKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
        Object[] firstOut = new Object[1];
        decodeTableString(firstLength, firstOffset, firstKey, firstOut);
        db.execSQL(((String) firstOut[0]).intern());
        int secondLength = TextUtils.lastIndexOf("", '0', 0, 0) + 30;
        float complexToFloat = TypedValue.complexToFloat(0);
        int secondOffset = 829 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        char secondKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 15243);
        Object[] secondOut = new Object[1];
        decodeTableString(secondLength, secondOffset, secondKey, secondOut);
        db.execSQL(((String) secondOut[0]).intern());
        int thirdLength = 35 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int thirdOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 858;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char thirdKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 55012);
        Object[] thirdOut = new Object[1];
        decodeTableString(thirdLength, thirdOffset, thirdKey, thirdOut);
        db.execSQL(((String) thirdOut[0]).intern());
        if (MepAnalyticsDatabase_Impl.callbacksBeforeDrop(owner) != null) {
          int branch = opSeedA + 73;
          opSeedE = branch % 128;
          int size;
          if (branch % 2 == 0) {
            size = MepAnalyticsDatabase_Impl.callbacksForDropSize(owner).size();
            index = 1;
          } else {
            size = MepAnalyticsDatabase_Impl.callbacksForDropSize(owner).size();
          }
          opSeedE = (opSeedA + 109) % 128;
          // size was read once before the loop, while each element is fetched again from the
          // owner. The list must not shrink while the loop runs.
          for (; index < size; index++) {
            opSeedE = (opSeedA + 121) % 128;
            ((RoomDatabase.Callback) MepAnalyticsDatabase_Impl.callbacksForDropItem(owner).get(index)).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Only notifies callbacks. The tables were already made by createAllTables, which
        // RoomOpenHelper calls before this method.
        opSeedE = (opSeedA + 97) % 128;
        if (MepAnalyticsDatabase_Impl.callbacksBeforeCreate(owner) != null) {
          opSeedA = (opSeedE + 99) % 128;
          // The size is read once, and each element is fetched fresh through
          // callbacksForCreateItem during the loop.
          int size = MepAnalyticsDatabase_Impl.callbacksForCreateSize(owner).size();
          for (int index = 0; index < size; index++) {
            ((RoomDatabase.Callback) MepAnalyticsDatabase_Impl.callbacksForCreateItem(owner).get(index)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Order matters: mDatabase is set first, then the invalidation tracker is readied on the
        // same handle, and only then do callbacks run, so a callback's onOpen sees a database and
        // tracker already in place.
        MepAnalyticsDatabase_Impl.storeDatabase(owner, db);
        MepAnalyticsDatabase_Impl.initTracker(owner, db);
        if (MepAnalyticsDatabase_Impl.callbacksBeforeOpen(owner) != null) {
          opSeedE = (opSeedA + 109) % 128;
          int size = MepAnalyticsDatabase_Impl.callbacksForOpenSize(owner).size();
          opSeedA = (opSeedE + 85) % 128;
          int index = 0;
          // Callbacks are notified in list order, and each receives the same database handle.
          while (index < size) {
            opSeedE = (opSeedA + 93) % 128;
            ((RoomDatabase.Callback) MepAnalyticsDatabase_Impl.callbacksForOpenItem(owner).get(index)).onOpen(db);
            index++;
            opSeedE = (opSeedA + 113) % 128;
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Runs after migrations finish. Apart from stepping a counter it does no work.
        opSeedA = (opSeedE + 43) % 128;
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before migrations. DBUtil.dropFtsSyncTriggers removes Room's FTS sync triggers so
        // that migration statements do not fire them.
        int branch = opSeedE + 51;
        opSeedA = branch % 128;
        int parity = branch % 2;
        DBUtil.dropFtsSyncTriggers(db);
        if (parity != 0) {
          throw null;
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Compares the expected schema of three tables with what TableInfo.read finds in the
        // database, one table at a time. The first mismatch returns an invalid result whose
        // message joins a decoded prefix, the expected table, a decoded separator and the found
        // table. Tables after the first mismatch are not checked.
        float typeFriction = ViewConfiguration.getScrollFriction();
        int columnTypeLength = 8 - (typeFriction > 0.0F ? 1 : typeFriction == 0.0F ? 0 : -1);
        double typeDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int columnTypeOffset = 895 - (typeDegrees > 0.0 ? 1 : typeDegrees == 0.0 ? 0 : -1);
        char columnTypeSeed = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] columnTypeOut = new Object[1];
        decodeTableString(columnTypeLength, columnTypeOffset, columnTypeSeed, columnTypeOut);
        // columnType is decoded once and reused for most columns in all three tables, so changing
        // its slice changes every column built with it.
        String columnType = ((String) columnTypeOut[0]).intern();
        int keyColumnLength = Color.red(0) + 2;
        int keyColumnOffset = 893 - View.MeasureSpec.makeMeasureSpec(0, 0);
        char keyColumnSeed = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] keyColumnOut = new Object[1];
        decodeTableString(keyColumnLength, keyColumnOffset, keyColumnSeed, keyColumnOut);
        // keyColumn, secondColumn and lastColumn are decoded once and shared by all three expected
        // tables.
        String keyColumn = ((String) keyColumnOut[0]).intern();
        int secondColumnLength = View.combineMeasuredStates(0, 0) + 4;
        int secondColumnOffset = View.MeasureSpec.getMode(0) + 902;
        char secondColumnSeed = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
        Object[] secondColumnOut = new Object[1];
        decodeTableString(secondColumnLength, secondColumnOffset, secondColumnSeed, secondColumnOut);
        String secondColumn = ((String) secondColumnOut[0]).intern();
        long lastColumnCpuTime = android.os.Process.getElapsedCpuTime();
        int lastColumnLength = (lastColumnCpuTime < 0L ? -1 : lastColumnCpuTime == 0L ? 0 : 1) + 3;
        long lastColumnChildPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        int lastColumnOffset = (lastColumnChildPosition < 0L ? -1 : lastColumnChildPosition == 0L ? 0 : 1) + 929;
        char lastColumnSeed = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 13087);
        Object[] lastColumnOut = new Object[1];
        decodeTableString(lastColumnLength, lastColumnOffset, lastColumnSeed, lastColumnOut);
        String lastColumn = ((String) lastColumnOut[0]).intern();
        // Expected columns of the first table. keyColumn has primary-key position 1 and every
        // other column has 0. All columns are marked not-null, have no default value, and are
        // flagged as created from an entity (last argument 1).
        HashMap firstColumns = new HashMap<>(7);
        firstColumns.put(keyColumn, new TableInfo.Column(keyColumn, columnType, true, 1, null, 1));
        int secondTypeLength = View.MeasureSpec.getMode(0) + 4;
        float secondTypeDistance = PointF.length(0.0F, 0.0F);
        int secondTypeOffset = (secondTypeDistance > 0.0F ? 1 : secondTypeDistance == 0.0F ? 0 : -1) + 906;
        char secondTypeSeed = (char) (60368 - View.resolveSizeAndState(0, 0, 0));
        Object[] secondTypeOut = new Object[1];
        decodeTableString(secondTypeLength, secondTypeOffset, secondTypeSeed, secondTypeOut);
        String secondColumnType = ((String) secondTypeOut[0]).intern();
        firstColumns.put(secondColumn, new TableInfo.Column(secondColumn, secondColumnType, true, 0, null, 1));
        int thirdKeyLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 6;
        int thirdKeyOffset = Color.alpha(0) + 910;
        char thirdKeySeed = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        Object[] thirdKeyOut = new Object[1];
        decodeTableString(thirdKeyLength, thirdKeyOffset, thirdKeySeed, thirdKeyOut);
        String thirdColumnKey = ((String) thirdKeyOut[0]).intern();
        int thirdNameLength = 6 - TextUtils.getOffsetAfter("", 0);
        int thirdNameOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 910;
        char thirdNameSeed = (char) (KeyEvent.getMaxKeyCode() >> 16);
        Object[] thirdNameOut = new Object[1];
        decodeTableString(thirdNameLength, thirdNameOffset, thirdNameSeed, thirdNameOut);
        String thirdColumnName = ((String) thirdNameOut[0]).intern();
        int thirdTypeLength = View.combineMeasuredStates(0, 0) + 4;
        int thirdTypeOffset = -16776310 - Color.rgb(0, 0, 0);
        char thirdTypeSeed = (char) (60368 - TextUtils.indexOf("", "", 0, 0));
        Object[] thirdTypeOut = new Object[1];
        decodeTableString(thirdTypeLength, thirdTypeOffset, thirdTypeSeed, thirdTypeOut);
        String thirdColumnType = ((String) thirdTypeOut[0]).intern();
        // Here the map key and the column name come from separate slices. TableInfo.read keys its
        // columns by name, so both slices must produce the same text or the comparison fails.
        firstColumns.put(thirdColumnKey, new TableInfo.Column(thirdColumnName, thirdColumnType, true, 0, null, 1));
        int fourthKeyLength = TextUtils.lastIndexOf("", '0') + 13;
        int fourthKeyOffset = 916 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char fourthKeySeed = (char) (ExpandableListView.getPackedPositionChild(0L) + 16987);
        Object[] fourthKeyOut = new Object[1];
        decodeTableString(fourthKeyLength, fourthKeyOffset, fourthKeySeed, fourthKeyOut);
        String fourthColumnKey = ((String) fourthKeyOut[0]).intern();
        int fourthNameLength = 12 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        int fourthNameOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 916;
        char fourthNameSeed = (char) (16986 - (ViewConfiguration.getTapTimeout() >> 16));
        Object[] fourthNameOut = new Object[1];
        decodeTableString(fourthNameLength, fourthNameOffset, fourthNameSeed, fourthNameOut);
        String fourthColumnName = ((String) fourthNameOut[0]).intern();
        firstColumns.put(fourthColumnKey, new TableInfo.Column(fourthColumnName, columnType, true, 0, null, 1));
        firstColumns.put(lastColumn, new TableInfo.Column(lastColumn, columnType, true, 0, null, 1));
        double fifthKeyDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int fifthKeyLength = (fifthKeyDegrees > 0.0 ? 1 : fifthKeyDegrees == 0.0 ? 0 : -1) + 16;
        int fifthKeyOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 932;
        char fifthKeySeed = (char) View.resolveSize(0, 0);
        Object[] fifthKeyOut = new Object[1];
        decodeTableString(fifthKeyLength, fifthKeyOffset, fifthKeySeed, fifthKeyOut);
        String fifthColumnKey = ((String) fifthKeyOut[0]).intern();
        int fifthNameLength = 16 - (ViewConfiguration.getEdgeSlop() >> 16);
        float fifthNameDistance = PointF.length(0.0F, 0.0F);
        int fifthNameOffset = 932 - (fifthNameDistance > 0.0F ? 1 : fifthNameDistance == 0.0F ? 0 : -1);
        char fifthNameSeed = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] fifthNameOut = new Object[1];
        decodeTableString(fifthNameLength, fifthNameOffset, fifthNameSeed, fifthNameOut);
        String fifthColumnName = ((String) fifthNameOut[0]).intern();
        firstColumns.put(fifthColumnKey, new TableInfo.Column(fifthColumnName, columnType, true, 0, null, 1));
        int sixthKeyLength = 23 - (KeyEvent.getMaxKeyCode() >> 16);
        int sixthKeyOffset = ExpandableListView.getPackedPositionGroup(0L) + 948;
        char sixthKeySeed = (char) KeyEvent.getDeadChar(0, 0);
        Object[] sixthKeyOut = new Object[1];
        decodeTableString(sixthKeyLength, sixthKeyOffset, sixthKeySeed, sixthKeyOut);
        String sixthColumnKey = ((String) sixthKeyOut[0]).intern();
        int sixthNameLength = Drawable.resolveOpacity(0, 0) + 23;
        int sixthNameOffset = 947 - TextUtils.lastIndexOf("", '0', 0, 0);
        long sixthNameCpuTime = android.os.Process.getElapsedCpuTime();
        char sixthNameSeed = (char) (1 - (sixthNameCpuTime < 0L ? -1 : sixthNameCpuTime == 0L ? 0 : 1));
        Object[] sixthNameOut = new Object[1];
        decodeTableString(sixthNameLength, sixthNameOffset, sixthNameSeed, sixthNameOut);
        String sixthColumnName = ((String) sixthNameOut[0]).intern();
        firstColumns.put(sixthColumnKey, new TableInfo.Column(sixthColumnName, columnType, true, 0, null, 1));
        HashSet firstForeignKeys = new HashSet<>(0);
        HashSet firstIndices = new HashSet<>(0);
        int firstTableLength = (ViewConfiguration.getEdgeSlop() >> 16) + 5;
        int firstTableOffset = Gravity.getAbsoluteGravity(0, 0) + 971;
        char firstTableSeed = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 36114);
        Object[] firstTableOut = new Object[1];
        decodeTableString(firstTableLength, firstTableOffset, firstTableSeed, firstTableOut);
        String firstTableName = ((String) firstTableOut[0]).intern();
        // Expected foreign keys and indices are empty sets, so any foreign key or index present in
        // the database makes equals fail.
        TableInfo expectedFirst = new TableInfo(firstTableName, firstColumns, firstForeignKeys, firstIndices);
        int firstLookupLength = 4 - TextUtils.lastIndexOf("", '0');
        int firstLookupOffset = 971 - TextUtils.indexOf("", "", 0);
        char firstLookupSeed = (char) (36114 - ExpandableListView.getPackedPositionType(0L));
        Object[] firstLookupOut = new Object[1];
        decodeTableString(firstLookupLength, firstLookupOffset, firstLookupSeed, firstLookupOut);
        // The table name used for reading is decoded separately from the expected TableInfo's
        // name. The two must match, because equals also compares names.
        TableInfo existingFirst = TableInfo.read(db, ((String) firstLookupOut[0]).intern());
        if (!expectedFirst.equals(existingFirst)) {
          int firstPrefixLength = 86 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
          int firstPrefixOffset = 976 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
          char firstPrefixSeed = (char) (Color.rgb(0, 0, 0) + 16777216);
          Object[] firstPrefixOut = new Object[1];
          decodeTableString(firstPrefixLength, firstPrefixOffset, firstPrefixSeed, firstPrefixOut);
          String firstPrefix = ((String) firstPrefixOut[0]).intern();
          String expectedFirstText = String.valueOf(expectedFirst);
          int firstSeparatorLength = 9 - TextUtils.getCapsMode("", 0, 0);
          int firstSeparatorOffset = (ViewConfiguration.getTouchSlop() >> 8) + 1062;
          char firstSeparatorSeed = (char) (11261 - MotionEvent.axisFromString(""));
          Object[] firstSeparatorOut = new Object[1];
          decodeTableString(firstSeparatorLength, firstSeparatorOffset, firstSeparatorSeed, firstSeparatorOut);
          // String concatenation turns existingFirst into text through its toString, the same way
          // String.valueOf was used for the expected table.
          String firstMessage = firstPrefix + expectedFirstText + ((String) firstSeparatorOut[0]).intern() + existingFirst;
          return new RoomOpenHelper.ValidationResult(false, firstMessage);
        }
        // Second table: the shared key, second and last columns, plus one column whose key and
        // name are again decoded separately and must match.
        HashMap secondColumns = new HashMap<>(4);
        secondColumns.put(keyColumn, new TableInfo.Column(keyColumn, columnType, true, 1, null, 1));
        int secondTableTypeLength = 3 - TextUtils.indexOf("", '0', 0);
        int secondTableTypeOffset = TextUtils.indexOf("", "", 0) + 906;
        char secondTableTypeSeed = (char) (60416 - AndroidCharacter.getMirror('0'));
        Object[] secondTableTypeOut = new Object[1];
        decodeTableString(secondTableTypeLength, secondTableTypeOffset, secondTableTypeSeed, secondTableTypeOut);
        String secondTableType = ((String) secondTableTypeOut[0]).intern();
        secondColumns.put(secondColumn, new TableInfo.Column(secondColumn, secondTableType, true, 0, null, 1));
        int secondTableKeyLength = 13 - Drawable.resolveOpacity(0, 0);
        int secondTableKeyOffset = 1071 - TextUtils.indexOf("", "", 0);
        char secondTableKeySeed = (char) (48 - AndroidCharacter.getMirror('0'));
        Object[] secondTableKeyOut = new Object[1];
        decodeTableString(secondTableKeyLength, secondTableKeyOffset, secondTableKeySeed, secondTableKeyOut);
        String secondTableKey = ((String) secondTableKeyOut[0]).intern();
        int secondColumnNameLength = 13 - TextUtils.indexOf("", "", 0, 0);
        int secondColumnNameOffset = 1071 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        long secondColumnNameNanos = SystemClock.elapsedRealtimeNanos();
        char secondColumnNameSeed = (char) ((secondColumnNameNanos < 0L ? -1 : secondColumnNameNanos == 0L ? 0 : 1) - 1);
        Object[] secondColumnNameOut = new Object[1];
        decodeTableString(secondColumnNameLength, secondColumnNameOffset, secondColumnNameSeed, secondColumnNameOut);
        String secondTableColumnName = ((String) secondColumnNameOut[0]).intern();
        secondColumns.put(secondTableKey, new TableInfo.Column(secondTableColumnName, columnType, true, 0, null, 1));
        secondColumns.put(lastColumn, new TableInfo.Column(lastColumn, columnType, true, 0, null, 1));
        HashSet secondForeignKeys = new HashSet<>(0);
        HashSet secondIndices = new HashSet<>(0);
        float secondTableFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int secondTableLength = 6 - (secondTableFraction > 0.0F ? 1 : secondTableFraction == 0.0F ? 0 : -1);
        int secondTableOffset = 1084 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        float secondTableFriction = ViewConfiguration.getScrollFriction();
        char secondTableSeed = (char) ((secondTableFriction > 0.0F ? 1 : secondTableFriction == 0.0F ? 0 : -1) + 51001);
        Object[] secondTableOut = new Object[1];
        decodeTableString(secondTableLength, secondTableOffset, secondTableSeed, secondTableOut);
        String secondTableName = ((String) secondTableOut[0]).intern();
        TableInfo expectedSecond = new TableInfo(secondTableName, secondColumns, secondForeignKeys, secondIndices);
        int secondLookupLength = android.os.Process.getGidForName("") + 7;
        int secondLookupOffset = TextUtils.lastIndexOf("", '0', 0) + 1085;
        float secondLookupDistance = PointF.length(0.0F, 0.0F);
        char secondLookupSeed = (char) ((secondLookupDistance > 0.0F ? 1 : secondLookupDistance == 0.0F ? 0 : -1) + 51002);
        Object[] secondLookupOut = new Object[1];
        decodeTableString(secondLookupLength, secondLookupOffset, secondLookupSeed, secondLookupOut);
        TableInfo existingSecond = TableInfo.read(db, ((String) secondLookupOut[0]).intern());
        if (!expectedSecond.equals(existingSecond)) {
          int secondPrefixLength = TextUtils.lastIndexOf("", '0', 0) + 89;
          int secondPrefixOffset = Color.green(0) + 1090;
          char secondPrefixSeed = (char) TextUtils.indexOf("", "");
          Object[] secondPrefixOut = new Object[1];
          decodeTableString(secondPrefixLength, secondPrefixOffset, secondPrefixSeed, secondPrefixOut);
          String secondPrefix = ((String) secondPrefixOut[0]).intern();
          String expectedSecondText = String.valueOf(expectedSecond);
          int secondSeparatorLength = 8 - TextUtils.lastIndexOf("", '0', 0, 0);
          int secondSeparatorOffset = 1062 - Color.alpha(0);
          char secondSeparatorSeed = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 11262);
          Object[] secondSeparatorOut = new Object[1];
          decodeTableString(secondSeparatorLength, secondSeparatorOffset, secondSeparatorSeed, secondSeparatorOut);
          String secondMessage = secondPrefix + expectedSecondText + ((String) secondSeparatorOut[0]).intern() + existingSecond;
          return new RoomOpenHelper.ValidationResult(false, secondMessage);
        }
        // The third table has the same four-column shape as the second, with its own type, key and
        // name slices.
        HashMap thirdColumns = new HashMap<>(4);
        thirdColumns.put(keyColumn, new TableInfo.Column(keyColumn, columnType, true, 1, null, 1));
        int thirdTableTypeLength = TextUtils.indexOf("", "", 0, 0) + 4;
        int thirdTableTypeOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 906;
        float thirdTableTypeFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char thirdTableTypeSeed = (char) ((thirdTableTypeFraction > 0.0F ? 1 : thirdTableTypeFraction == 0.0F ? 0 : -1) + 60368);
        Object[] thirdTableTypeOut = new Object[1];
        decodeTableString(thirdTableTypeLength, thirdTableTypeOffset, thirdTableTypeSeed, thirdTableTypeOut);
        String thirdTableType = ((String) thirdTableTypeOut[0]).intern();
        thirdColumns.put(secondColumn, new TableInfo.Column(secondColumn, thirdTableType, true, 0, null, 1));
        int thirdTableKeyLength = 13 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int thirdTableKeyOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1071;
        char thirdTableKeySeed = (char) TextUtils.indexOf("", "");
        Object[] thirdTableKeyOut = new Object[1];
        decodeTableString(thirdTableKeyLength, thirdTableKeyOffset, thirdTableKeySeed, thirdTableKeyOut);
        String thirdTableKey = ((String) thirdTableKeyOut[0]).intern();
        int thirdColumnNameLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 13;
        int thirdColumnNameOffset = 1071 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        char thirdColumnNameSeed = (char) Gravity.getAbsoluteGravity(0, 0);
        Object[] thirdColumnNameOut = new Object[1];
        decodeTableString(thirdColumnNameLength, thirdColumnNameOffset, thirdColumnNameSeed, thirdColumnNameOut);
        String thirdTableColumnName = ((String) thirdColumnNameOut[0]).intern();
        thirdColumns.put(thirdTableKey, new TableInfo.Column(thirdTableColumnName, columnType, true, 0, null, 1));
        thirdColumns.put(lastColumn, new TableInfo.Column(lastColumn, columnType, true, 0, null, 1));
        HashSet thirdForeignKeys = new HashSet<>(0);
        HashSet thirdIndices = new HashSet<>(0);
        int thirdTableLength = 12 - (ViewConfiguration.getScrollBarSize() >> 8);
        int thirdTableOffset = KeyEvent.keyCodeFromString("") + 1178;
        long thirdTableZoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        char thirdTableSeed = (char) (1 - (thirdTableZoomTimeout < 0L ? -1 : thirdTableZoomTimeout == 0L ? 0 : 1));
        Object[] thirdTableOut = new Object[1];
        decodeTableString(thirdTableLength, thirdTableOffset, thirdTableSeed, thirdTableOut);
        String thirdTableName = ((String) thirdTableOut[0]).intern();
        TableInfo expectedThird = new TableInfo(thirdTableName, thirdColumns, thirdForeignKeys, thirdIndices);
        long thirdLookupTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int thirdLookupLength = (thirdLookupTimeout < 0L ? -1 : thirdLookupTimeout == 0L ? 0 : 1) + 11;
        float thirdLookupFriction = ViewConfiguration.getScrollFriction();
        int thirdLookupOffset = (thirdLookupFriction > 0.0F ? 1 : thirdLookupFriction == 0.0F ? 0 : -1) + 1177;
        char thirdLookupSeed = (char) KeyEvent.getDeadChar(0, 0);
        Object[] thirdLookupOut = new Object[1];
        decodeTableString(thirdLookupLength, thirdLookupOffset, thirdLookupSeed, thirdLookupOut);
        TableInfo existingThird = TableInfo.read(db, ((String) thirdLookupOut[0]).intern());
        if (!expectedThird.equals(existingThird)) {
          int thirdPrefixLength = TextUtils.indexOf("", '0', 0) + 101;
          int thirdPrefixOffset = TextUtils.getTrimmedLength("") + 1190;
          char thirdPrefixSeed = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
          Object[] thirdPrefixOut = new Object[1];
          decodeTableString(thirdPrefixLength, thirdPrefixOffset, thirdPrefixSeed, thirdPrefixOut);
          String thirdPrefix = ((String) thirdPrefixOut[0]).intern();
          String expectedThirdText = String.valueOf(expectedThird);
          long thirdSeparatorNanos = SystemClock.elapsedRealtimeNanos();
          int thirdSeparatorLength = 10 - (thirdSeparatorNanos < 0L ? -1 : thirdSeparatorNanos == 0L ? 0 : 1);
          int thirdSeparatorOffset = android.os.Process.getGidForName("") + 1063;
          char thirdSeparatorSeed = (char) (11262 - TextUtils.getOffsetAfter("", 0));
          Object[] thirdSeparatorOut = new Object[1];
          decodeTableString(thirdSeparatorLength, thirdSeparatorOffset, thirdSeparatorSeed, thirdSeparatorOut);
          String thirdMessage = thirdPrefix + expectedThirdText + ((String) thirdSeparatorOut[0]).intern() + existingThird;
          RoomOpenHelper.ValidationResult mismatch = new RoomOpenHelper.ValidationResult(false, thirdMessage);
          // The counter is stepped only on this return path. The other mismatch returns leave the
          // op seeds untouched.
          opSeedE = (opSeedA + 25) % 128;
          return mismatch;
        }
        // All three tables matched, so the schema is reported valid with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    // RoomOpenHelper compares identityHash with the hash stored in the database to detect an
    // unexpected schema, and it also accepts legacyHash as a match.
    int identityPrefix = 127 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
    Object[] identityOut = new Object[1];
    decodeIntKeyedString(null, identityPrefix, null,
            "",
            identityOut);
    String identityHash = ((String) identityOut[0]).intern();
    int legacyPrefix = 127 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
    Object[] legacyOut = new Object[1];
    decodeIntKeyedString(null, legacyPrefix, null,
            "",
            legacyOut);
    String legacyHash = ((String) legacyOut[0]).intern();
    // The open helper calls this RoomOpenHelper on create, upgrade and open, and it in turn calls
    // the delegate above.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, _openDelegate, identityHash, legacyHash);
    // The helper configuration takes its context and file name from Room's configuration, and all
    // open events go to _openCallback.
    final SupportSQLiteOpenHelper.Configuration _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from Room's configuration creates the actual helper. The database is not opened
    // here, only when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_builder);
    int branch = opSeedM + 79;
    opSeedO = branch % 128;
    if (branch % 2 == 0) {
      throw null;
    }
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations. Arrays.asList over an empty array gives a fixed-size list, so
    // callers cannot add to it.
    opSeedM = ((opSeedO + 5) % 128);
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    opSeedM = ((opSeedO + 45) % 128);
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No specs are required, so Room needs no AutoMigrationSpec instances from the builder. The
    // set is a new mutable HashSet on each call.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<>();
    opSeedO = ((opSeedM + 13) % 128);
    return _autoMigrationSpecs;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports. Room checks
    // this map against the converters supplied when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CardEntryDao.class, CardDaoImpl.emptyClassList());
    _typeConvertersMap.put(CardItemDao.class, CardDaoImpl2.getDependencyClasses());
    _typeConvertersMap.put(CardAliasDao.class, CardDaoImpl3.getRequiredConverters());
    int branch = MepAnalyticsDatabase_Impl.opSeedO + 43;
    opSeedM = branch % 128;
    if (branch % 2 != 0) {
      throw null;
    }
    return _typeConvertersMap;
  }

  /**
   * Throws any Throwable, checked or not, without wrapping it: the cast to T is erased, so the
   * compiler accepts it. The RuntimeException return type is never produced; it only lets callers
   * write throw rethrow(t), so the compiler sees their code path end there.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
