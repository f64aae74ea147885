/*
 * Keeps an undo and redo history of edit steps. Each step stores the path of the shown photo, the
 * path of the big photo and, optionally, which menu entries produced it. mPosition points at the
 * current step, starting at -1 for an empty history. getLastStep and getNextStep move it, and
 * saving drops every step after it. Bitmap steps are written to files under a per-instance folder
 * named from the creation time in milliseconds. setSuffix supplies the file extension and should
 * be called before saving bitmaps.
 */
package us.renbenix.edit.sdk.base.manager;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.config.firstMenu;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGEditStepManager {
    private static final String TAG = PGEditStepManager.class.getSimpleName();
    private String mRootPath;
    private String mSaveFileFolder;
    private Context mContext;
    /**
     * Raw list of PGEditStepBean, kept in step order.
     */
    private LinkedList mPGEditStepBeanArray = new LinkedList();
    private int mPosition = -1;// 当前步骤
    private Bitmap mBackgroundBitmap;
    private String mSuffix;

    public PGEditStepManager(Context context, String rootPath) {
        this.mContext = context;
        this.mRootPath = rootPath;//缓存根目录
        String objectId = String.valueOf(System.currentTimeMillis());
        // The millisecond timestamp gives each manager its own folder under the root path.
        mSaveFileFolder = rootPath + File.separator + objectId;
    }

    public boolean hasLastStep() {
        // Position 0 is the first step and has nothing before it to undo to.
        if (mPosition <= 0) {
            return false;
        }
        return true;
    }

    public boolean hasNextStep() {
        // With an empty history, size - 1 equals the initial -1, so there is no next step either.
        if (mPosition == mPGEditStepBeanArray.size() - 1) {
            return false;
        }
        return true;
    }

    public int getPosition() {
        return mPosition;
    }

    public synchronized PGEditStepBean getLastStep() {
        // Steps back and returns the earlier step, or returns null and leaves the position
        // unchanged at the start. For example, position 2 returns index 1.
        if ((mPosition - 1) < mPGEditStepBeanArray.size() && (mPosition - 1) >= 0) {
            mPosition--;
            return (PGEditStepBean) mPGEditStepBeanArray.get(mPosition);
        } else {
            return null;
        }
    }

    /**
     * Returns the live list, so changes made by the caller affect the history.
     */
    public List getList() {
        return mPGEditStepBeanArray;
    }

    public synchronized PGEditStepBean getNextStep() {
        // Steps forward and returns that step, or null at the end. For example, from -1 with one
        // saved step, it returns index 0.
        if ((mPosition + 1) < mPGEditStepBeanArray.size() && (mPosition + 1) >= 0) {
            mPosition++;
            return (PGEditStepBean) mPGEditStepBeanArray.get(mPosition);
        } else {
            return null;
        }
    }

    public synchronized PGEditStepBean getNowStep() {
        if (mPosition < mPGEditStepBeanArray.size() && mPosition >= 0) {
            return (PGEditStepBean) mPGEditStepBeanArray.get(mPosition);
        } else {
            return null;
        }
    }

    /**
     * Writes the bitmap to a new file first. A null bitmap or a failed write records no step and
     * returns false.
     */
    public boolean saveStep(Bitmap nowShowBitmap, String bigPhoto, firstMenu firstMenuName, String[] secondName, boolean atFront) {
        if (nowShowBitmap == null) {
            return false;
        }
        String nowShowPhoto = getStepJPGPhotoName();
        boolean saved = PGEditTools.bitmapChangeJPGFile(nowShowBitmap, nowShowPhoto);
        SdkLog.i(TAG, "PGEditTools.bitmapChangeJPGFile result is " + saved);
        if (saved) {
            saveStep(nowShowPhoto, bigPhoto, firstMenuName, secondName, atFront);
            return true;
        }
        return false;
    }

    /**
     * Appends at the end, unlike the atFront variant.
     */
    public boolean saveStep(Bitmap nowShowBitmap, String bigPhoto, firstMenu firstMenuName, String[] secondName) {
        return saveStep(nowShowBitmap, bigPhoto, firstMenuName, secondName, false);
    }

    /**
     * Progress is stored only when both menu names are given. Steps after the current one are
     * dropped first, so saving after an undo discards the redo branch. For example, size 5 and
     * position 2 removes 2 steps. With atFront set the new step goes to the front of the list;
     * mPosition is incremented either way.
     */
    public synchronized void saveStep(String nowShowPhoto, String bigPhoto, firstMenu firstMenuName, String[] secondName, boolean atFront) {
        PGEditStepBean step = new PGEditStepBean();
        step.setBigPhoto(bigPhoto);
        step.setNowShowPhoto(nowShowPhoto);
        if (firstMenuName != null && secondName != null) {
            PGEditEffectProgressBean progress = new PGEditEffectProgressBean();
            progress.setFirstMenuName(firstMenuName);
            progress.setSecondName(secondName);
            step.setEffectProgressBean(progress);
        }
        //删除后面的步骤
        int removeNum = mPGEditStepBeanArray.size() - 1 - mPosition; // 从后往前删除步数
        for (int i = 0; i < removeNum; i++) {
            mPGEditStepBeanArray.removeLast();
        }
        if (atFront) {
            mPGEditStepBeanArray.addFirst(step);
        } else {
            mPGEditStepBeanArray.add(step);
        }
        mPosition++;
    }

    /**
     * Records a step with no menu progress attached.
     */
    public boolean saveStep(Bitmap nowShowBitmap, String bigPhoto) {
        return saveStep(nowShowBitmap, bigPhoto, null, null, false);
    }

    public void saveStep(String nowShowPhoto, String bigPhoto) {
        saveStep(nowShowPhoto, bigPhoto, null, null, false);
    }

    public Bitmap getBackgroundBitmap() {
        return mBackgroundBitmap;
    }

    public void setBackgroundBitmap(Bitmap mBackgroundBitmap) {
        this.mBackgroundBitmap = mBackgroundBitmap;
    }

    /**
     * A random UUID keeps file names distinct within the folder.
     */
    private String getStepPhotoName(String suffix) {
        return mSaveFileFolder + File.separator + PGEditTools.getUUID() + suffix;
    }

    /**
     * The suffix is given without the dot; for example, "jpg" yields a name ending in ".jpg".
     */
    public String getStepJPGPhotoName() {
        return getStepPhotoName("." + mSuffix);
    }

    public String getRootPath() {
        return mRootPath;
    }

    public String getSaveFileFolder() {
        return mSaveFileFolder;
    }

    public void setSuffix(String mSuffix) {
        this.mSuffix = mSuffix;
    }

    /**
     * One history entry: the photo shown at that step and the big photo it came from.
     */
    public static class PGEditStepBean {
        private String nowShowPhoto;//当前显示图片路径
        private String bigPhoto;//原始图片路径

        private PGEditEffectProgressBean effectProgressBean;

        public String getNowShowPhoto() {
            return nowShowPhoto;
        }

        public void setNowShowPhoto(String nowShowPhoto) {
            this.nowShowPhoto = nowShowPhoto;
        }

        public String getBigPhoto() {
            return bigPhoto;
        }

        public void setBigPhoto(String bigPhoto) {
            this.bigPhoto = bigPhoto;
        }

        public PGEditEffectProgressBean getEffectProgressBean() {
            return effectProgressBean;
        }

        public void setEffectProgressBean(PGEditEffectProgressBean effectProgressBean) {
            this.effectProgressBean = effectProgressBean;
        }
    }

    /**
     * Records which first-level menu and second-level names produced a step, when both were given
     * to saveStep.
     */
    public static class PGEditEffectProgressBean {//当前选中的是哪个滤镜
        private firstMenu firstMenuName;
        private String effectKey;
        private String[] secondName;

        public firstMenu getFirstMenuName() {
            return firstMenuName;
        }

        public void setFirstMenuName(firstMenu firstMenuName) {
            this.firstMenuName = firstMenuName;
        }

        public String[] getSecondName() {
            return secondName;
        }

        /**
         * Keeps the caller's array reference as passed.
         */
        public void setSecondName(String[] secondName) {
            this.secondName = secondName;
        }

        public String getEffectKey() {
            return effectKey;
        }
    }
}
