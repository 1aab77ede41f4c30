package com.belsavik.core.webservice.datacontract;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * Moshi factory that makes the adapters of the service's data contracts (classes under
 * com.belsavik) fail on unknown names, so a reply of another shape is not silently read as this one.
 */
public final class StrictJsonAdapter
{
	public static final JsonAdapter.Factory FACTORY = new JsonAdapter.Factory()
	{
		@Override
		public JsonAdapter<?> create( Type type, Set<? extends Annotation> annotations, Moshi moshi )
		{
			Class<?> rawType = Types.getRawType( type );
			if ( rawType.isPrimitive() || rawType.isEnum() || !rawType.getName().startsWith( "com.belsavik." ) )
			{
				return null;
			}
			return moshi.nextAdapter( this, type, annotations ).failOnUnknown();
		}
	};

	private StrictJsonAdapter()
	{
	}
}
