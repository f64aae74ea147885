/*
 * Keeps per-effect opacity values in a single shared instance and builds the edit menu tree. init
 * must be called before the opacity get or set, because the map is null until then; init also
 * clears every stored value. The static builder walks the firstMenu values in declaration order
 * and skips functions the SDK reports as disabled. For each remaining entry it creates a
 * first-level bean with child beans, whose subclass depends on the parent menu.
 */
package us.renbenix.edit.sdk.base.manager;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.base.PGEditSDK;
import us.renbenix.edit.sdk.base.bean.PGEditCropMenuBean;
import us.renbenix.edit.sdk.base.bean.PGEditLightzoneEnhanceMenuBean;
import us.renbenix.edit.sdk.base.bean.PGEditLightzoneMenuBean;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.bean.PGEditTiltShiftMenuBean;
import us.renbenix.edit.sdk.base.config.firstMenu;
import us.renbenix.edit.sdk.base.config.secondMenu;

public class PGEditEffectDataManager {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final PGEditEffectDataManager DATA_MANAGER = new PGEditEffectDataManager();

    private PGEditEffectDataManager() {
    }

    public static PGEditEffectDataManager getInstance() {
        return DATA_MANAGER;
    }


    /**
     * Raw map from an effect key to an Integer opacity.
     */
    private Map mEffectMap;

    public void init() {
        mEffectMap = new HashMap();//清缓存
    }

    public int getEffectOpacity(String key, int defaultOpacity) {
        // A key never set falls back to the caller's default; values are expected to be Integers
        // stored through setEffectOpacity.
        Integer opacity = (Integer) mEffectMap.get(key);
        if (opacity == null) {
            return defaultOpacity;
        }
        return opacity;
    }

    public void setEffectOpacity(String key, int opacity) {
        mEffectMap.put(key, opacity);
    }


    /**
     * Returns a raw list of PGEditMenuBean, one per enabled first-level menu, each with its
     * children attached.
     */
    public static List getEditMenusBeanArray(Context context) {
        List menus = new ArrayList();

        firstMenu[] first = firstMenu.values();

        for (int i = 0; i < first.length; i++) {
            firstMenu fm = first[i];
            if (!PGEditSDK.instance().isFunctionEnable(fm.getKey(), context))
                continue;
            // Tilt-shift is left out on this one device model.
            if("SM-T210".equals(Build.MODEL)&&fm==firstMenu.tiltshiftClass)
                continue;
            if (fm != null) {
                PGEditMenuBean firstBean = new PGEditMenuBean(context);
                // The bean is added before setEffect, which is harmless because the list holds the
                // same reference.
                menus.add(firstBean);//加入一级菜单
                firstBean.setEffect(fm);
                List list = new ArrayList();
                secondMenu[] second = fm.getChildArray();
                PGEditMenuBean secondBean;
                if (second != null) {
                    for (int j = 0; j < second.length; j++) {
                        secondMenu sm = second[j];
                        if (sm != null) {
                            // The child bean subclass follows the parent menu: lightzone children
                            // get the lightzone bean, except enhance, which gets its own type;
                            // crop and tilt-shift get their own beans.
                            if (fm == firstMenu.lightzoneClass) {
                                if (sm == secondMenu.enhance) {
                                    secondBean = new PGEditLightzoneEnhanceMenuBean(context);//创建影调菜单元素
                                } else {
                                    secondBean = new PGEditLightzoneMenuBean(context);//创建影调菜单元素
                                }
                            } else if (fm == firstMenu.cropClass) {
                                secondBean = new PGEditCropMenuBean(context);
                            } else if (fm == firstMenu.tiltshiftClass) {
                                secondBean = new PGEditTiltShiftMenuBean(context);
                            } else {
                                secondBean = new PGEditMenuBean(context);
                            }
                            list.add(secondBean);
                            secondBean.setEffect(sm);
                        }
                    }
                    // Set only when the menu has a child array; otherwise the bean keeps whatever
                    // child list it started with.
                    firstBean.setChildList(list);
                }
            }
        }
        return menus;
    }
}
