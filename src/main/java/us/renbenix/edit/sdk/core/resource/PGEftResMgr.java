/*
 * Installs effect packages shipped as zips in the app assets and reads installed effects back from
 * the database. installEffects copies each zip to the effect folder, unzips it, turns its index
 * into PGEftPkg trees through parsePkgs, parseEft and parseLanguage, and hands them to
 * PGEftPkgInstaller; the load methods query through the loaders. init must be called first, since
 * every path needs the stored Context, and all public methods lock the single instance.
 */
package us.renbenix.edit.sdk.core.resource;

import android.content.ContentValues;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.core.PGEditSdkPref;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGParamDispInfo;
import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftPkgInstaller;
import us.renbenix.edit.sdk.core.resource.db.loader.PGEftLoader;
import us.renbenix.edit.sdk.core.resource.db.loader.PGEftParamLoader;
import us.renbenix.edit.sdk.core.resource.db.loader.PGEftPkgLoader;
import us.renbenix.edit.sdk.core.utils.FileUtils;

/**
 * 特效资源管理: installs the effect packages shipped in assets/effect/ and loads them back. The
 * installers and loaders share one database, so the methods are synchronized.
 */
public class PGEftResMgr {

    /** The assets folder that holds the effect package zips. */
    private static final String ASSET_FOLDER = "effect";

    /**
     * Created eagerly with the class, so every caller shares it; its Context stays null until
     * init.
     */
    private static final PGEftResMgr RES_MGR = new PGEftResMgr();

    public static PGEftResMgr instance() {
        return RES_MGR;
    }

    private Context mContext;

    private PGEftResMgr() {}

