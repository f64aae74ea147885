/*
 * An HSL menu item. setEffect parses the personal string into min, max, default and step for hue,
 * saturation and lightness, and sets each current value to its default. It parses the effect value
 * into the GPU command, key and effectKey. The getters then read those parsed fields, and the
 * three current values can be changed afterwards.
 */
package us.renbenix.edit.sdk.base.bean;

import android.content.Context;

import us.renbenix.edit.sdk.base.config.secondMenu;

public class PGEditHSLMenuBean extends PGEditMenuBean {
	private float minHue;
	private float maxHue;
	private float defHue;
	private float stepHue;
	
	private float minSaturation; 
	private float maxSaturation;
	private float defSaturation;
	private float stepSaturation;
	
	private float minLight;
	private float maxLight;
	private float defLight;
	private float stepLight;
	
	private String key;
	private String effectKey;
	
	private float valueHue;
	private float valueSat;
	private float valueLight;
	
	public PGEditHSLMenuBean(Context context) {
		super(context);
	}

	/**
	 * Returns the icon field, which setEffect fills from getDrawableId; for this item that text
	 * serves as the background colour.
	 */
	public String getBackgroundColor(){
		return icon;
	}
	
	@Override
	public void setEffect(Enum effect) {
		secondMenu eff = (secondMenu)effect;	
		super.icon =  eff.getDrawableId();
		super.name = eff.getStringId();
		 
		// Expects "min,max,def,step" groups joined by "&": group 0 is hue, 1 is saturation and 2
		// is lightness, and any further groups are ignored. For example "0,360,180,1&..." gives
		// minHue 0, maxHue 360, defHue 180, stepHue 1 and valueHue 180. Each group needs at least
		// four numbers, or indexing throws.
		String valueArray[] = eff.getPersonalString().split("&");
		for (int i = 0; i < valueArray.length; i++) {
			String params[] = valueArray[i].split(",");
			// Every pass assigns the same fields from params[0] to params[3], so the result
			// matches a single pass.
			for (int j = 0; j < params.length; j++) {
				if(i==0){ // hue
					minHue = Float.parseFloat(params[0]);
					maxHue = Float.parseFloat(params[1]);
					defHue = Float.parseFloat(params[2]);
					stepHue = Float.parseFloat(params[3]);
					// Each setEffect call resets the current value to the default.
					setValueHue(defHue);
				}else if(i==1){ // sat
					minSaturation= Float.parseFloat(params[0]);
					maxSaturation = Float.parseFloat(params[1]);
					defSaturation = Float.parseFloat(params[2]);
					stepSaturation = Float.parseFloat(params[3]);
					setValueSat(defSaturation);
				}else if(i==2){
					minLight = Float.parseFloat(params[0]);
					maxLight = Float.parseFloat(params[1]);
					defLight = Float.parseFloat(params[2]);
					stepLight = Float.parseFloat(params[3]);
					setValueLight(defLight);
				}
			}
		}
		
		
		// Expects "cmd&key&effectKey"; fewer than three parts throws
		// ArrayIndexOutOfBoundsException.
		String effectValue[] = eff.getEffectValue().split("&");
		super.setGpuCmd(effectValue[0]);// effect
		this.key = effectValue[1];// key
		this.effectKey = effectValue[2]; 
	
		super.effect = effect;
	}
	
	public float getMinHue(){
		return minHue;
	}
	
	public float getMaxHue(){
		return maxHue;
	}
	
	public float getDefHue(){
		return defHue;
	}
	
	public float getStepHue(){
		return stepHue;
	}
	
	public float getMinSat(){
		return minSaturation;
	}
	
	public float getMaxSat(){
		return maxSaturation;
	}
	
	public float getDefSat(){
		return defSaturation;
	}
	
	public float getStepSat(){
		return stepSaturation;
	}
	
	public float getMinLight(){
		return minLight;
	}
	
	public float getMaxLight(){
		return maxLight;
	}
	
	public float getDefLight(){
		return defLight;
	}
	
	public float getStepLight(){
		return stepLight;
	}
	
	public float getValueHue() {
		return valueHue;
	}

	public void setValueHue(float value) {
		this.valueHue = value;
	}
	
	public float getValueSat() {
		return valueSat;
	}

	public void setValueSat(float value) {
		this.valueSat = value;
	}
	
	public float getValueLight() {
		return valueLight;
	}

	public void setValueLight(float value) {
		this.valueLight = value;
	}
	
	/**
	 * 获取key
	 * @return
	 */
	public String getKey() {
		return key;
	}
	
	public String getEffectKey(){
		return effectKey;
	}
	
}
