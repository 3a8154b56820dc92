/*
 * Loads each listed app's built APK into its own AssetManager and checks that every public id in
 * that app's R class maps back to the same type and entry name. It then reads specific resources
 * through the same lookup: activity_name must equal the map value, the config XML root must be
 * widget, and two drawables must load. Lookup objects are rebuilt per app.
 */
package br.com.pritetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each app's R ids resolve, in that app's linked package, to the resources they name. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Keys double as the APK file stem and the R package segment; values are the expected
     * activity_name strings.
     */
    private static final Map<String, String> ADDRESSES = Map.of(
            "educativawebradiocom", "educativawebradio.com",
            "radiocidadeblumenaucombr", "radiocidadeblumenau.com.br",
            "radioiarfcombr", "radioiarf.com.br",
            "radiopositivaavivandocom", "radiopositivaavivando.com",
            "radiorenovacombr", "radiorenova.com.br",
            "radiospecialrockcombr", "radiospecialrock.com.br",
            "utopiafm10com", "utopiafm10.com",
            "viagemnotemponet", "viagemnotempo.net",
            "webradiopreferidacombr", "webradiopreferida.com.br");

    @Test
    public void eachAppResolvesItsRIds() throws Exception {
        for (Map.Entry<String, String> app : ADDRESSES.entrySet()) {
            // A fresh AssetManager per app keeps only that APK's package loaded.
            AssetManager assets = new AssetManager();
            assets.addAssetPath("target/apk/" + app.getKey() + ".apk");
            Resources resources = new Resources(assets, null, null);
            Class<?> r = Class.forName("br.com.pritetor." + app.getKey() + ".R");
            // Nested classes of R are the resource types, so R.string gives simple name "string",
            // which getResourceTypeName must return.
            for (Class<?> type : r.getClasses()) {
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
                    assertEquals(field.getName(), resources.getResourceEntryName(id));
                }
            }
            assertEquals(app.getValue(), resources.getString(id(r, "string", "activity_name")));
            XmlResourceParser config = resources.getXml(id(r, "xml", "config"));
            config.next(); // START_DOCUMENT
            // nextTag skips whitespace to the root start tag.
            config.nextTag();
            assertEquals("widget", config.getName());
            assertNotNull(resources.getDrawable(id(r, "mipmap", "icon"), null));
            assertNotNull(resources.getDrawable(id(r, "drawable", "ic_play"), null));
        }
    }

    private static int id(Class<?> r, String type, String name) throws Exception {
        // Nested classes use binary names, so type "xml" loads R$xml.
        return Class.forName(r.getName() + "$" + type).getField(name).getInt(null);
    }
}