    /**
     * The given Context is held for the life of the process and replaced by a later init; the
     * loaders and installers all take it from here.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Copies the zips of assets/effect/ into files/effect/, then installs every zip there: unzips it
     * into the folder of its name and installs or updates the packages its index names.
     * @return false on any failure; true also when there is nothing to install
     */
    public synchronized boolean installEffects() {
        // Without init there are no assets to read, so nothing is copied or installed.
        if (null == mContext) {
            return false;
        }

        try {
            // File names are appended straight onto root below, which relies on it ending in a
            // separator.
            String root = PGEftResMgrUtils.createEftPkgFolder(mContext);
            for (String name : mContext.getAssets().list(ASSET_FOLDER)) {
                // Only names ending in .zip, in any letter case, are copied; other assets in the
                // folder are ignored.
                if (name.toLowerCase().endsWith(".zip")) {
                    // try-with-resources closes the asset stream even when copyStream throws.
                    try (InputStream in = mContext.getAssets().open(ASSET_FOLDER + "/" + name)) {
                        FileUtils.copyStream(in, root + name);
                    }
                }
            }

            // This pass lists the folder itself, so a zip left there by an earlier call that
            // stopped early is installed too.
            for (File zip : new File(root).listFiles()) {
                if (!zip.getName().toLowerCase().endsWith(".zip")) {
                    continue;
                }
                // The package folder is root plus the result of parseZipName with its first
                // character dropped.
                String pkgDir = root + PGEftResMgrUtils.parseZipName(zip.getPath()).substring(1);
                PGEftResMgrUtils.unZipTypePkg(zip.getPath(), pkgDir);
                // The zip is deleted once unzipped, so a later call does not unzip and install it
                // again; the unzipped folder is kept.
                zip.delete();

                // The index is read from the top of the unzipped folder.
                String indexJson = PGEftResMgrUtils.readIndexJson(
                        pkgDir + File.separator + PGEftResMgrCfg.INDEX_FILE_NAME);
                // Anything parseInstallUsage returns other than install goes to update.
                PGEftResMgrCfg.EFT_INDEX_FILE_USAGE usage = PGEftResMgrUtils.parseInstallUsage(indexJson);
                // The index text is parsed again here for its types; a missing types object throws
                // JSONException and ends the call with false.
                List<PGEftPkg> pkgs = parsePkgs(new JSONObject(indexJson).getJSONObject("types"));
                if (PGEftResMgrCfg.EFT_INDEX_FILE_USAGE.install == usage) {
                    new PGEftPkgInstaller(mContext).install(pkgs);
                } else {
                    new PGEftPkgInstaller(mContext).update(pkgs);
                }
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Empties every effect table and clears the installed flag, so that effects install again. */
    public synchronized boolean uninstallEffects() {
        if (null == mContext) {
            return false;
        }
        // Every effect table is emptied, not only one package's rows.
        new PGEftPkgInstaller(mContext).unInstallAll();
        // The flag is cleared only after unInstallAll returns, so if that throws the flag keeps
        // its value.
        PGEditSdkPref.instance().setEffectInstalled(false);
        return true;
    }

    /** The display infos of the installed packages of one type. */
    public synchronized List<PGEftPkgDispInfo> loadEftPkgDispInfosByType(PGEftPkg.PG_EFT_TYPE type) {
        // The condition uses the enum name, the same text parsePkgs stores, so Filter matches
        // packages installed from a types key Filter.
        ContentValues condition = new ContentValues();
        condition.put("type", type.name());
        List<PGEftPkgDispInfo> result = new ArrayList<PGEftPkgDispInfo>();
        // Requires init, since the loader is given the stored Context.
        for (Object item : new PGEftPkgLoader(mContext).loadList(condition)) {
            PGEftPkg pkg = (PGEftPkg) item;
            if (null == pkg.eft_pkg_disp_info) {
                // A package without display rows is still listed, by its key.
                pkg.eft_pkg_disp_info = new PGEftPkgDispInfo();
                pkg.eft_pkg_disp_info.eft_pkg_key = pkg.eft_pkg_key;
            }
            result.add(pkg.eft_pkg_disp_info);
        }
        return result;
    }

    /** The display infos of the effects in a package. */
    public synchronized List<PGEftDispInfo> loadEftDispInfosByPkgKey(String pkgKey) {
        // Each matching eft row loads its whole effect, of which only the display info is kept.
        ContentValues condition = new ContentValues();
        condition.put("eft_pkg_key", pkgKey);
        List<PGEftDispInfo> result = new ArrayList<PGEftDispInfo>();
        for (Object eft : new PGEftLoader(mContext).loadList(condition)) {
            // Effects without display rows are left out, so the list can be shorter than the
            // package.
            if (null != ((PGEft) eft).eft_disp_info) {
                result.add(((PGEft) eft).eft_disp_info);
            }
        }
        return result;
    }

    /** The display infos of an effect's params. */
    public synchronized List<PGParamDispInfo> loadAdvanceParamDispInfosByEftKey(String eftKey) {
        ContentValues condition = new ContentValues();
        condition.put("eft_key", eftKey);
        List<PGParamDispInfo> result = new ArrayList<PGParamDispInfo>();
        // Params without display rows are skipped.
        for (Object param : new PGEftParamLoader(mContext).loadList(condition)) {
            if (null != ((PGParam) param).param_disp_info) {
                result.add(((PGParam) param).param_disp_info);
            }
        }
        return result;
    }

    /**
     * A fresh effect with its commands, params keyed by param_key and texture package; an empty
     * PGEft when the key is not installed.
     */
    public synchronized PGEft loadEftByEftKey(String eftKey) {
        ContentValues condition = new ContentValues();
        condition.put("eft_key", eftKey);
        List efts = new PGEftLoader(mContext).loadList(condition);
        // When several effects share the key only the first row is used; no match gives a fresh
        // PGEft with every field unset.
        return efts.isEmpty() ? new PGEft() : (PGEft) efts.get(0);
    }

    /**
     * The packages of an index's "types": {type name: [package]}. Fields map one to one onto the
     * model; children take their parents' keys, params their map key, languages their locale key.
     */
    private static List<PGEftPkg> parsePkgs(JSONObject types) throws JSONException {
        List<PGEftPkg> pkgs = new ArrayList<PGEftPkg>();
        // Each key of types is a type name whose value is an array of packages.
        for (Iterator<String> it = types.keys(); it.hasNext();) {
            String type = it.next();
            JSONArray array = types.getJSONArray(type);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                PGEftPkg pkg = new PGEftPkg();
                // valueOf throws IllegalArgumentException for a key outside PG_EFT_TYPE, such as
                // filter in lower case, which aborts the whole parse; name() then stores the exact
                // enum text.
                pkg.type = PGEftPkg.PG_EFT_TYPE.valueOf(type).name();
                // eft_pkg_key is required; every other field falls back to null, or
                // Integer.MAX_VALUE for ints, when absent.
                pkg.eft_pkg_key = json.getString("eft_pkg_key");
                pkg.pkg_group_key = json.optString("pkg_group_key", null);
                pkg.guid = json.optString("guid", null);
                pkg.ver_int = json.optInt("ver_int", Integer.MAX_VALUE);
                JSONObject dispInfo = json.optJSONObject("eft_pkg_disp_info");
                if (null != dispInfo) {
                    pkg.eft_pkg_disp_info = new PGEftPkgDispInfo();
                    // The display info takes its key from the package, not from the JSON.
                    pkg.eft_pkg_disp_info.eft_pkg_key = pkg.eft_pkg_key;
                    pkg.eft_pkg_disp_info.color = dispInfo.optString("color", null);
                    pkg.eft_pkg_disp_info.icon = dispInfo.optString("icon", null);
                    parseLanguage(dispInfo, pkg.eft_pkg_disp_info.language);
                }
                JSONArray efts = json.optJSONArray("eft_list");
                // A missing eft_list leaves the package with no effects; each effect is given this
                // package's key.
                for (int j = 0; null != efts && j < efts.length(); j++) {
                    pkg.eft_list.add(parseEft(efts.getJSONObject(j), pkg.eft_pkg_key));
                }
                pkgs.add(pkg);
            }
        }
        return pkgs;
    }

    /**
     * Builds one effect from its JSON entry and stamps eft_key onto its display info, params and
     * texture package, so each child carries the effect's key.
     */
    private static PGEft parseEft(JSONObject json, String pkgKey) throws JSONException {
        PGEft eft = new PGEft();
        eft.eft_pkg_key = pkgKey;
        eft.eft_key = json.getString("eft_key");
        eft.gpu_cmd = json.optString("gpu_cmd", null);
        eft.cpu_cmd = json.optString("cpu_cmd", null);
        eft.preview_cmd = json.optString("preview_cmd", null);
        eft.live_preview = json.optInt("live_preview", Integer.MAX_VALUE);
        eft.time_int = json.optInt("time_int", Integer.MAX_VALUE);
        JSONObject dispInfo = json.optJSONObject("eft_disp_info");
        if (null != dispInfo) {
            eft.eft_disp_info = new PGEftDispInfo();
            eft.eft_disp_info.eft_key = eft.eft_key;
            eft.eft_disp_info.color = dispInfo.optString("color", null);
            eft.eft_disp_info.icon = dispInfo.optString("icon", null);
            parseLanguage(dispInfo, eft.eft_disp_info.language);
        }

        // A missing eft_param_map gives no params; the LinkedHashMap keeps them in the order the
        // JSON keys iterate.
        JSONObject params = json.has("eft_param_map") ? json.getJSONObject("eft_param_map") : new JSONObject();
        for (Iterator<String> it = params.keys(); it.hasNext();) {
            String key = it.next();
            JSONObject paramJson = params.getJSONObject(key);
            PGParam param = new PGParam();
            param.eft_key = eft.eft_key;
            // The entry's own param_key wins over the map key; when two entries end up with the
            // same param_key, the later one replaces the earlier.
            param.param_key = paramJson.optString("param_key", key);
            param.eft_gpu_cmd = paramJson.optString("eft_gpu_cmd", null);
            param.param_type = paramJson.optString("param_type", null);
            param.def_val = paramJson.optString("def_val", null);
            param.no_eft_val = paramJson.optString("no_eft_val", null);
            param.max = paramJson.optString("max", null);
            param.min = paramJson.optString("min", null);
            param.step = paramJson.optString("step", null);
            param.val = paramJson.optString("val", null);
            // dispInfo is reused for each param's display info; the effect's own is already
            // stored.
            dispInfo = paramJson.optJSONObject("param_disp_info");
            if (null != dispInfo) {
                param.param_disp_info = new PGParamDispInfo();
                param.param_disp_info.eft_key = eft.eft_key;
                param.param_disp_info.param_key = param.param_key;
                param.param_disp_info.color = dispInfo.optString("color", null);
                param.param_disp_info.icon = dispInfo.optString("icon", null);
                parseLanguage(dispInfo, param.param_disp_info.language);
            }
            eft.eft_param_map.put(param.param_key, param);
        }

        // Without texture_pkg the effect's texture_pkg stays null.
        JSONObject texturePkg = json.optJSONObject("texture_pkg");
        if (null != texturePkg) {
            eft.texture_pkg = new PGTexturePkg();
            eft.texture_pkg.eft_key = eft.eft_key;
            // Relative to PGEftResMgrCfg.getEftResFolder, which the installers put in front.
            eft.texture_pkg.dir = texturePkg.optString("dir", null);
            eft.texture_pkg.rule = texturePkg.optInt("rule", Integer.MAX_VALUE);
            JSONArray items = texturePkg.optJSONArray("items");
            // Each item reads its own name, index and type, with Integer.MAX_VALUE where an int is
            // missing.
            for (int i = 0; null != items && i < items.length(); i++) {
                PGTexture texture = new PGTexture();
                // Each texture copies the still-relative dir, so it matches its package.
                texture.eft_texture_pkg_dir = eft.texture_pkg.dir;
                texture.name = items.getJSONObject(i).optString("name", null);
                texture.index = items.getJSONObject(i).optInt("index", Integer.MAX_VALUE);
                texture.type = items.getJSONObject(i).optInt("type", Integer.MAX_VALUE);
                eft.texture_pkg.items.add(texture);
            }
        }
        return eft;
    }

    /** "language": {locale: {"name", "desc"}} into one PGLanguageInfo per locale. */
    private static void parseLanguage(JSONObject dispInfo, Map<String, PGLanguageInfo> language)
            throws JSONException {
        // No language object gives no entries; a locale whose value is not an object throws
        // JSONException.
        JSONObject json = dispInfo.has("language") ? dispInfo.getJSONObject("language") : new JSONObject();
        for (Iterator<String> it = json.keys(); it.hasNext();) {
            String locale = it.next();
            PGLanguageInfo info = new PGLanguageInfo();
            // The map key and info.locale hold the same text, so a lookup by locale finds the
            // matching entry.
            info.locale = locale;
            info.name = json.getJSONObject(locale).optString("name", null);
            info.desc = json.getJSONObject(locale).optString("desc", null);
            language.put(locale, info);
        }
    }
}
