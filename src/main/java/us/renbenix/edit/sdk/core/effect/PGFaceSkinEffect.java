/*
 * Collects skin-softening settings, the picture size, a face rectangle and three lists of face
 * landmark points, and turns them into a "CPUSkinSoften" command whose settings travel as string
 * parameters in eft_param_map. buildRenderEft and buildMakeEft produce the same PGEft from the
 * current fields. Both need the face area set and each point list set and non-empty before they
 * are called. buildParamJson and parseParamJson save and restore the settings under the PARAM_KEY
 * names. They store the face area as flattened Rect text and the points as flat coordinate arrays,
 * not in the comma-joined form sent to the command.
 */
package us.renbenix.edit.sdk.core.effect;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.androidsdk.PGFaceMakeUp.PGMakeUpPoint;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGFaceSkinEffect extends PGAbsEffect {

    /**
     * Apart from PARAM_KEY_SAVE_MIDDLE_RESULT, which only names a render parameter, each key is
     * both a param_key in eft_param_map and a JSON key. Renaming one changes the parameter the
     * command receives and makes previously saved JSON fail to load at that key.
     */
    public static final String PARAM_KEY_SOFTEN_STRENGTH_LEVEL = "SoftenStrength";
    public static final String PARAM_KEY_PICTURE_WIDTH = "PictureWidth";
    public static final String PARAM_KEY_PICTURE_HEIGHT = "PictureHeight";
    public static final String PARAM_KEY_FACE_AREA = "faceArea";
    public static final String PARAM_KEY_FACE_LEFT_EYE_POINTS = "faceLeftEyePoints";
    public static final String PARAM_KEY_FACE_RIGHT_EYE_POINTS = "faceRightEyePoints";
    public static final String PARAM_KEY_FACE_MOUTH_POINTS = "faceMouthPoints";
    public static final String PARAM_KEY_OPTIONS = "options";
    public static final String PARAM_KEY_SAVE_MIDDLE_RESULT = "saveMiddleResult";
    public static final String PARAM_KEY_BIG_EYE_STRENGTH = "bigEyeStrength";
    public static final String PARAM_KEY_EYE_BAG_STRENGTH = "eyeBagStrength";
    public static final String PARAM_KEY_FLW_STRENGTH = "flwStrength";
    public static final String PARAM_KEY_FACE_UP_STRENGTH = "faceUpStrength";
    public static final String PARAM_KEY_FACE_DOWN_STRENGTH = "faceDownStrength";

    /**
     * Numeric settings default to 0 and reach the command as String.valueOf text, so a
     * bigEyeStrength of 1.5F becomes "1.5" and an eyeBagStrength of 3 becomes "3".
     */
    private int mSoftenStrength;
    private int mPictureWidth;
    private int mPictureHeight;
    /**
     * Sent with every build but never written by buildParamJson, so parseParamJson leaves it at
     * whatever value the object already holds.
     */
    private int saveMiddleResult;
    private int eyeBagStrength;
    private int flwStrength;
    private int mOptions;
    private float bigEyeStrength;
    private float faceUpStrength;
    private float faceDownStrength;
    /**
     * Null until setFaceArea is called. Both build methods dereference it, and parseParamJson can
     * set it back to null.
     */
    private Rect mFaceArea;

    /**
     * Raw lists whose elements are read as PGMakeUpPoint, so any other element type fails with
     * ClassCastException when a build method iterates it. The setters keep the caller's list
     * itself, so later changes to that list reach the next build.
     */
    private List mLeftEyePointList;
    private List mRightEyePointList;
    private List mMouthPointList;

    public PGFaceSkinEffect() {
        super();
        mEffectKey = "CPUSkinSoften";
    }

    /**
     * Adds fourteen PGParam entries, each tagged with eft_gpu_cmd "CPUSkinSoften" and keyed by its
     * param_key. A null face area or a null or empty point list makes the call throw before
     * anything is returned.
     */
    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();

        eft.eft_key = "CPUSkinSoften";
        eft.preview_cmd = "CPUSkinSoften";
        eft.gpu_cmd = "CPUSkinSoften";


        PGParam paramSaveMiddleResult = new PGParam();
        paramSaveMiddleResult.param_key = PARAM_KEY_SAVE_MIDDLE_RESULT;
        paramSaveMiddleResult.eft_gpu_cmd = "CPUSkinSoften";
        paramSaveMiddleResult.val = String.valueOf(saveMiddleResult);
        eft.eft_param_map.put(paramSaveMiddleResult.param_key, paramSaveMiddleResult);

        PGParam paramBigEyeStrength = new PGParam();
        paramBigEyeStrength.param_key = PARAM_KEY_BIG_EYE_STRENGTH;
        paramBigEyeStrength.eft_gpu_cmd = "CPUSkinSoften";
        paramBigEyeStrength.val = String.valueOf(bigEyeStrength);
        eft.eft_param_map.put(paramBigEyeStrength.param_key, paramBigEyeStrength);

        PGParam paramEyeBagStrength = new PGParam();
        paramEyeBagStrength.param_key = PARAM_KEY_EYE_BAG_STRENGTH;
        paramEyeBagStrength.eft_gpu_cmd = "CPUSkinSoften";
        paramEyeBagStrength.val = String.valueOf(eyeBagStrength);
        eft.eft_param_map.put(paramEyeBagStrength.param_key, paramEyeBagStrength);


        PGParam paramFlwStrength = new PGParam();
        paramFlwStrength.param_key = PARAM_KEY_FLW_STRENGTH;
        paramFlwStrength.eft_gpu_cmd = "CPUSkinSoften";
        paramFlwStrength.val = String.valueOf(flwStrength);
        eft.eft_param_map.put(paramFlwStrength.param_key, paramFlwStrength);

        PGParam paramFaceUpStrength = new PGParam();
        paramFaceUpStrength.param_key = PARAM_KEY_FACE_UP_STRENGTH;
        paramFaceUpStrength.eft_gpu_cmd = "CPUSkinSoften";
        paramFaceUpStrength.val = String.valueOf(faceUpStrength);
        eft.eft_param_map.put(paramFaceUpStrength.param_key, paramFaceUpStrength);

        PGParam paramFaceDownStrength = new PGParam();
        paramFaceDownStrength.param_key = PARAM_KEY_FACE_DOWN_STRENGTH;
        paramFaceDownStrength.eft_gpu_cmd = "CPUSkinSoften";
        paramFaceDownStrength.val = String.valueOf(faceDownStrength);
        eft.eft_param_map.put(paramFaceDownStrength.param_key, paramFaceDownStrength);

        PGParam param = new PGParam();
        param.param_key = PARAM_KEY_SOFTEN_STRENGTH_LEVEL;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mSoftenStrength);
        eft.eft_param_map.put(param.param_key, param);


        PGParam option = new PGParam();
        option.param_key = PARAM_KEY_OPTIONS;
        option.eft_gpu_cmd = "CPUSkinSoften";
        option.val = String.valueOf(mOptions);
        eft.eft_param_map.put(option.param_key, option);

        PGParam pictureWidthParam = new PGParam();
        pictureWidthParam.param_key = PARAM_KEY_PICTURE_WIDTH;
        pictureWidthParam.eft_gpu_cmd = "CPUSkinSoften";
        pictureWidthParam.val = String.valueOf(mPictureWidth);
        eft.eft_param_map.put(pictureWidthParam.param_key, pictureWidthParam);

        PGParam pictureHeightParam = new PGParam();
        pictureHeightParam.param_key = PARAM_KEY_PICTURE_HEIGHT;
        pictureHeightParam.eft_gpu_cmd = "CPUSkinSoften";
        pictureHeightParam.val = String.valueOf(mPictureHeight);
        eft.eft_param_map.put(pictureHeightParam.param_key, pictureHeightParam);

        PGParam faceAreaParam = new PGParam();
        faceAreaParam.param_key = PARAM_KEY_FACE_AREA;
        faceAreaParam.eft_gpu_cmd = "CPUSkinSoften";
        // Comma-and-space text in left, top, right, bottom order: Rect(10, 20, 110, 140) gives
        // "10, 20, 110, 140". This differs from the space-separated flattenToString form used for
        // JSON.
        faceAreaParam.val = mFaceArea.left + ", " + mFaceArea.top
                + ", " + mFaceArea.right + ", " + mFaceArea.bottom;
        eft.eft_param_map.put(faceAreaParam.param_key, faceAreaParam);

        // Joins each point's toString with commas, so two points that print as A and B give "A,B".
        StringBuilder sb = new StringBuilder();
        PGParam faceLeftEyePoints = new PGParam();
        faceLeftEyePoints.param_key = PARAM_KEY_FACE_LEFT_EYE_POINTS;
        faceLeftEyePoints.eft_gpu_cmd = "CPUSkinSoften";
        for (PGMakeUpPoint p : (List<PGMakeUpPoint>) mLeftEyePointList) {
            sb.append(p.toString());
            sb.append(",");
        }
        // Removes the trailing comma. With an empty list the builder is empty and deleteCharAt(-1)
        // throws StringIndexOutOfBoundsException, so each list needs at least one point.
        sb.deleteCharAt(sb.length() - 1);
        faceLeftEyePoints.val = sb.toString();
        eft.eft_param_map.put(faceLeftEyePoints.param_key, faceLeftEyePoints);



        // A new builder is required here, because reusing the old one would put the left-eye
        // points in front of the right-eye ones.
        sb = new StringBuilder();
        PGParam faceRightEyePoints = new PGParam();
        faceRightEyePoints.param_key = PARAM_KEY_FACE_RIGHT_EYE_POINTS;
        faceRightEyePoints.eft_gpu_cmd = "CPUSkinSoften";
        for (PGMakeUpPoint p : (List<PGMakeUpPoint>) mRightEyePointList) {
            sb.append(p.toString());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        faceRightEyePoints.val = sb.toString();
        eft.eft_param_map.put(faceRightEyePoints.param_key, faceRightEyePoints);



        // Reset for the same reason before the mouth points are joined.
        sb = new StringBuilder();
        PGParam faceMouthPoints = new PGParam();
        faceMouthPoints.param_key = PARAM_KEY_FACE_MOUTH_POINTS;
        faceMouthPoints.eft_gpu_cmd = "CPUSkinSoften";
        for (PGMakeUpPoint p : (List<PGMakeUpPoint>) mMouthPointList) {
            sb.append(p.toString());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        faceMouthPoints.val = sb.toString();
        eft.eft_param_map.put(faceMouthPoints.param_key, faceMouthPoints);

        return eft;
    }

    /**
     * Builds the same PGEft as buildRenderEft and has the same preconditions. The two bodies are
     * separate copies, so a new parameter has to be added to both for preview and final output to
     * match.
     */
    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();

        eft.eft_key = "CPUSkinSoften";
        eft.preview_cmd = "CPUSkinSoften";
        eft.gpu_cmd = "CPUSkinSoften";


        PGParam paramSaveMiddleResult = new PGParam();
        paramSaveMiddleResult.param_key = PARAM_KEY_SAVE_MIDDLE_RESULT;
        paramSaveMiddleResult.eft_gpu_cmd = "CPUSkinSoften";
        paramSaveMiddleResult.val = String.valueOf(saveMiddleResult);
        eft.eft_param_map.put(paramSaveMiddleResult.param_key, paramSaveMiddleResult);

        PGParam paramBigEyeStrength = new PGParam();
        paramBigEyeStrength.param_key = PARAM_KEY_BIG_EYE_STRENGTH;
        paramBigEyeStrength.eft_gpu_cmd = "CPUSkinSoften";
        paramBigEyeStrength.val = String.valueOf(bigEyeStrength);
        eft.eft_param_map.put(paramBigEyeStrength.param_key, paramBigEyeStrength);

        PGParam paramEyeBagStrength = new PGParam();
        paramEyeBagStrength.param_key = PARAM_KEY_EYE_BAG_STRENGTH;
        paramEyeBagStrength.eft_gpu_cmd = "CPUSkinSoften";
        paramEyeBagStrength.val = String.valueOf(eyeBagStrength);
        eft.eft_param_map.put(paramEyeBagStrength.param_key, paramEyeBagStrength);


        PGParam paramFlwStrength = new PGParam();
        paramFlwStrength.param_key = PARAM_KEY_FLW_STRENGTH;
        paramFlwStrength.eft_gpu_cmd = "CPUSkinSoften";
        paramFlwStrength.val = String.valueOf(flwStrength);
        eft.eft_param_map.put(paramFlwStrength.param_key, paramFlwStrength);

        PGParam paramFaceUpStrength = new PGParam();
        paramFaceUpStrength.param_key = PARAM_KEY_FACE_UP_STRENGTH;
        paramFaceUpStrength.eft_gpu_cmd = "CPUSkinSoften";
        paramFaceUpStrength.val = String.valueOf(faceUpStrength);
        eft.eft_param_map.put(paramFaceUpStrength.param_key, paramFaceUpStrength);

        PGParam paramFaceDownStrength = new PGParam();
        paramFaceDownStrength.param_key = PARAM_KEY_FACE_DOWN_STRENGTH;
        paramFaceDownStrength.eft_gpu_cmd = "CPUSkinSoften";
        paramFaceDownStrength.val = String.valueOf(faceDownStrength);
        eft.eft_param_map.put(paramFaceDownStrength.param_key, paramFaceDownStrength);

        PGParam param = new PGParam();
        param.param_key = PARAM_KEY_SOFTEN_STRENGTH_LEVEL;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mSoftenStrength);
        eft.eft_param_map.put(param.param_key, param);


        PGParam option = new PGParam();
        option.param_key = PARAM_KEY_OPTIONS;
        option.eft_gpu_cmd = "CPUSkinSoften";
        option.val = String.valueOf(mOptions);
        eft.eft_param_map.put(option.param_key, option);

        PGParam pictureWidthParam = new PGParam();
        pictureWidthParam.param_key = PARAM_KEY_PICTURE_WIDTH;
        pictureWidthParam.eft_gpu_cmd = "CPUSkinSoften";
        pictureWidthParam.val = String.valueOf(mPictureWidth);
        eft.eft_param_map.put(pictureWidthParam.param_key, pictureWidthParam);

        PGParam pictureHeightParam = new PGParam();
        pictureHeightParam.param_key = PARAM_KEY_PICTURE_HEIGHT;
        pictureHeightParam.eft_gpu_cmd = "CPUSkinSoften";
        pictureHeightParam.val = String.valueOf(mPictureHeight);
        eft.eft_param_map.put(pictureHeightParam.param_key, pictureHeightParam);

        PGParam faceAreaParam = new PGParam();
        faceAreaParam.param_key = PARAM_KEY_FACE_AREA;
        faceAreaParam.eft_gpu_cmd = "CPUSkinSoften";
        faceAreaParam.val = mFaceArea.left + ", " + mFaceArea.top
                + ", " + mFaceArea.right + ", " + mFaceArea.bottom;
        eft.eft_param_map.put(faceAreaParam.param_key, faceAreaParam);

        StringBuilder sb = new StringBuilder();
        PGParam faceLeftEyePoints = new PGParam();
        faceLeftEyePoints.param_key = PARAM_KEY_FACE_LEFT_EYE_POINTS;
        faceLeftEyePoints.eft_gpu_cmd = "CPUSkinSoften";
        for (PGMakeUpPoint p : (List<PGMakeUpPoint>) mLeftEyePointList) {
            sb.append(p.toString());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        faceLeftEyePoints.val = sb.toString();
        eft.eft_param_map.put(faceLeftEyePoints.param_key, faceLeftEyePoints);



        sb = new StringBuilder();
        PGParam faceRightEyePoints = new PGParam();
        faceRightEyePoints.param_key = PARAM_KEY_FACE_RIGHT_EYE_POINTS;
        faceRightEyePoints.eft_gpu_cmd = "CPUSkinSoften";
        for (PGMakeUpPoint p : (List<PGMakeUpPoint>) mRightEyePointList) {
            sb.append(p.toString());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        faceRightEyePoints.val = sb.toString();
        eft.eft_param_map.put(faceRightEyePoints.param_key, faceRightEyePoints);



        sb = new StringBuilder();
        PGParam faceMouthPoints = new PGParam();
        faceMouthPoints.param_key = PARAM_KEY_FACE_MOUTH_POINTS;
        faceMouthPoints.eft_gpu_cmd = "CPUSkinSoften";
        for (PGMakeUpPoint p : (List<PGMakeUpPoint>) mMouthPointList) {
            sb.append(p.toString());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        faceMouthPoints.val = sb.toString();
        eft.eft_param_map.put(faceMouthPoints.param_key, faceMouthPoints);

        return eft;
    }

    /**
     * Calls put for thirteen keys and skips saveMiddleResult. A NaN or infinite float strength
     * makes put throw JSONException, which is only printed, so the keys after it are absent and
     * parseParamJson later stops at the first absent key.
     */
    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAM_KEY_SOFTEN_STRENGTH_LEVEL, getSoftenStrength());
            jsonObject.put(PARAM_KEY_OPTIONS, getOptions());
            jsonObject.put(PARAM_KEY_PICTURE_HEIGHT, getPictureHeight());
            jsonObject.put(PARAM_KEY_PICTURE_WIDTH, getPictureWidth());
            // stored in the flattened form that parseParamJson reads back
            jsonObject.put(PARAM_KEY_FACE_AREA, getFaceArea() == null ? null : getFaceArea().flattenToString());
            jsonObject.put(PARAM_KEY_BIG_EYE_STRENGTH, getBigEyeStrength());
            jsonObject.put(PARAM_KEY_EYE_BAG_STRENGTH, getEyeBagStrength());
            jsonObject.put(PARAM_KEY_FLW_STRENGTH, getFlwStrength());
            jsonObject.put(PARAM_KEY_FACE_UP_STRENGTH, getFaceUpStrength());
            jsonObject.put(PARAM_KEY_FACE_DOWN_STRENGTH, getFaceDownStrength());
            jsonObject.put(PARAM_KEY_FACE_LEFT_EYE_POINTS, pointsToJson(mLeftEyePointList));
            jsonObject.put(PARAM_KEY_FACE_RIGHT_EYE_POINTS, pointsToJson(mRightEyePointList));
            jsonObject.put(PARAM_KEY_FACE_MOUTH_POINTS, pointsToJson(mMouthPointList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Reads the keys in the order listed. The first missing or mistyped key throws JSONException,
     * which is printed, so fields read before it take new values and those after it keep their old
     * ones. A string that is not a JSON object changes nothing.
     */
    @Override
    public void parseParamJson(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            setSoftenStrength(jsonObject.getInt(PARAM_KEY_SOFTEN_STRENGTH_LEVEL));
            setOptions(jsonObject.getInt(PARAM_KEY_OPTIONS));
            setPictureHeight(jsonObject.getInt(PARAM_KEY_PICTURE_HEIGHT));
            setPictureWidth(jsonObject.getInt(PARAM_KEY_PICTURE_WIDTH));
            // Without a "faceArea" key, getString throws and the previous face area, like every
            // value read after it, is left in place. A string that Rect.unflattenFromString cannot
            // parse yields null, which clears the face area.
            setFaceArea(Rect.unflattenFromString(jsonObject.getString(PARAM_KEY_FACE_AREA)));
            setBigEyeStrength((float) jsonObject.getDouble(PARAM_KEY_BIG_EYE_STRENGTH));
            setEyeBagStrength(jsonObject.getInt(PARAM_KEY_EYE_BAG_STRENGTH));
            setFlwStrength(jsonObject.getInt(PARAM_KEY_FLW_STRENGTH));
            setFaceUpStrength((float) jsonObject.getDouble(PARAM_KEY_FACE_UP_STRENGTH));
            setFaceDownStrength((float) jsonObject.getDouble(PARAM_KEY_FACE_DOWN_STRENGTH));
            // Each list is replaced by a new ArrayList built from its array. An empty array gives
            // an empty list, and both build methods then fail on that list.
            setLeftEyePointList(pointsFromJson(jsonObject.getJSONArray(PARAM_KEY_FACE_LEFT_EYE_POINTS)));
            setRightEyePointList(pointsFromJson(jsonObject.getJSONArray(PARAM_KEY_FACE_RIGHT_EYE_POINTS)));
            setMouthPointList(pointsFromJson(jsonObject.getJSONArray(PARAM_KEY_FACE_MOUTH_POINTS)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Points as a flat array x0, y0, x1, y1, …; an unset list gives null, which leaves the key out.
     */
    private static JSONArray pointsToJson(List points) throws JSONException {
        if (points == null) {
            return null;
        }
        // Each point appends two entries, so the points (1, 2) and (3, 4) give [1, 2, 3, 4], with
        // the float coordinates widened to double.
        JSONArray array = new JSONArray();
        for (PGMakeUpPoint p : (List<PGMakeUpPoint>) points) {
            array.put(p.getX()).put(p.getY());
        }
        return array;
    }

    /**
     * Reads the array two entries at a time into PGMakeUpPoint(x, y) and narrows each double to
     * float. A non-numeric entry throws JSONException.
     */
    private static List pointsFromJson(JSONArray array) throws JSONException {
        List<PGMakeUpPoint> points = new ArrayList<PGMakeUpPoint>();
        // The i + 1 bound drops an unpaired last entry: a length-5 array yields two points from
        // indices 0 to 3 and ignores index 4.
        for (int i = 0; i + 1 < array.length(); i += 2) {
            points.add(new PGMakeUpPoint((float) array.getDouble(i), (float) array.getDouble(i + 1)));
        }
        return points;
    }

    public int getSoftenStrength() {
        return mSoftenStrength;
    }

    public void setSoftenStrength(int softenStrength) {
        mSoftenStrength = softenStrength;
    }

    public int getOptions() {
        return mOptions;
    }

    public void setOptions(int options) {
        this.mOptions = options;
    }

    public Rect getFaceArea() {
        return mFaceArea;
    }

    /**
     * Keeps the Rect reference, so a later change to that Rect appears in the next build.
     */
    public void setFaceArea(Rect faceArea) {
        this.mFaceArea = faceArea;
    }

    public int getPictureWidth() {
        return mPictureWidth;
    }

    public void setPictureWidth(int pictureWidth) {
        this.mPictureWidth = pictureWidth;
    }

    public int getPictureHeight() {
        return mPictureHeight;
    }

    public void setPictureHeight(int pictureHeight) {
        this.mPictureHeight = pictureHeight;
    }

    /**
     * Returns the stored list itself, not a copy, and each setter likewise keeps the reference it
     * is given.
     */
    public List getLeftEyePointList() {
        return mLeftEyePointList;
    }

    public void setLeftEyePointList(List eyePointList) {
        this.mLeftEyePointList = eyePointList;
    }

    public List getRightEyePointList() {
        return mRightEyePointList;
    }

    public void setRightEyePointList(List eyePointList) {
        this.mRightEyePointList = eyePointList;
    }

    public List getMouthPointList() {
        return mMouthPointList;
    }

    public void setMouthPointList(List mouthPointList) {
        this.mMouthPointList = mouthPointList;
    }

    public int getSaveMiddleResult() {
        return saveMiddleResult;
    }

    public void setSaveMiddleResult(int saveMiddleResult) {
        this.saveMiddleResult = saveMiddleResult;
    }

    public float getBigEyeStrength() {
        return bigEyeStrength;
    }

    public void setBigEyeStrength(float bigEyeStrength) {
        this.bigEyeStrength = bigEyeStrength;
    }

    public int getEyeBagStrength() {
        return eyeBagStrength;
    }

    public void setEyeBagStrength(int eyeBagStrength) {
        this.eyeBagStrength = eyeBagStrength;
    }

    public int getFlwStrength() {
        return flwStrength;
    }

    public void setFlwStrength(int flwStrength) {
        this.flwStrength = flwStrength;
    }

    public float getFaceUpStrength() {
        return faceUpStrength;
    }

    public void setFaceUpStrength(float faceUpStrength) {
        this.faceUpStrength = faceUpStrength;
    }

    public float getFaceDownStrength() {
        return faceDownStrength;
    }

    public void setFaceDownStrength(float faceDownStrength) {
        this.faceDownStrength = faceDownStrength;
    }
}
