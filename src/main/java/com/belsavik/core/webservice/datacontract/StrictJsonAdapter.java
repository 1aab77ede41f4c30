/*
 * Supplies a Moshi factory that, for classes whose names start with com.belsavik., takes the
 * adapter Moshi would otherwise use and wraps it with serializeNulls. For all other types it
 * returns null, so Moshi moves on to its other factories.
 */
package com.belsavik.core.webservice.datacontract;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * Moshi factory for the service's data contracts (classes under com.belsavik): they are written
 * with every member, a null one as an explicit null, as the service expects its contracts in full.
 * Reading is unchanged; callers that must reject unknown members ask for failOnUnknown themselves.
 */
public final class StrictJsonAdapter
{
	public static final JsonAdapter.Factory FACTORY = new JsonAdapter.Factory()
	{
		@Override
		public JsonAdapter<?> create( Type type, Set<? extends Annotation> annotations, Moshi moshi )
		{
			Class<?> rawType = Types.getRawType( type );
			// Returning null hands the type back to Moshi, so an Int, an enum or a String gets its
			// usual adapter.
			if ( rawType.isPrimitive() || rawType.isEnum() || !rawType.getName().startsWith( "com.belsavik." ) )
			{
				return null;
			}
			// nextAdapter looks only at factories after this one, so the lookup never loops back
			// here. The wrapped adapter is whatever a later factory or Moshi's built-ins provide.
			return moshi.nextAdapter( this, type, annotations ).serializeNulls();
		}
	};

	private StrictJsonAdapter()
	{
	}
}
