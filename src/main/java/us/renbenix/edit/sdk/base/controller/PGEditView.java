/*
 * The narrow part of the host screen the menus use: the photo area, plus the progress state they
 * check and clear.
 */
package us.renbenix.edit.sdk.base.controller;

import us.renbenix.edit.sdk.base.view.PGEditCompareGLSurfaceView;

/**
 * The host's edit screen, as the menu controllers see it. The host's edit activity implements it.
 */
public interface PGEditView {
    PGEditCompareGLSurfaceView getCompareGLSurfaceView();

    boolean isInProgressing();

    void hideProgress();
}
