/*
 * Describes a "Portrait_Smooth" denoising pass with fixed blur-frame settings. buildRenderEft
 * passes the adjustable level, while buildMakeEft always sends "0.15" and leaves the preview
 * command unset.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGFastDenoisingEffect extends PGAbsEffect {

	public PGFastDenoisingEffect() {
		mEffectKey = "C360_Fast_Denoising";
	}

	//去噪级别
	private float mLevel = 0.15F;
	public float getLevel() {
		return mLevel;
	}
	public void setLevel(float level) {
		mLevel = level;
	}

	@Override
	public PGEft buildRenderEft() {
		PGEft eft = new PGEft();
		eft.preview_cmd = "Portrait_Smooth";
		eft.gpu_cmd = "Portrait_Smooth";
		
		PGParam param = new PGParam();
		param.param_key = "guassFrame";
		param.eft_gpu_cmd = "Portrait_Smooth";
		// The blur frame is a fixed settings string shared with buildMakeEft; change both
		// together.
		param.val = "<Type>3</Type><PyramidLevel>1</PyramidLevel><Amount>5</Amount><Threshold>15</Threshold><Iteration>1</Iteration>";
		eft.eft_param_map.put(param.param_key, param);
		
		param = new PGParam();
		param.param_key = "Level";
		param.eft_gpu_cmd = "Portrait_Smooth";
		// Printed with Float.toString, so the default level is sent as "0.15".
		param.val = String.valueOf(mLevel);
		eft.eft_param_map.put(param.param_key, param);
		
		return eft;
	}

	@Override
	public PGEft buildMakeEft() {
		PGEft eft = new PGEft();
		// Only the GPU command is set here; preview_cmd keeps PGEft's initial value.
		eft.gpu_cmd = "Portrait_Smooth";
		
		PGParam param = new PGParam();
		param.param_key = "guassFrame";
		param.eft_gpu_cmd = "Portrait_Smooth";
		param.val = "<Type>3</Type><PyramidLevel>1</PyramidLevel><Amount>5</Amount><Threshold>15</Threshold><Iteration>1</Iteration>";
		eft.eft_param_map.put(param.param_key, param);
		
		param = new PGParam();
		param.param_key = "Level";
		param.eft_gpu_cmd = "Portrait_Smooth";
		param.val = "0.15";
		eft.eft_param_map.put(param.param_key, param);
		
		return eft;
	}

	@Override
	public String buildParamJson() {
		return null;
	}

	@Override
	public void parseParamJson(String json) {
		
	}

}
