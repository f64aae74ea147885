/*
 * Opens the SQLite database that holds installed effects. SQLiteOpenHelper calls onCreate once,
 * when the database is first made, to create the eight tables; a version change calls onUpgrade,
 * which throws every row away and builds the tables again.
 */
package us.renbenix.edit.sdk.core.resource.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import us.renbenix.edit.sdk.core.PGEditSdkPref;
import us.renbenix.edit.sdk.core.resource.db.table.PGEftDispInfoTable;
import us.renbenix.edit.sdk.core.resource.db.table.PGEftParamDispInfoTable;
import us.renbenix.edit.sdk.core.resource.db.table.PGEftParamTable;
import us.renbenix.edit.sdk.core.resource.db.table.PGEftPkgDispInfoTable;
import us.renbenix.edit.sdk.core.resource.db.table.PGEftPkgTable;
import us.renbenix.edit.sdk.core.resource.db.table.PGEftTable;
import us.renbenix.edit.sdk.core.resource.db.table.PGEftTexturePkgTable;
import us.renbenix.edit.sdk.core.resource.db.table.PGEftTextureTable;

/** 特效数据库: creates the eight effect tables, and drops and recreates them on upgrade. */
public class PGEftDbHelper extends SQLiteOpenHelper {

    /**
     * name picks the database file; raising version is what makes SQLiteOpenHelper call onUpgrade.
     */
    public PGEftDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created as pairs of a data table and its display table, packages first, then
        // effects, params and textures.
        db.execSQL(PGEftPkgTable.CREATE_EFT_PKG_TABLE_SQL);
        db.execSQL(PGEftPkgDispInfoTable.CREATE_EFT_PKG_DISP_INFO_TABLE_SQL);
        db.execSQL(PGEftTable.CREATE_EFT_TABLE_SQL);
        db.execSQL(PGEftDispInfoTable.CREATE_EFT_DISP_INFO_TABLE_SQL);
        db.execSQL(PGEftParamTable.CREATE_EFT_PARAM_TABLE_SQL);
        db.execSQL(PGEftParamDispInfoTable.CREATE_EFT_PARAM_DISP_INFO_TABLE_SQL);
        db.execSQL(PGEftTexturePkgTable.CREATE_EFT_TEXTURE_PKG_TABLE_SQL);
        db.execSQL(PGEftTextureTable.CREATE_EFT_TEXTURE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped whatever oldVersion and newVersion are, so an upgrade never
        // migrates data; a table left out of this list would keep its old schema.
        db.execSQL(PGEftPkgTable.DROP_EFT_PKG_TABLE_SQL);
        db.execSQL(PGEftPkgDispInfoTable.DROP_EFT_PKG_DISP_INFO_TABLE_SQL);
        db.execSQL(PGEftTable.DROP_EFT_TABLE_SQL);
        db.execSQL(PGEftDispInfoTable.DROP_EFT_DISP_INFO_TABLE_SQL);
        db.execSQL(PGEftParamTable.DROP_EFT_PARAM_TABLE_SQL);
        db.execSQL(PGEftParamDispInfoTable.DROP_EFT_PARAM_DISP_INFO_TABLE_SQL);
        db.execSQL(PGEftTexturePkgTable.DROP_EFT_TEXTURE_PKG_TABLE_SQL);
        db.execSQL(PGEftTextureTable.DROP_EFT_TEXTURE_TABLE_SQL);
        // onCreate rebuilds the tables empty, inside the transaction SQLiteOpenHelper runs
        // upgrades in.
        onCreate(db);
        // The tables are empty now, so the effects must be installed again.
        PGEditSdkPref.instance().setEffectInstalled(false);
    }
}
