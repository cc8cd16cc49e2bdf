package com.galrovex.nrg.skins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkinControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void setupFallsBackToThisPackageWhenTheSavedSkinIsNotInstalled() {
        prefs.edit().putString("ui package", "com.galrovex.nrg.skin.missing").commit();
        SkinController controller = new SkinController();
        controller.setup(app);

        assertEquals(app.getPackageName(), prefs.getString("ui package", null));
        assertEquals("Carbo", controller.getStringRes("skin_name"));
        assertEquals(R.layout.welcome_skin, controller.getLayoutId("welcome_skin"));
        assertEquals(R.id.message, controller.getId("message"));
    }

    @Test
    public void playerIsCompatibleFromMinPlayerVersionOn() {
        assertFalse(SkinController.isPlayerCompatible(app, Host.PLAYER));
        Host.installPlayer(99);
        assertFalse(SkinController.isPlayerCompatible(app, Host.PLAYER));
        Host.installPlayer(100);
        assertTrue(SkinController.isPlayerCompatible(app, Host.PLAYER));
    }
}
