/*
 * Maps an integer icon code to a drawable resource id. It compares the code against the values of
 * a private enum and falls back to the chain icon.
 */
package app.network;

import app.core.DrawableIds;
import app.enumentries.EnumEntries;
import app.enumentries.EnumEntriesFactory;

public final class BenefitIconMapper
{
	public static final BenefitIconMapper INSTANCE = new BenefitIconMapper();

	private enum IconType
	{
		CHAIN(0),
		GLOBE(1),
		LOCK(2),
		PIGGY_BANK(3),
		ARROW(4);

		private static final EnumEntries<IconType> ENTRIES = EnumEntriesFactory.enumEntries(IconType.values());

		private final int value;

		IconType(int value)
		{
			this.value = value;
		}

		public final int getValue()
		{
			return value;
		}
	}


	public static final int getIconResource(int iconValue)
	{
		// Codes 0 to 4 map in order to chain, globe, lock, piggy bank and arrow.
		if (iconValue == IconType.CHAIN.getValue())
		{
			return DrawableIds.chainIcon;
		}
		else if (iconValue == IconType.GLOBE.getValue())
		{
			return DrawableIds.globeIcon;
		}
		else if (iconValue == IconType.LOCK.getValue())
		{
			return DrawableIds.lockIcon;
		}
		else if (iconValue == IconType.PIGGY_BANK.getValue())
		{
			return DrawableIds.piggyBankIcon;
		}
		else if (iconValue == IconType.ARROW.getValue())
		{
			return DrawableIds.arrowIcon;
		}
		// Any other code, such as 7 or -1, gets the chain icon.
		return DrawableIds.chainIcon;
	}

	private BenefitIconMapper()
	{
	}
}
