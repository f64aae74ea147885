/*
 * Holds a nose colour as three ints and two strength values under the effect key
 * "C360_Face_Nose_Enhance". Its build methods and buildParamJson return null, and parseParamJson
 * ignores its input, so the values are reached only through the getters.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

public class PGFaceNoseEffect extends PGAbsEffect {
    private int mNoseRed ,mNoseGreen,mNoseBlue;
    private float mNoseStrong,mNoseHighlightStrong;

    public PGFaceNoseEffect(){
        super();
        mEffectKey = "C360_Face_Nose_Enhance";
    }

    public float getNoseStrong() {
        return mNoseStrong;
    }

    /**
     * Stored as given, with no range check on any channel.
     */
    public void setNoseColor(int red, int green, int blue) {
        this.mNoseRed = red;
        this.mNoseGreen = green;
        this.mNoseBlue = blue;
    }

    /**
     * Keeps 30% of the input, so setNoseStrong(10) stores 3.0 and getNoseStrong returns 3.0.
     */
    public void setNoseStrong(float noseStrong) {
        this.mNoseStrong = noseStrong * 0.3F;
    }

    public int getNoseRed(){
        return mNoseRed;
    }
    public int getNoseGreen(){
        return  mNoseGreen;
    }
    public int getNoseBlue(){
        return  mNoseBlue;
    }
    public float getNoseHighlightStrong() {
        return mNoseHighlightStrong;
    }

    public void setNoseHighlightStrong(float noseHighlightStrong) {
        this.mNoseHighlightStrong = noseHighlightStrong;
    }

    @Override
    public PGEft buildRenderEft() {
        return null;
    }

    @Override
    public PGEft buildMakeEft() {
        return null;
    }

    @Override
    public String buildParamJson() {
        return null;
    }

    @Override
    public void parseParamJson(String paramJson) {

    }

}
