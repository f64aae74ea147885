/*
 * Runs PGEftResMgr against the effect packages shipped in assets/effect/. Before each test it sets
 * up preferences and the manager and installs every package; after each test it closes the shared
 * database. The tests then check table row counts, unpacked files, the lookups by type and key,
 * uninstall and reinstall, display-text updates, and that a failed install leaves no transaction
 * open.
 */
package us.renbenix.edit.sdk.core.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.DatabaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import us.renbenix.edit.sdk.core.PGEditSdkPref;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGParamDispInfo;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftInstaller;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftPkgInstaller;

/** The jobs of PGEftResMgr on the packages shipped in assets/effect/. */
@RunWith(RobolectricTestRunner.class)
public class PGEftResMgrTest {

    /**
     * Same order as ROWS: row counts are matched by index.
     */
    private static final String[] TABLES = {"eft_pkg", "eft_pkg_disp_info", "eft", "eft_disp_info",
            "eft_param", "eft_param_disp_info", "eft_texture_pkg", "eft_texture"};
    /** Rows of each table once the shipped packages are installed. */
    private static final long[] ROWS = {4, 4, 5, 5, 12, 6, 1, 1};

    private Context mContext;
    /**
     * A process-wide singleton, so every test uses the same manager and database.
     */
    private final PGEftResMgr mResMgr = PGEftResMgr.instance();

    @Before
    public void install() {
        mContext = RuntimeEnvironment.getApplication();
        // Preferences are set up first, since the install reads and writes the installed flag.
        PGEditSdkPref.instance().init(mContext);
        mResMgr.init(mContext);
        assertTrue(mResMgr.installEffects());
    }

    @After
    public void closeDb() {
        // Closing here makes the next test open the database afresh.
        PGEftDbHolder.instance().close();
    }

    private void assertRows(long[] rows) {
        for (int i = 0; i < TABLES.length; i++) {
            // queryNumEntries counts the rows of the named table in the writable database.
            assertEquals(TABLES[i], rows[i], DatabaseUtils.queryNumEntries(
                    PGEftDbHolder.instance().getWritableDatabase(mContext), TABLES[i]));
        }
    }

