/*
 * Stores a list of effect packages in the eft_pkg table and passes each package's nested data to
 * the display-info and effect installers. install inserts each package row, skipping conflicts,
 * then installs its display info and effect list. update writes only the supplied fields and
 * forwards nested data to the matching update methods. unInstallAll clears eft_pkg, then calls
 * unInstallAll on both nested installers. This class begins a transaction before creating the
 * nested installers. The display-info installer checks inTransaction first, and when it finds this
 * transaction open it writes inside it and leaves commit and close to this class.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftPkgInstaller implements IPGEftInstaller<List<PGEftPkg>> {
    /**
     * When null, install, update and unInstallAll return at once without opening the database.
     */
    private Context mContext;

    public PGEftPkgInstaller(Context context) {
        this.mContext = context;
    }

    @Override
    public void install(List<PGEftPkg> item) {
        if(mContext == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean origTransaction = db.inTransaction();
        if(!origTransaction) {
            db.beginTransaction();
        }
        try {

            // Created once and reused for every package in the list.
            PGEftPkgDispInfoInstaller pkgDispInfoInstaller = new PGEftPkgDispInfoInstaller(mContext);
            PGEftInstaller eftInstaller = new PGEftInstaller(mContext);
            ContentValues values;
            for(PGEftPkg pkg : item) {
                values = new ContentValues();
                values.put("eft_pkg_key", pkg.eft_pkg_key);
                values.put("type", pkg.type);
                values.put("pkg_group_key", pkg.pkg_group_key);
                values.put("guid", pkg.guid);
                values.put("ver_int", pkg.ver_int);

                // A package row skipped here because of a conflict still has its display info and
                // effect list installed below.
                db.insertWithOnConflict("eft_pkg", null, values, SQLiteDatabase.CONFLICT_IGNORE);

                if(pkg.eft_pkg_disp_info != null) {
                    pkgDispInfoInstaller.install(pkg.eft_pkg_disp_info);
                }

                if(pkg.eft_list != null) {
                    eftInstaller.install(pkg.eft_list);
                }
            }

            // Reached only after every package succeeded; an exception skips it, so the finally
            // block rolls the whole list back.
            if(!origTransaction) {
                db.setTransactionSuccessful();
            }
        } finally {
            if(!origTransaction) {
                db.endTransaction();
                db.close();
            }
        }
    }

    @Override
    public void update(List<PGEftPkg> item) {
        if(mContext == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean origTransaction = db.inTransaction();
        if(!origTransaction) {
            db.beginTransaction();
        }
        try {

            PGEftPkgDispInfoInstaller pkgDispInfoInstaller = new PGEftPkgDispInfoInstaller(mContext);
            PGEftInstaller eftInstaller = new PGEftInstaller(mContext);
            for(PGEftPkg pkg : item) {
                ContentValues values = new ContentValues();

                // The key is the only row match, so a package without one is skipped, together
                // with its nested data.
                if(pkg.eft_pkg_key == null) {
                    continue;
                }

                if(pkg.type != null) {
                    values.put("type", pkg.type);
                }

                if(pkg.pkg_group_key != null) {
                    values.put("pkg_group_key", pkg.pkg_group_key);
                }

                if(pkg.guid != null) {
                    values.put("guid", pkg.guid);
                }

                // Integer.MAX_VALUE marks the version as not supplied; any other value, including
                // 0, is written.
                if(Integer.MAX_VALUE != pkg.ver_int) {
                    values.put("ver_int", pkg.ver_int);
                }
                // Only a key was given; update throws on empty values.
                if(values.size() > 0) {
                    db.update("eft_pkg", values, "eft_pkg_key = ?", new String[]{pkg.eft_pkg_key});
                }

                if(pkg.eft_pkg_disp_info != null) {
                    pkgDispInfoInstaller.update(pkg.eft_pkg_disp_info);
                }

                // An empty effect list is skipped here, whereas install passes on any non-null
                // list.
                if(pkg.eft_list != null && pkg.eft_list.size() > 0) {
                    eftInstaller.update(pkg.eft_list);
                }
            }

            if(!origTransaction) {
                db.setTransactionSuccessful();
            }
        } finally {
            if(!origTransaction) {
                db.endTransaction();
                db.close();
            }
        }
    }

    @Override
    public void unInstall(List<PGEftPkg> item) {
    }

    @Override
    public void unInstallAll() {
        if(mContext == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean origTransaction = db.inTransaction();
        if(!origTransaction) {
            db.beginTransaction();
        }

        // The three tables are cleared in sequence. When this method began the transaction, they
        // all commit together.
        db.delete("eft_pkg", null, null);

        PGEftPkgDispInfoInstaller pkgDispInfoInstaller = new PGEftPkgDispInfoInstaller(mContext);
        pkgDispInfoInstaller.unInstallAll();

        PGEftInstaller eftInstaller = new PGEftInstaller(mContext);
        eftInstaller.unInstallAll();

        if(!origTransaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }
}
