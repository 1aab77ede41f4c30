package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.AppDriver.next;
import static com.belsavik.mobilebenefits.activity.AppDriver.view;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitFor;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import backend.BackEnd;
import com.belsavik.mobilebenefits.presentation.screen.rsachallenge.RsaChallengeOptionsActivity;
import com.belsavik.mobilebenefits.view.BottomNavigation;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.util.ReflectionHelpers;

/**
 * The screens after login, each job in its own test class (so in its own JVM: the app keeps
 * process-wide state), each reached from the app's start: the launcher, the password sign-in
 * against the local back end, then the home screen and what it links to. The application is
 * created lazily, after the phone's key store stand-in is installed; the display is a common
 * phone's (Robolectric's default is smaller than any current phone).
 */
abstract class ScreensAfterLogin {
    /** The highlights open over the home screen after sign-in; the jobs that do not need them leave them. */
    static HomeActivity skipHighlights(HomeActivity home) {
        AppDriver.waitFor("the highlights", () -> shadowOf(AppDriver.app()).getNextStartedActivity());
        return home;
    }

    /** The back end's startup bundle without feature flags, as from a server that sends none. */
    static void withoutFeatureFlags() {
        ReflectionHelpers.<Map<String, Object>>getField(BackEnd.store(), "data").remove("featureFlagBundle");
    }

    static BottomNavigation bottomNavigation(Activity activity) {
        return AppDriver.waitFor("the bottom navigation", () -> find(activity.getWindow().getDecorView(), BottomNavigation.class));
    }

    static List<EditText> editTexts(Activity activity) {
        List<EditText> fields = AppDriver.waitFor("the form's fields", () -> {
            List<EditText> found = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), found);
            return found.isEmpty() ? null : found;
        });
        return fields;
    }

    /** An AcceptDocument screen's disclaimer, once loaded, accepted and submitted. */
    static void acceptAndSubmit(Activity document) {
        waitUntil("the document", () -> view(document, "submitButton").getVisibility() == View.VISIBLE);
        ((CheckBox) view(document, "agreementCheckBox")).setChecked(true);
        view(document, "submitButton").performClick();
    }

    /** The challenge options a monitored submission opened: the first (a text message) picked, its passcode screen. */
    static Activity passcodeChallenge() {
        Activity options = next();
        assertEquals(RsaChallengeOptionsActivity.class, options.getClass());
        RecyclerView methods = (RecyclerView) waitFor("the challenge options", () -> view(options, "rvChallengeOptions"));
        waitUntil("its passcode options", () -> methods.getChildCount() == 2);
        methods.getChildAt(0).performClick();
        return next();
    }

    /** Submits the passcode sent or, not sent, another one, which is refused. */
    static void enterPasscode(Activity otp, boolean sent) {
        String passcode = waitFor("the texted passcode", () -> BackEnd.store().sentPasscode());
        TextInputLayout code = (TextInputLayout) view(otp, "tilCode");
        code.getEditText().setText(sent ? passcode : passcode.equals("12345678") ? "87654321" : "12345678");
        view(otp, "btnSubmit").performClick();
        if (!sent) waitUntil("the wrong passcode refused", () -> code.getError() != null);
    }

    static Map<String, Object> lastClaim(String accountId) {
        List<Map<String, Object>> claims = BackEnd.store().claims(accountId);
        return claims.get(claims.size() - 1);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void collect(View view, List<EditText> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) found.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
