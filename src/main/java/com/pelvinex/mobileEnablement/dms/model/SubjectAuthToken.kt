package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents authentication token information for a subject.
 *
 * This class stores an authentication token and its associated type information.
 * It implements Serializable.
 */
data class SubjectAuthToken(
  /**
   * The authentication token string value
   */
  @SerializedName("auth_token") val authToken: String,
  
  /**
   * The type of authentication token
   */
  @SerializedName("auth_token_type") val authTokenType: String
) : Serializable
