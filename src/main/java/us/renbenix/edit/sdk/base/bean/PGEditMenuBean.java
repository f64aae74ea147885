/*
 * Describes one edit-menu entry. setEffect takes a firstMenu, secondMenu or thirdMenu value and
 * copies its drawable and string resource names into icon and name. getIcon and getName resolve
 * those names through PGEditTools against mContext each time they are called, so the context
 * passed to the constructor must stay usable for that lookup. gpuCmd is stored with an "Effect="
 * prefix, and clone gives a shallow copy.
 */
package us.renbenix.edit.sdk.base.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.config.firstMenu;
import us.renbenix.edit.sdk.base.config.secondMenu;
import us.renbenix.edit.sdk.base.config.thirdMenu;

public class PGEditMenuBean implements Cloneable {
    protected Context mContext;

    protected String name; // 对应PGEditTools.R.string.xxxx
    protected String icon; // 对应PGEditTools.R.drawable.xxxx
    protected String gpuCmd; // 对应特效的gpu指令
    protected Enum effect;
    protected List childList;

    public PGEditMenuBean(Context mContext) {
        super();
        this.mContext = mContext;
    }

    public Drawable getIcon() {
        int resourceId = PGEditTools.getDrawableByName(mContext, icon);
        // A zero id means no drawable with that name was found, so null is returned instead of
        // loading a resource.
        if (resourceId != 0) {
            return mContext.getResources().getDrawable(resourceId);
        } else {
            return null;
        }
    }

    public void setIcon(String iconName) {
        this.icon = iconName;
    }

    public String getName() {
        if (name == null) {
            return null;
        }
        // Unlike getIcon, no zero check follows here; the id goes straight to getString.
        int resourceId = PGEditTools.getStringByName(mContext, name);
        return mContext.getString(resourceId);
    }

    public void setName(String name) {
        this.name = name;
    }

    public Enum getEffect() {
        return effect;
    }

    public void setEffect(Enum effect) {
        // Only these three enum types supply resource names; any other Enum is still stored, but
        // icon and name stay as they were.
        if (effect instanceof firstMenu) {
            firstMenu tmp = (firstMenu) effect;
            this.icon = tmp.getDrawableId();
            this.name = tmp.getStringId();
        } else if (effect instanceof secondMenu) {
            secondMenu tmp = (secondMenu) effect;
            this.icon = tmp.getDrawableId();
            this.name = tmp.getStringId();
        } else if (effect instanceof thirdMenu) {
            thirdMenu tmp = (thirdMenu) effect;
            this.icon = tmp.getDrawableId();
            this.name = tmp.getStringId();
        }
        this.effect = effect;
    }

    public List getChildList() {
        return childList;
    }

    public void setChildList(List childList) {
        this.childList = childList;
    }

    public String getGpuCmd() {
        return gpuCmd;
    }

    public void setGpuCmd(String cmd) {
        // For cmd "Normal" the stored value is "Effect=Normal", so callers pass the bare effect
        // name.
        this.gpuCmd = "Effect=" + cmd;
    }

    public Object clone() {
        try {
            // Object.clone copies the fields one by one, so the copy shares mContext and the same
            // childList object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }

    }

}
