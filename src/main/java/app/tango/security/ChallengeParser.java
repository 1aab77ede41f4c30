/*
 * A stateless function used through INSTANCE. It trims the response text and wraps it in a
 * challenge model, and throws the checked ChallengeParseException when nothing is left.
 */
package app.tango.security;

import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.BuildConfig;
import com.welrorel.protection.model.lambdaprotection1;

/** Reads the challenge text the protection service answers the challenge request with. */
final class ChallengeParser implements ThrowingFunction<SerializedData, BuildConfig, ChallengeParseException> {
    static final ChallengeParser INSTANCE = new ChallengeParser();

    @Override
    public BuildConfig apply(SerializedData response) throws ChallengeParseException {
        // Surrounding white space is dropped, so a response of only spaces or newlines counts as
        // empty.
        String challenge = response.toString().trim();
        if (challenge.isEmpty()) {
            throw new ChallengeParseException("empty challenge");
        }
        return new BuildConfig(new lambdaprotection1(challenge));
    }
}
