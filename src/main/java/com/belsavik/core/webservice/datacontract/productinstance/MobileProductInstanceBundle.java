package com.belsavik.core.webservice.datacontract.productinstance;

import com.belsavik.core.webservice.datacontract.StrictJsonAdapter;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * {@link java.lang.Object} representation of MobileProductInstanceBundle schema.
 * Is used to keep the value of MobileProductInstanceId and its parameters.
 */
public class MobileProductInstanceBundle implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Json(name = "MobileProductInstanceId")
    public String mobileProductInstanceId;

    /**
     * Null until filled by JSON; there is no default list as there is in Link.
     */
    @Json(name = "Parameters")
    private List<MobileProductInstanceParameter> Parameters;

    /**
     * Gets the parameter
     *
     * @param name The name of the parameter to get
     * @return The parameter's value
     */
    public String getParameter(final String name)
    {
        // Throws NullPointerException when Parameters was never set. Returns the first match, so a
        // duplicate name later in the list is ignored.
        for (final MobileProductInstanceParameter parameter : this.Parameters)
        {
            // A parameter with a null name throws here; a null argument matches nothing and ends
            // with null.
            if (parameter.name.equals(name))
            {
                return parameter.value;
            }
        }
        return null;
    }

    /**
     * Deserializes this MobileProductInstanceBundle from the specified string.
     *
     * @param serialized The serialized form of this MobileProductInstanceBundle as returned by
     * {@link #toSerializedString()}.
     * @return a new MobileProductInstanceBundle
     */
    public static MobileProductInstanceBundle fromSerializedString(final String serialized)
    {
        // Returns null when parsing throws IOException, so callers must check for null; other
        // runtime exceptions still propagate.
        MobileProductInstanceBundle returnValue = null;
        try
        {
            final Moshi.Builder builder = new Moshi.Builder();
            // Uses the same adapter factory as toSerializedString so the two stay symmetric.
            builder.add(StrictJsonAdapter.FACTORY);
            final Moshi moshi = builder.build();
            final JsonAdapter<MobileProductInstanceBundle> jsonAdapter =
                    moshi.adapter(MobileProductInstanceBundle.class);
            returnValue = jsonAdapter.fromJson(serialized);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Serializes this bundle.
     *
     * @return the serialized string representation of this bundle
     */
    public String toSerializedString()
    {
        // A new Moshi instance is built on every call.
        return new Moshi.Builder().add(StrictJsonAdapter.FACTORY).build()
                .adapter(MobileProductInstanceBundle.class).toJson(this);
    }
}
