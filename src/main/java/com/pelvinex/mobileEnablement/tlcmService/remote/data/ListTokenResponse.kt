/*
 * Models the token list response as a plain ArrayList of ListToken entries.
 */
package com.pelvinex.mobileEnablement.tlcmService.remote.data

class ListTokenResponse : ArrayList<ListToken>()
