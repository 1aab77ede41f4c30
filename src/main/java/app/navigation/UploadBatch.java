/*
 * Tracks a sequential upload over its own copy of the slot list. getNextFileSlot returns the slot
 * at completedCount, and each setFinished advances by one and folds any failure into the error
 * flag. Server ids are collected separately through markUploaded, and reset rewinds all of it for
 * another attempt.
 */
package app.navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one submitted form that still have to be posted, one after another: hands out the
 * next slot, counts the finished ones and remembers whether any post failed.
 */
public final class UploadBatch
{
	private final List<FileSlotManager.FileSlot> fileSlots;
	private final List<String> uploadedIds = new ArrayList<>();
	private int completedCount;
	private boolean error;

	private UploadBatch( List<FileSlotManager.FileSlot> fileSlots )
	{
		this.fileSlots = fileSlots;
	}

	public static UploadBatch of( List<FileSlotManager.FileSlot> fileSlots )
	{
		// The list is copied, so later changes to the caller's list do not affect the batch; a
		// null list gives an empty batch whose next slot is null at once.
		return new UploadBatch( fileSlots == null ? new ArrayList<>() : new ArrayList<>( fileSlots ) );
	}

	/**
	 * The slot to post now; the same slot until setFinished is called, null once all are done.
	 */
	public FileSlotManager.FileSlot getNextFileSlot()
	{
		return completedCount < fileSlots.size() ? fileSlots.get( completedCount ) : null;
	}

	/**
	 * Marks the current slot's post as done, successful or not.
	 */
	public void setFinished( boolean isSuccessful )
	{
		if ( completedCount < fileSlots.size() )
		{
			completedCount++;
			// Once set, the flag stays true until reset, even if later posts succeed.
			error |= !isSuccessful;
		}
	}

	public int getCompletedCount()
	{
		return completedCount;
	}

	public int getTotalCount()
	{
		return fileSlots.size();
	}

	public boolean hasError()
	{
		return error;
	}

	/**
	 * Records the linked resource id the server gave the file just posted.
	 */
	public void markUploaded( String linkedResourceId )
	{
		// Ids are kept in call order and are not tied to completedCount; getUploadedIds returns
		// this same list, so reset's clear shows there as well.
		uploadedIds.add( linkedResourceId );
	}

	public List<String> getUploadedIds()
	{
		return uploadedIds;
	}

	/**
	 * Starts the batch over, so every file is posted again.
	 */
	public void reset()
	{
		completedCount = 0;
		error = false;
		uploadedIds.clear();
	}
}
