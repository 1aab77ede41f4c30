/*
 * Adapts a ThrowingBiFunction and a Class into a BiResultFunction by passing both, together with
 * the two arguments, to HandlerFactory.access$3600.
 */
package com.welrorel.protection.functional;

final class TypedBiMapper implements BiResultFunction {
	private final Class type;
	private final ThrowingBiFunction function;

	public TypedBiMapper(ThrowingBiFunction function, Class type) {
		this.function = function;
		this.type = type;
	}

	@Override
	public final Object apply(Object first, Object second) {
		return HandlerFactory.access$3600(this.function, this.type, first, second);
	}
}
