package com.welrorel.protection.functional;

final class TypedBiMapper implements BiMapper {
	private final Class type;
	private final FunctionTarget function;

	public TypedBiMapper(FunctionTarget function, Class type) {
		this.function = function;
		this.type = type;
	}

	@Override
	public final Object apply(Object first, Object second) {
		return TypedFunctions.invoke(this.function, this.type, first, second);
	}
}
