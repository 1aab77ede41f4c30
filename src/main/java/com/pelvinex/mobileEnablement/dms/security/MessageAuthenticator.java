/*
 * Contract for encrypting, decrypting and digesting strings, for authenticating a message through
 * its AuthenticatedMessage.Builder, and for holding a Token session.
 */
package com.pelvinex.mobileEnablement.dms.security;

import com.pelvinex.mobileEnablement.displayCard.data.Token;
import com.pelvinex.mobileEnablement.dms.model.AuthenticatedMessage;

public interface MessageAuthenticator {

    String decrypt(String ciphertext);

    void authenticate(AuthenticatedMessage.Builder builder);

    String digest(String payload);

    String encrypt(String plaintext);

    Token getSession();

    void setSession(Token token);
}