    @Test
    public void installFillsTablesAndUnpacksZips() throws Exception {
        assertRows(ROWS);
        // The folder path ends in a separator, since package names are added straight onto it.
        String root = PGEftResMgrCfg.getEftResFolder(mContext);
        for (String pkg : new String[]{"Filter", "Frame", "Lighting", "Advance"}) {
            assertTrue(new File(root + pkg + "/index.json").isFile());
        }
        for (String name : new String[]{"black_eye_texture.jpg", "nose_texture.jpg", "nose_light_texture.jpg"}) {
            assertTrue(new File(PGEftResMgrCfg.getFaceResFolder(mContext) + name).isFile());
        }

        // A package whose index lacks "usage" fails the install.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(root + "Bad.zip"))) {
            // The index has "version" and "types" but no "usage".
            zip.putNextEntry(new ZipEntry("index.json"));
            zip.write("{\"version\": 1, \"types\": {}}".getBytes("UTF-8"));
        }
        assertFalse(mResMgr.installEffects());
    }

    @Test
    public void listsPackagesEffectsAndParams() {
        // Index i of this array lines up with PG_EFT_TYPE.values()[i], one package per type.
        String[] pkgKeys = {"Filter_Basic", "Frame_Basic", "Lighting_Basic", "TiltShift_All"};
        for (int i = 0; i < pkgKeys.length; i++) {
            List<PGEftPkgDispInfo> pkgs = mResMgr.loadEftPkgDispInfosByType(PGEftPkg.PG_EFT_TYPE.values()[i]);
            assertEquals(1, pkgs.size());
            assertEquals(pkgKeys[i], pkgs.get(0).eft_pkg_key);
        }
        assertEquals("Light", mResMgr.loadEftPkgDispInfosByType(PGEftPkg.PG_EFT_TYPE.Lighting)
                .get(0).language.get("en").name);

        List<PGEftDispInfo> efts = mResMgr.loadEftDispInfosByPkgKey("TiltShift_All");
        assertEquals(2, efts.size());
        assertEquals("Line", efts.get(1).language.get("en").name);

        List<PGParamDispInfo> params = mResMgr.loadAdvanceParamDispInfosByEftKey("Lighting_Flare");
        assertEquals(2, params.size());
        // The second advance parameter is textureAngle, which also shows the order the list comes
        // back in.
        assertEquals("textureAngle", params.get(1).param_key);
        assertEquals("Angle", params.get(1).language.get("en").name);
    }

    @Test
    public void loadsEffectWithParamsAndTextures() {
        PGEft eft = mResMgr.loadEftByEftKey("Lighting_Flare");
        assertEquals("Lighting_Blend", eft.gpu_cmd);
        assertEquals("100", eft.eft_param_map.get("Opacity").val);
        assertEquals("0", eft.eft_param_map.get("textureAngle").val);
        // Texture paths point into the unpacked Lighting package folder.
        assertEquals(PGEftResMgrCfg.getEftResFolder(mContext) + "Lighting/textures/", eft.texture_pkg.dir);
        assertTrue(new File(eft.texture_pkg.dir + eft.texture_pkg.items.get(0).name).isFile());

        // Each call gives a fresh effect: the watermark effect clears the map it gets.
        PGEft waterMark = mResMgr.loadEftByEftKey("WaterMark");
        assertEquals("DrawObject", waterMark.eft_param_map.get("objectPosition").eft_gpu_cmd);
        waterMark.eft_param_map.clear();
        // Reloading gives the two entries back, so the cleared map was never shared with the
        // manager.
        assertEquals(2, mResMgr.loadEftByEftKey("WaterMark").eft_param_map.size());
    }

    @Test
    public void uninstallEmptiesTablesAndInstallsAgain() {
        // The flag is set first so the test can see uninstall clear it.
        PGEditSdkPref.instance().setEffectInstalled(true);
        assertTrue(mResMgr.uninstallEffects());
        // A fresh long array is all zeros, so every table must be empty.
        assertRows(new long[TABLES.length]);
        assertFalse(PGEditSdkPref.instance().isEffectInstalled());

        assertTrue(mResMgr.installEffects());
        // A second install gives the same counts as the first.
        assertRows(ROWS);
    }

    /** fr with nothing to write, then de with a name only, then en with a desc only. */
    private static Map<String, PGLanguageInfo> languages() {
        // LinkedHashMap keeps the fr, de, en order, so the updater meets them in that order.
        Map<String, PGLanguageInfo> language = new LinkedHashMap<String, PGLanguageInfo>();
        for (String locale : new String[]{"fr", "de", "en"}) {
            PGLanguageInfo info = new PGLanguageInfo();
            info.locale = locale;
            info.name = "de".equals(locale) ? "Name" : null;
            info.desc = "en".equals(locale) ? "Desc" : null;
            language.put(locale, info);
        }
        return language;
    }

    @Test
    public void updateByKeysChangesOnlyGivenDisplayText() {
        PGEftPkg pkg = new PGEftPkg();
        pkg.eft_pkg_key = "Lighting_Basic";
        pkg.eft_pkg_disp_info = new PGEftPkgDispInfo();
        pkg.eft_pkg_disp_info.eft_pkg_key = pkg.eft_pkg_key;
        pkg.eft_pkg_disp_info.language = languages();
        PGEft eft = new PGEft();
        eft.eft_key = "Lighting_Flare";
        eft.eft_disp_info = new PGEftDispInfo();
        eft.eft_disp_info.eft_key = eft.eft_key;
        eft.eft_disp_info.language = languages();
        PGParam param = new PGParam();
        param.eft_key = eft.eft_key;
        param.param_key = "textureAngle";
        param.param_disp_info = new PGParamDispInfo();
        param.param_disp_info.param_key = param.param_key;
        param.param_disp_info.language = languages();
        eft.eft_param_map.put(param.param_key, param);
        pkg.eft_list.add(eft);
        // Package, effect and parameter all carry the same three locales, so one update call
        // covers all three display tables.
        new PGEftPkgInstaller(mContext).update(Collections.singletonList(pkg));

        // The counts stay the same, so the update wrote no new rows.
        assertRows(ROWS);
        PGLanguageInfo[] infos = {
                mResMgr.loadEftPkgDispInfosByType(PGEftPkg.PG_EFT_TYPE.Lighting).get(0).language.get("en"),
                mResMgr.loadEftByEftKey("Lighting_Flare").eft_disp_info.language.get("en"),
                mResMgr.loadAdvanceParamDispInfosByEftKey("Lighting_Flare").get(1).language.get("en")};
        String[] names = {"Light", "Flare", "Angle"};
        for (int i = 0; i < infos.length; i++) {
            // The shipped English names survive because en carried a null name, while its desc is
            // replaced with "Desc".
            assertEquals(names[i], infos[i].name);
            assertEquals("Desc", infos[i].desc);
        }
    }

    @Test
    public void failedInstallEndsItsTransaction() {
        PGEft eft = new PGEft();
        eft.eft_key = "Broken";
        eft.eft_disp_info = new PGEftDispInfo();
        // A null language map makes the install throw a NullPointerException partway through.
        eft.eft_disp_info.language = null;
        try {
            new PGEftInstaller(mContext).install(Collections.singletonList(eft));
            fail();
        } catch (NullPointerException e) {
            // After the exception the database must not still be inside a transaction.
            assertFalse(PGEftDbHolder.instance().getWritableDatabase(mContext).inTransaction());
            // The counts match a clean install, so nothing from the broken effect stayed in the
            // tables.
            assertRows(ROWS);
        }
    }
}
