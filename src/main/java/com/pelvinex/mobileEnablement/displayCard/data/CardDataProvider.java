/*
 * Contract for turning objects into Content or formatted strings, parsing JSON into a
 * caller-chosen Type, and building a URL from five string parts. It also holds a Token session
 * through a get/set pair.
 */
package com.pelvinex.mobileEnablement.displayCard.data;

import com.pelvinex.mobileFoundation.dataProvider.Content;

import java.lang.reflect.Type;

public interface CardDataProvider {

    long getLastUpdated();

    String formatValue(Object obj);

    Content wrapContent(Object obj);

    Token getSession();

    Content resolveContent(Object obj);

    <T> T fromJson(String str, Type type);

    Content encodeContent(Object obj);

    String getUserId();

    String buildUrl(String str, String str2, String str3, String str4, String str5);

    void setSession(Token token);
}
