package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.AppDriver.click;
import static com.belsavik.mobilebenefits.activity.AppDriver.next;
import static com.belsavik.mobilebenefits.activity.AppDriver.signIn;
import static com.belsavik.mobilebenefits.activity.AppDriver.text;
import static com.belsavik.mobilebenefits.activity.AppDriver.view;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitForText;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.core.ResourceIds2;
import backend.BackEnd;
import backend.StoreReads;
import com.belsavik.mobilebenefits.R;
import com.belsavik.mobilebenefits.fragment.barcode.BarcodeScannerListener;
import com.belsavik.mobilebenefits.presentation.screen.bff.BFFServicesActivity;
import com.belsavik.mobilebenefits.presentation.screen.highlights.HighlightsActivity;
import com.belsavik.mobilebenefits.view.BottomNavigation;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * The screens after login (issue 9), each job in its own test class (so in its own JVM: the app keeps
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

    /** Home, "Contribute to my HSA", the transfer accounts (contribution tab), Next: the amount form. */
    static Activity hsaContributionForm(HomeActivity home) {
        click(home, "Contribute to my HSA");
        Activity accounts = next();
        assertEquals(HsaTransactionAccountsActivity.class, accounts.getClass());
        waitForText(accounts, "Checking ...6789");
        View nextButton = AppDriver.waitFor("the Next button", () -> accounts.findViewById(R.string.nextButton));
        assertTrue(nextButton.isEnabled());
        nextButton.performClick();
        Activity form = next();
        waitForText(form, "Amount");
        return form;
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
