/*
 * Keeps one level's selection in the values' own selected flags. It converts that selection to and
 * from a list dialog's arrays (names and checked flags) or a single index. getSelectedLeafValues
 * walks nested sets recursively. For a single-choice set it also counts the effective index,
 * meaning the first selected value or else the default.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a chooser. Style is "SingleChoice" or "MultiChoice"; the selection lives in each
 * value's selected flag, and DefaultValue is the index selected when none is.
 */
public class ChooserInputValueSet implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Json( name = "Style" )
	public String style;

	@Json( name = "DefaultValue" )
	public Integer defaultValue;

	@Json( name = "Values" )
	public List<ChooserInputValue> values;


	public String[] getValueNames()
	{
		// A missing values list gives an empty array rather than null.
		String[] names = new String[ values == null ? 0 : values.size() ];
		for ( int i = 0; i < names.length; i++ )
		{
			names[ i ] = values.get( i ).name;
		}
		return names;
	}

	public boolean[] getCheckedItems()
	{
		boolean[] checked = new boolean[ values == null ? 0 : values.size() ];
		for ( int i = 0; i < checked.length; i++ )
		{
			checked[ i ] = values.get( i ).selected;
		}
		return checked;
	}

	public void setCheckedItems( boolean[] checkedItems )
	{
		// Copies only as many flags as both sides have; values past the end of a shorter array
		// keep their flags.
		for ( int i = 0; values != null && i < values.size() && i < checkedItems.length; i++ )
		{
			values.get( i ).selected = checkedItems[ i ];
		}
	}

	/**
	 * Index of the first selected value, else the default index, else -1.
	 */
	public int getValue()
	{
		for ( int i = 0; values != null && i < values.size(); i++ )
		{
			if ( values.get( i ).selected )
			{
				return i;
			}
		}
		// The default is used only if it is a valid index, e.g. DefaultValue 3 with three values
		// gives -1.
		return ( defaultValue != null && values != null && defaultValue >= 0 && defaultValue < values.size() ) ? defaultValue : -1;
	}

	public void setSelectedValue( int index )
	{
		for ( int i = 0; values != null && i < values.size(); i++ )
		{
			// Clears every other flag, so one value stays selected; an index outside the list
			// clears them all.
			values.get( i ).selected = ( i == index );
		}
	}

	/**
	 * The chosen leaf values: nested sets are followed down from each selected value.
	 */
	List<ChooserInputValue> getSelectedLeafValues()
	{
		List<ChooserInputValue> result = new ArrayList<>();
		// Any style but "MultiChoice", null included, is single choice, so its default counts as
		// chosen even with no flag set.
		int single = "MultiChoice".equals( style ) ? -1 : getValue();
		for ( int i = 0; values != null && i < values.size(); i++ )
		{
			ChooserInputValue value = values.get( i );
			// A value with its own flag set also counts, so in a single-choice set every flagged
			// value is included.
			if ( value.selected || i == single )
			{
				if ( value.valueSet != null )
				{
					// A chosen branch adds only its own chosen leaves, never itself.
					result.addAll( value.valueSet.getSelectedLeafValues() );
				}
				else
				{
					result.add( value );
				}
			}
		}
		return result;
	}
}
