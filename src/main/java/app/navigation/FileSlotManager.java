/*
 * Creates uniquely named attachment slots and keeps the reserved ones in insertion order.
 * reserveNextSlot both creates and records a slot, while createFileSlot alone makes one that no
 * manager holds. unreserve and releaseAll drop slots again, and getReservedSlots hands back a
 * copy. FileSlot equality goes by name only, so a slot restored from saved state still matches its
 * reserved entry.
 */
package app.navigation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Hands out named slots for the files a screen attaches (photos, picked files, receipts) and keeps
 * which ones are in use; it is saved with the screen's state, so a slot survives recreation.
 */
public class FileSlotManager implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * One attachment slot; its name is the file name of the slot's file.
	 */
	public static final class FileSlot implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private final String name;

		FileSlot( String name )
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}

		@Override
		public boolean equals( Object other )
		{
			return other instanceof FileSlot && ( (FileSlot) other ).name.equals( name );
		}

		@Override
		public int hashCode()
		{
			return name.hashCode();
		}
	}

	/**
	 * A LinkedHashSet keeps reservation order for getReservedSlots, and adding a slot whose name
	 * is already present changes nothing.
	 */
	private final Set<FileSlot> reservedSlots = new LinkedHashSet<>();

	public static FileSlotManager create()
	{
		return new FileSlotManager();
	}

	/**
	 * A new slot that no manager holds.
	 */
	public static FileSlot createFileSlot()
	{
		return new FileSlot( "slot-" + UUID.randomUUID() );
	}

	public FileSlot reserveNextSlot()
	{
		FileSlot slot = createFileSlot();
		reservedSlots.add( slot );
		return slot;
	}

	public void unreserve( FileSlot slot )
	{
		reservedSlots.remove( slot );
	}

	public void releaseAll( Collection<FileSlot> slots )
	{
		reservedSlots.removeAll( slots );
	}

	public List<FileSlot> getReservedSlots()
	{
		return new ArrayList<>( reservedSlots );
	}
}
