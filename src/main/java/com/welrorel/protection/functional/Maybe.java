/*
 * Holds one optional value, where a null field means absent, and offers Optional-style queries,
 * mapping, fallbacks and iteration over zero or one element. The factories of, ofNullable and map,
 * along with ifPresent and equals, do not work directly but call dispatch, which computes a
 * selector from its three int arguments and routes to ofInternal, the ifPresent branch or
 * equalsInternal. toString builds its text through decodeString, which runs each char through
 * methods looked up by reflection and cached in ReflectionCache.methods. The static counters are
 * shared by all instances and advanced on most calls.
 */
package com.welrorel.protection.functional;

import app.tango.o.PassThrough;
import app.tango.internal.CipherState;
import app.tango.internal.ReflectionCache;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;


import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class Maybe<T> implements Iterable<T> {
	// Seed bytes and offset for the method name decoder
	private static byte[] nameBytes = null;
	private static int nameOffset = 0;
	// Key for the string decoder
	private static long key;
	// Counters driving the opaque branches
	private static int decodeCounterA;
	private static int decodeCounterB;
	/**
	 * Counter updates take the sum modulo 128, so each stored counter stays in 0..127 for
	 * non-negative inputs.
	 */
	private static int counterA;
	private static int counterB;
	/**
	 * One shared exception instance, thrown by orElseThrow on every empty Maybe.
	 */
	private static final NoSuchElementException NO_SUCH_ELEMENT;
	/**
	 * Null means absent; every presence check in the class tests this field against null.
	 */
	private final T value;
	/**
	 * Shared instance for every empty result; it is built with the private constructor, so
	 * creating it does not go through dispatch.
	 */
	private static final Maybe<Object> EMPTY;

	static {
		// Both init calls must run before any decodeString or decodeMethodName call, because those
		// read nameBytes and key.
		initNameBytes();
		decodeCounterA = 0;
		decodeCounterB = 1;
		counterA = 0;
		counterB = 1;
		initKey();
		EMPTY = new Maybe<>(null);
		NO_SUCH_ELEMENT = new NoSuchElementException();
		int next = counterA + 35;
		counterB = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	// Routes to the implementation selected by the mixed selector arguments
	public static Object dispatch(Object[] args, int first, int second, int third) {
		int notFirst = ~first;
		int notEither = ~(first | second);
		int selector = first * -375 + second * -375 + (~(~second | notFirst) | third | notEither) * 376
				+ (~(first | ~third) | notEither) * -376 + (~(notFirst | third) | second) * 376;
		Object result;
		// Selector 1 goes to equalsInternal, 2 to the inline ifPresent logic, and any other value
		// to ofInternal.
		if (selector != 1) {
			if (selector != 2) {
				result = ofInternal(args);
			} else {
				// In the ifPresent branch args holds (Maybe, Receiver); the receiver runs only
				// when the value is non-null, and the same Maybe is returned either way so calls
				// can be chained.
				Maybe maybe = (Maybe) args[0];
				Receiver receiver = (Receiver) args[1];
				counterB = (counterA + 17) % 128;
				Object value = maybe.value;
				if (value != null) {
					receiver.accept(value);
					counterB = (counterA + 19) % 128;
				}
				result = maybe;
			}
		} else {
			result = equalsInternal(args);
		}
		return result;
	}

	/**
	 * Wraps args[0] in a new Maybe after passing it through PassThrough.dispatch; it does not
	 * check for null, so ofNullable checks before it reaches here.
	 */
	private static Object ofInternal(Object[] args) {
		Object value = args[0];
		Maybe maybe = new Maybe<>(PassThrough.dispatch(new Object[]{value},
				-1210415892, 1210415892, (int) System.currentTimeMillis()));
		int next = counterB + 119;
		counterA = next % 128;
		if (next % 2 != 0) {
			int trap = 39 / 0;
		}
		return maybe;
	}

	/**
	 * Always returns the shared EMPTY instance cast to the requested type, so empty Maybes of any
	 * type are the same object.
	 */
	public static <T> Maybe<T> empty() {
		int next = counterB = (counterA + 57) % 128;
		Maybe empty = EMPTY;
		int check = next + 95;
		counterA = check % 128;
		if (check % 2 != 0) {
			throw null;
		}
		return empty;
	}

	public final boolean isPresent() {
		if (value != null) {
			int next = (counterB = (counterA + 47) % 128) + 69;
			counterA = next % 128;
			if (next % 2 != 0) {
				throw null;
			}
			return true;
		}
		return false;
	}

	/**
	 * The mapper's Maybe is returned as is, without rewrapping; when empty, this instance is
	 * returned cast, and the mapper is never called.
	 */
	public final <U> Maybe<U> flatMap(Transformer<? super T, Maybe<U>> mapper) {
		T value = this.value;
		if (value != null) {
			counterA = (counterB + 79) % 128;
			return mapper.transform(value);
		}
		int next = counterA + 15;
		counterB = next % 128;
		if (next % 2 == 0) {
			int trap = 31 / 0;
		}
		return (Maybe<U>) this;
	}

	/**
	 * A null value yields empty(); a non-null value is wrapped through dispatch with the same
	 * selector arguments that of uses.
	 */
	public static <T> Maybe<T> ofNullable(T value) {
		int next = counterA + 119;
		int current = next % 128;
		counterB = current;
		if (next % 2 == 0) {
			throw null;
		}
		if (value != null) {
			current += 9;
			counterA = current % 128;
			int parity = current % 2;
			Object[] args = {value};
			if (parity != 0) {
				Maybe result = (Maybe) dispatch(args, -1653619229, 1653619229,
						(int) System.currentTimeMillis());
				throw null;
			}
			return (Maybe) dispatch(args, -1653619229, 1653619229,
					(int) System.currentTimeMillis());
		}
		return empty();
	}

	/**
	 * The supplier is called only when the value is absent, and whatever it returns, including
	 * null, is returned unchanged.
	 */
	public final T orElseGet(TokenSupplier<? extends T> supplier) {
		T value = this.value;
		if (value != null) {
			counterB = ((counterA = (counterB + 15) % 128) + 115) % 128;
			return value;
		}
		return supplier.get();
	}

	/**
	 * The transformed value is wrapped through dispatch like of, so the mapper must not return
	 * null; when empty, this instance is returned cast.
	 */
	public final <U> Maybe<U> map(Transformer<? super T, ? extends U> mapper) {
		T value = this.value;
		if (value != null) {
			counterA = (counterB + 59) % 128;
			Maybe mapped = (Maybe) dispatch(new Object[]{mapper.transform(value)},
					-1653619229, 1653619229, (int) System.currentTimeMillis());
			int next = counterA + 21;
			counterB = next % 128;
			if (next % 2 == 0) {
				throw null;
			}
			return mapped;
		}
		counterB = (counterA + 85) % 128;
		return (Maybe<U>) this;
	}

	/**
	 * The supplier runs only when empty, and its Maybe is returned without checks.
	 */
	public final Maybe<T> or(TokenSupplier<Maybe<T>> supplier) {
		int next = counterA + 111;
		counterB = next % 128;
		if (next % 2 == 0) {
			boolean present = isPresent();
			int trap = 49 / 0;
			if (present) {
				return this;
			}
		} else if (isPresent()) {
			return this;
		}
		Maybe<T> other = supplier.get();
		int check = counterB + 9;
		counterA = check % 128;
		if (check % 2 != 0) {
			int trap = 4 / 0;
		}
		return other;
	}

	/**
	 * On an empty Maybe this throws the shared NO_SUCH_ELEMENT instance rather than a new
	 * exception.
	 */
	public final T orElseThrow() {
		int current = counterB;
		counterA = (current + 111) % 128;
		T value = this.value;
		if (value == null) {
			throw NO_SUCH_ELEMENT;
		}
		current += 35;
		int next = (counterA = current % 128) + 67;
		counterB = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return value;
	}

	/**
	 * Returns the raw field, so an empty Maybe gives null.
	 */
	public final T getOrNull() {
		int next = counterA + 99;
		counterB = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return value;
	}

	/**
	 * Same selector arguments as ofNullable and map, so all three build their Maybe through the
	 * same dispatch route.
	 */
	public static <T> Maybe<T> of(T value) {
		return (Maybe) dispatch(new Object[]{value}, -1653619229, 1653619229,
				(int) System.currentTimeMillis());
	}

	/**
	 * Passes this and the receiver to dispatch; the instance's identity hash code is the third
	 * selector argument.
	 */
	public final Maybe<T> ifPresent(Receiver<? super T> receiver) {
		return (Maybe) dispatch(new Object[]{this, receiver}, -902403344, 902403346,
				System.identityHashCode(this));
	}

	public final boolean isEmpty() {
		int next = counterA + 37;
		int current = next % 128;
		counterB = current;
		if (next % 2 == 0) {
			throw null;
		}
		if (value == null) {
			return true;
		}
		current += 43;
		counterA = current % 128;
		return false;
	}

	public final T orElse(T other) {
		int current = counterA;
		int next = current + 125;
		counterB = next % 128;
		if (next % 2 == 0) {
			T value = this.value;
			int trap = 72 / 0;
			if (value == null) {
				return other;
			}
		} else if (this.value == null) {
			return other;
		}
		T value = this.value;
		current += 39;
		counterB = current % 128;
		if (current % 2 == 0) {
			throw null;
		}
		return value;
	}

	/**
	 * Equality rules: the same reference gives true, and null or an object of a different runtime
	 * class gives false. Otherwise a present value is compared with equals, and two empty Maybes
	 * are equal. Example: two Maybes holding "a" compare through "a".equals("a") and give true.
	 */
	private static Object equalsInternal(Object[] args) {
		Maybe maybe = (Maybe) args[0];
		Object other = args[1];
		if (maybe == other) {
			counterB = (counterA + 37) % 128;
			return Boolean.TRUE;
		}
		if (other != null) {
			int next = counterA + 11;
			counterB = next % 128;
			if (next % 2 == 0) {
				Class type = maybe.getClass();
				Class otherType = other.getClass();
				int trap = 98 / 0;
				if (type != otherType) {
					return Boolean.FALSE;
				}
			} else if (maybe.getClass() != other.getClass()) {
				return Boolean.FALSE;
			}
			Maybe otherMaybe = (Maybe) other;
			Object value = maybe.value;
			if (value != null) {
				counterB = (counterA + 101) % 128;
				// The boolean from equals is autoboxed, so the caller's cast to Boolean works on
				// this path too.
				return value.equals(otherMaybe.value);
			}
			if (otherMaybe.value == null) {
				counterB = (counterA + 21) % 128;
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Private, so instances come only from EMPTY and ofInternal.
	 */
	private Maybe(T value) {
		this.value = value;
	}

	// Decodes an encrypted string and stores the result in out[0]
	private static void decodeString(String encoded, int offset, Object[] out) {
		try {
			Object chars;
			if (encoded != null) {
				chars = encoded.toCharArray();
				decodeCounterB = (decodeCounterA + 73) % 128;
			} else {
				chars = encoded;
			}
			char[] input = (char[]) chars;
			CipherState state = new CipherState();
			char[] buffer = CipherState.prepare(key ^ 0x41e24783d4028341L, input, offset);
			state.index = 4;
			decodeCounterA = (decodeCounterB + 29) % 128;
			// The loop never advances state.index itself; it depends on the second reflective
			// call, which runs after each char is decoded, to move it forward.
			while (true) {
				int index = state.index;
				if (index >= buffer.length) {
					break;
				}
				decodeCounterB = (decodeCounterA + 109) % 128;
				int previous = state.previousIndex = index - 4;
				// Each char is XORed with one of the first four buffer chars, chosen by index
				// modulo 4, before the reflective decode.
				long mixed = buffer[index] ^ buffer[index % 4];
				long position = previous;
				long currentKey = key;
				Throwable error;
				failed: {
					Map methods;
					char decoded;
					try {
						Object[] callArgs = new Object[3];
						callArgs[2] = currentKey;
						callArgs[1] = position;
						callArgs[0] = mixed;
						methods = ReflectionCache.methods;
						// The method is looked up once and cached in the shared map under this
						// key, so later chars skip the class load and getMethod.
						Object method = methods.get(1437177620);
						if (method == null) {
							char first = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
							float complexToFloat = TypedValue.complexToFloat(0);
							Class type = (Class) ReflectionCache.loadClass(first,
									(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 32,
									TextUtils.indexOf("", "", 0) + 1844);
							byte zero = (byte) 0;
							byte zeroCopy = (byte) zero;
							Object[] nameOut = new Object[1];
							// With all-zero arguments decodeMethodName gets length 0, so it stores
							// one byte and returns before it reads nameBytes.
							decodeMethodName(zero, zeroCopy, (byte) zeroCopy, nameOut);
							String name = (String) nameOut[0];
							Class[] parameterTypes = new Class[3];
							Class<Long> longType = long.class;
							parameterTypes[0] = longType;
							parameterTypes[1] = longType;
							parameterTypes[2] = longType;
							method = type.getMethod(name, parameterTypes);
							methods.put(1437177620, method);
						}
						decoded = (Character) ((Method) method).invoke(null, callArgs);
					} catch (Throwable e) {
						error = e;
						break failed;
					}
					buffer[index] = decoded;
					try {
						Object[] callArgs = new Object[2];
						callArgs[1] = state;
						callArgs[0] = state;
						Object method = methods.get(-742108822);
						if (method == null) {
							method = ((Class) ReflectionCache.loadClass((char) ((ViewConfiguration.getKeyRepeatTimeout()
									>> 16) + 64168), Color.rgb(0, 0, 0) + 16777252,
									356 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)))
									.getMethod("", Object.class, Object.class);
							methods.put(-742108822, method);
						}
						((Method) method).invoke(null, callArgs);
						continue;
					} catch (Throwable e) {
						error = e;
					}
				}
				// A reflective invoke wraps the target's exception, so the cause is thrown when
				// present; otherwise the raw throwable is thrown.
				Throwable cause = error.getCause();
				if (cause != null) {
					throw cause;
				}
				throw error;
			}
			out[0] = new String(buffer, 4, buffer.length - 4);
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Builds the reflective method name from the seed bytes
	private static void decodeMethodName(byte first, short second, byte third, Object[] out) {
		int length = third * 4;
		int index = 3 - first * 2;
		int current = 108 - second * 4;
		byte[] bytes = nameBytes;
		byte[] result = new byte[length + 1];
		int position;
		if (bytes == null) {
			position = 0;
			current += length;
		} else {
			position = 0;
		}
		while (true) {
			result[position] = (byte) current;
			index++;
			if (position == length) {
				out[0] = new String(result, 0);
				return;
			}
			position++;
			current += bytes[index];
		}
	}

	static void initKey() {
		key = -224456039592052877L;
	}

	static void initNameBytes() {
		nameBytes = new byte[]{};
		nameOffset = 96;
	}

	@Override
	public final boolean equals(Object other) {
		// The Boolean result of equalsInternal comes back through dispatch and is unboxed here.
		return (Boolean) dispatch(new Object[]{this, other}, -1027764774, 1027764775, System.identityHashCode(this));
	}

	@Override
	public final int hashCode() {
		// Returns the value's hashCode, or 0 when empty, which agrees with equalsInternal: equal
		// Maybes share a value, or are both empty.
		int current = counterA;
		int next = current + 17;
		counterB = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		T value = this.value;
		if (value != null) {
			current += 85;
			counterB = current % 128;
			if (current % 2 == 0) {
				value.hashCode();
				throw null;
			}
			return value.hashCode();
		}
		return 0;
	}

	@Override
	public final Iterator<T> iterator() {
		int next = counterA + 121;
		counterB = next % 128;
		Iterator iterator;
		if (next % 2 == 0) {
			boolean present = isPresent();
			int trap = 51 / 0;
			if (present) {
				iterator = Collections.singletonList(value).iterator();
				counterA = (counterB + 69) % 128;
				return iterator;
			}
		} else if (isPresent()) {
			iterator = Collections.singletonList(value).iterator();
			counterA = (counterB + 69) % 128;
			return iterator;
		}
		return Collections.<T>emptyList().iterator();
	}

	@Override
	public final String toString() {
		counterB = (counterA + 103) % 128;
		if (isPresent()) {
			StringBuilder builder = new StringBuilder();
			int prefixOffset = TextUtils.indexOf("", "", 0);
			Object[] prefix = new Object[1];
			decodeString("", prefixOffset, prefix);
			StringBuilder withValue = builder.append(((String) prefix[0]).intern()).append(value);
			int suffixOffset = TextUtils.getTrimmedLength("");
			Object[] suffix = new Object[1];
			decodeString("", suffixOffset, suffix);
			return withValue.append(((String) suffix[0]).intern()).toString();
		}
		int emptyOffset = Color.red(0);
		Object[] emptyText = new Object[1];
		decodeString("", emptyOffset, emptyText);
		String text = ((String) emptyText[0]).intern();
		counterA = (counterB + 119) % 128;
		return text;
	}

	// Throws a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
