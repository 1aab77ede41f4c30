/*
 * Same suspend-call shape as CardAliasDao but over ClientEntity. It fetches one record by id or by
 * index, fetches all records, inserts a batch that completes with a list of Long values, and
 * deletes by id.
 */
package com.pelvinex.mobileEnablement.displayCard.dao;

import com.pelvinex.mobileEnablement.displayCard.entity.ClientEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CardItemDao {

    Object getItemById(long id, Continuation<? super ClientEntity> continuation);

    Object getAllItems(Continuation<? super List<ClientEntity>> continuation);

    Object insertItems(ClientEntity[] clientEntityArr, Continuation<? super List<Long>> continuation);

    Object getItemAt(int index, Continuation<? super ClientEntity> continuation);

    Object deleteItem(long id, Continuation<? super Unit> continuation);
}
