/*
 * Checks the app's compiled resources under Robolectric: each id in R's nested classes must map
 * back to its own qualified name, and the app and splash themes must resolve attributes to the
 * expected colors and drawables. Dev-server values must be found by name, and font, raw and
 * drawable assets must load. Each theme is built fresh with newTheme and applyStyle, then read
 * through resolve.
 */
package com.valvimex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app in Robolectric from its manifest and resource package, and looks its resources up through R. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdInRNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // Style fields use underscores where the resource name has dots, so Theme_App_SplashScreen
        // is checked as Theme.App.SplashScreen.
        String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
        // R fields are static, so getInt(null) reads the id without an instance.
        assertEquals("com.valvimex.mobile:" + type.getSimpleName() + "/" + name, res.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void applicationHasItsLabelAndAppTheme() {
    assertEquals("Mobile", app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
    assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(app.getApplicationInfo().theme, true);
    // data holds the resolved color int, compared with colorPrimary read through the same theme.
    assertEquals(res.getColor(R.color.colorPrimary, theme), resolve(theme, android.R.attr.colorPrimary).data);
    assertEquals(R.drawable.rn_edit_text_material, resolve(theme, android.R.attr.editTextBackground).resourceId);
  }

  @Test
  public void launchThemeShowsSplashBackgroundOverAppTheme() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    assertEquals(R.color.splashscreen_background, resolve(theme, android.R.attr.windowBackground).resourceId);
    assertEquals(res.getColor(R.color.colorPrimary, theme), resolve(theme, android.R.attr.colorPrimary).data);
  }

  @Test
  public void devServerAddressIsFoundByName() {
    // getIdentifier looks the ids up by name at runtime; a missing name gives 0, which makes
    // getString or getInteger throw.
    assertEquals("localhost", res.getString(res.getIdentifier("react_native_dev_server_ip", "string", app.getPackageName())));
    assertEquals(8081, res.getInteger(res.getIdentifier("react_native_dev_server_port", "integer", app.getPackageName())));
  }

  @Test
  public void fontsAndArtLoad() throws Exception {
    assertNotNull(res.getFont(R.font.xml_manrope));
    try (InputStream icons = res.openRawResource(R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons)) {
      assertNotNull(icons);
    }
    assertNotNull(res.getDrawable(R.drawable.splashscreen_logo, null));
  }

  private static TypedValue resolve(Resources.Theme theme, int attr) {
    TypedValue value = new TypedValue();
    // With resolveRefs true, references are followed to the final value. The boolean result is
    // ignored, so an unresolved attribute leaves zeroed fields and the caller's assertion fails.
    theme.resolveAttribute(attr, value, true);
    return value;
  }
}
