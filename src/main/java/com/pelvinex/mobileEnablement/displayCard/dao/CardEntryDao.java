/*
 * Coroutine-style access to EventEntity records, with the same Continuation-and-Object shape as
 * the other DAOs. It covers counting, batch changes, several kinds of lookup and a single-entry
 * update of a string value.
 */
package com.pelvinex.mobileEnablement.displayCard.dao;

import com.pelvinex.mobileEnablement.displayCard.entity.EventEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CardEntryDao {

    Object countEntries(long id, Continuation<? super Integer> continuation);

    Object countAll(Continuation<? super Integer> continuation);

    Object countEntriesFor(long id, Continuation<? super Integer> continuation);

    /**
     * Batch insert and delete take arrays and complete with Unit, so callers get neither ids nor
     * counts back.
     */
    Object insertEntries(EventEntity[] eventEntityArr, Continuation<? super Unit> continuation);

    Object deleteEntries(EventEntity[] eventEntityArr, Continuation<? super Unit> continuation);

    Object getEntriesByCard(long id, Continuation<? super List<EventEntity>> continuation);

    Object getEntriesSince(long time, Continuation<? super List<EventEntity>> continuation);

    Object updateEntry(long id, String value, Continuation<? super Unit> continuation);

    Object findEntries(String value, int count, Continuation<? super List<EventEntity>> continuation);
}
