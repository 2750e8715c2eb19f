/*
 * Exercises the core helpers under Robolectric: the Efun.db key-value store, resource lookup by
 * name, the SDK language setting, the storage permission helper and the string cipher. Most tests
 * first read a default, then store or grant something and check the changed result. The first
 * assertions therefore assume nothing was stored or granted before the test.
 */
package com.talnora.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CoreLibraryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void databaseDefaultsAndRoundTrip() {
        // Missing keys read back as their type's default here: an empty string, -1 and 0L.
        assertEquals("", EfunDatabase.getSimpleString(app, "Efun.db", "login_type_key"));
        assertEquals(-1, EfunDatabase.getSimpleInteger(app, "Efun.db", "login_status"));
        assertEquals(0L, EfunDatabase.getSimpleLong(app, "Efun.db", "phone_register_left_time"));

        EfunDatabase.saveSimpleInfo(app, "Efun.db", "login_type_key", "fb");
        EfunDatabase.saveSimpleInteger(app, "Efun.db", "login_status", 2);
        // 5000000000 is past the int range, so the long overload must keep more than 32 bits for
        // the read below to match.
        EfunDatabase.saveSimpleInfo(app, "Efun.db", "phone_register_left_time", 5000000000L);
        assertEquals("fb", EfunDatabase.getSimpleString(app, "Efun.db", "login_type_key"));
        assertEquals(2, EfunDatabase.getSimpleInteger(app, "Efun.db", "login_status"));
        assertEquals(5000000000L, EfunDatabase.getSimpleLong(app, "Efun.db", "phone_register_left_time"));
    }

    @Test
    public void resourceLookupsByName() {
        // efunLanguage is a string resource holding en_US; unknown names give an empty string or
        // id 0 rather than throwing.
        assertEquals("en_US", EfunResourceUtil.findStringByName(app, "efunLanguage"));
        assertNotEquals(0, EfunResourceUtil.findStringIdByName(app, "efunLanguage"));
        assertEquals("", EfunResourceUtil.findStringByName(app, "no_such_setting"));
        assertEquals(0, EfunResourceUtil.findStringIdByName(app, "no_such_setting"));
        assertNotEquals(0, EfunResourceUtil.findDrawableIdByName(app, "efun_ui_logo"));
        assertEquals(0, EfunResourceUtil.findDrawableIdByName(app, "no_such_drawable"));
    }

    @Test
    public void sdkLanguageFallsBackToSettingUntilOneIsStored() {
        // With nothing stored under SDK_LANGUAGE_KEY, the language comes from the efunLanguage
        // resource; a stored value then takes its place.
        assertEquals("en_US", EfunResConfiguration.getSDKLanguage(app));
        EfunDatabase.saveSimpleInfo(app, "Efun.db", EfunResConfiguration.SDK_LANGUAGE_KEY, "de_DE");
        assertEquals("de_DE", EfunResConfiguration.getSDKLanguage(app));
    }

    @Test
    public void storagePermissionDeniedAsksThenGrantedPasses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Without the grant the helper returns false and asks only for WRITE_EXTERNAL_STORAGE,
        // using the caller's request code.
        assertFalse(PermissionUtil.requestPermissions_STORAGE(activity, 32));
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(32, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once granted it returns true without asking again, so the last request still carries 32,
        // not 30.
        assertTrue(PermissionUtil.requestPermissions_STORAGE(activity, 30));
        assertEquals(32, shadow.getLastRequestedPermission().requestCode);

        assertTrue(PermissionUtil.verifyPermissions(new int[]{PackageManager.PERMISSION_GRANTED}));
        assertFalse(PermissionUtil.verifyPermissions(
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));
        // verifyPermissions needs every result granted and at least one result, so an empty array
        // gives false.
        assertFalse(PermissionUtil.verifyPermissions(new int[0]));
    }

    @Test
    public void cipherRoundTripAndBadInput() {
        // The input mixes ASCII, a separator and Cyrillic letters, so the round trip also covers
        // non-ASCII characters.
        String secret = EfunCipher.encryptEfunData("user@mail.ru|Пароль1");
        assertNotEquals("user@mail.ru|Пароль1", secret);
        assertEquals("user@mail.ru|Пароль1", EfunCipher.decryptEfunData(secret));
        // Text that is not cipher output decrypts to an empty string instead of throwing.
        assertEquals("", EfunCipher.decryptEfunData("not-a-cipher-text"));
    }
}
