/*
 * Adjusts a lighting effect loaded from resources rather than built in code. Both build methods
 * fetch the description registered under mEffectKey from PGEftResMgr. They then overwrite the
 * "Opacity" and "textureAngle" values with the fields when the loaded map has those keys, skipping
 * any key it lacks. The JSON methods save and restore the same two values under those names.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.resource.PGEftResMgr;

public class PGLightingEffect extends PGAbsEffect {

	private int mOpacity = 100;

	public int getOpacity() {
		return mOpacity;
	}

	public void setOpacity(int mOpacity) {
		this.mOpacity = mOpacity;
	}

	@Override
	public PGEft buildRenderEft() {
		// The result is used without a null check, so mEffectKey must resolve to a description.
		PGEft eft = PGEftResMgr.instance()
				.loadEftByEftKey(mEffectKey);
		PGParam param = eft.eft_param_map.get("Opacity");
		if (param != null) {
			param.val = String.valueOf(mOpacity);
		}
		param = eft.eft_param_map.get("textureAngle");
		if (param != null) {
			param.val = String.valueOf(mAngle);
		}
		return eft;
	}

	@Override
	public PGEft buildMakeEft() {
		PGEft eft = PGEftResMgr.instance()
				.loadEftByEftKey(mEffectKey);
		PGParam param = eft.eft_param_map.get("Opacity");
		if (param != null) {
			param.val = String.valueOf(mOpacity);
		}
		param = eft.eft_param_map.get("textureAngle");
		if (param != null) {
			param.val = String.valueOf(mAngle);
		}
		return eft;
	}

	@Override
	public String buildParamJson() {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Opacity", getOpacity());
			jsonObject.put("textureAngle", getAngle());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();

	}

	@Override
	public void parseParamJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Opacity is read first. If it is missing, neither field changes; if only textureAngle
			// is missing, the opacity is already updated.
			setOpacity(jsonObject.getInt("Opacity"));
			setAngle(jsonObject.getInt("textureAngle"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public int getAngle() {
		return mAngle;
	}

	public void setAngle(int mAngle) {
		this.mAngle = mAngle;
	}

	private int mAngle = 0;

}
