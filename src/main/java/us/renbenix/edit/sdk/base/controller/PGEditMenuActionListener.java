/*
 * One-method callback handed to PGEditBaseMenuController.saveEffectPhoto and passed on to
 * saveEffectPhotoSuccess.
 */
package us.renbenix.edit.sdk.base.controller;

/**
 * Told when a menu's effect has been saved into the shown photo.
 */
public interface PGEditMenuActionListener {
    void saveEffectEnd();
}
