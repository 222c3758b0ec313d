/*
 * Checks under Robolectric that the app's compiled resources match what the code expects:
 * generated R identifiers map back to their type and entry name, the manifest label, icon and
 * theme are set, both themes supply their colours, bundled fonts and icons load, and the
 * dev-server settings point at this machine. All tests read through one Resources instance taken
 * from the Robolectric application, so they need no order between them.
 */
package pt.mateus.pokedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyIdResolvesToItsTypeAndName() throws Exception {
    // Each nested class of R holds one resource type, such as color or style, and its simple name
    // must equal the type name the runtime reports.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field f : type.getFields()) {
        // R fields are static, so they are read with a null receiver.
        int id = f.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Resource names may contain dots that R fields turn into underscores, so
        // Theme.App.SplashScreen must match the field Theme_App_SplashScreen.
        assertEquals(f.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }

  @Test
  public void applicationHasItsLabelIconAndTheme() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals("pokedex", info.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void themesGiveTheirColorsAndEditTextBackground() {
    assertTheme(R.style.AppTheme, R.color.activityBackground);
    assertTheme(R.style.Theme_App_SplashScreen, R.color.splashscreen_background);
  }

  private void assertTheme(int style, int background) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    // Positions in this array fix the indexes read below: 0 window background, 1 edit-text
    // background, 2 primary colour. A missing attribute gives the default 0, and the check fails.
    TypedArray a = theme.obtainStyledAttributes(new int[] {
        android.R.attr.windowBackground, android.R.attr.editTextBackground, android.R.attr.colorPrimary});
    assertEquals(res.getColor(background, null), a.getColor(0, 0));
    assertEquals(R.drawable.rn_edit_text_material, a.getResourceId(1, 0));
    assertEquals(res.getColor(R.color.colorPrimary, null), a.getColor(2, 0));
  }

  @Test
  public void fontsAreTrueTypeAndIconsDecode() throws Exception {
    for (int id : new int[] {
        R.raw.pokedex_web_assets_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign,
        R.raw.pokedex_web_assets_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_zocial}) {
      try (InputStream in = res.openRawResource(id)) {
        // Each font must start with this fixed four-byte header.
        assertArrayEquals(new byte[] {0, 1, 0, 0}, in.readNBytes(4));
      }
    }
    for (int id : new int[] {
        R.drawable.pokedex_web_assets_node_modules_reactnavigation_elements_lib_module_assets_backicon,
        R.drawable.pokedex_web_assets_node_modules_reactnavigation_elements_lib_module_assets_searchicon}) {
      // decodeResource returns null for data it cannot decode, so a broken icon fails here with an
      // exception.
      assertTrue(BitmapFactory.decodeResource(res, id).getWidth() > 0);
    }
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void idMissingFromRThrows() {
    // No resource exists for this id, so the name lookup must throw.
    assertThrows(Resources.NotFoundException.class, () -> res.getResourceName(0x7f060000));
  }
}
