/*
 * Data access for UserPropertyEntity records in the compiled form of Kotlin suspend functions.
 * Each method takes a Continuation and returns Object, which is either the result itself or a
 * suspension marker, with the value delivered later through the continuation.
 */
package com.pelvinex.mobileEnablement.displayCard.dao;

import com.pelvinex.mobileEnablement.displayCard.entity.UserPropertyEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CardAliasDao {

    Object getAliasById(long id, Continuation<? super UserPropertyEntity> continuation);

    Object getAllAliases(Continuation<? super List<UserPropertyEntity>> continuation);

    Object insertAliases(UserPropertyEntity[] userPropertyEntityArr, Continuation<? super List<Long>> continuation);

    Object getAliasAt(int index, Continuation<? super UserPropertyEntity> continuation);

    Object deleteAlias(long id, Continuation<? super Unit> continuation);
}
