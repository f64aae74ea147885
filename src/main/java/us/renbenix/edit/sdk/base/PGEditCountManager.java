/*
 * Counting entry points that the editor calls as its menus, effect items and back actions are
 * used. Each takes the item involved: a first-level or second-level menu value, or an effect name.
 */
package us.renbenix.edit.sdk.base;

import us.renbenix.edit.sdk.base.config.firstMenu;
import us.renbenix.edit.sdk.base.config.secondMenu;

public class PGEditCountManager {

    /**
     * ================ 顶部菜单 ==================
     */
    /**
     * 一级菜单被点击
     */
    static void countMenuClick(firstMenu item) {
    }

    /**
     * ================ 第二级菜单 ==================
     */

    /**
     * 旋转图标被点击
     */
    static void countRotateItemClick(secondMenu item) {
    }

    /**
     * 裁切图标被点击
     */
    static void countCropItemClick(secondMenu item) {
    }

    /**
     * 纹理图标被点击
     */
    static void countTextureItemClick(secondMenu item) {
    }

    /**
     * 调整图标被点击
     */
    static void countAdjustItemClick(secondMenu item) {
    }

    /**
     * 移轴图标被点击
     */
    static void countTiltShiftItemClick(secondMenu item) {
    }

    /**
     * 特效图标被点击
     */
    static void countEffectItemClick(String item) {
        if (item != null) {
            item.equals("");
        }
    }

    /**
     * 按返回键回到一级菜单
     */
    static void countBackFirstForKeyBack() {
    }

    /**
     * 退出回到一级菜单
     */
    static void countBackFirstForQuit() {
    }

    /**
     * 切换特效被点击
     */
    static void countReplaceEffectClick() {
    }

    /**
     * 生成图片时使用的特效，以"菜单名_特效"组合
     */
    static void countMakePhotoEffects(firstMenu item, String[] effects) {
        // When effects is non-null, each effect is paired with the menu as name_effect, e.g. a
        // menu whose name() is M and effects [a, b] give M_a and M_b. item must then be non-null,
        // since its name() is called once per effect.
        if (effects != null) {
            String[] keys = new String[effects.length];
            for (int i = 0; i < keys.length; i++) {
                keys[i] = item.name() + "_" + effects[i];
            }
        }
    }

    /**
     * 保存图片时使用的特效，以"菜单名_特效"组合
     */
    public static void countSavePhotoEffects(firstMenu item, String[] effects) {
        // Builds the same name_effect keys as countMakePhotoEffects. It is the only public counter
        // here, so code outside the package can call it on save.
        if (effects != null) {
            String[] keys = new String[effects.length];
            for (int i = 0; i < keys.length; i++) {
                keys[i] = item.name() + "_" + effects[i];
            }
        }
    }

    /**
     * 底部返回按钮被点击
     */
    static void countBackBottomClick() {
    }

}
