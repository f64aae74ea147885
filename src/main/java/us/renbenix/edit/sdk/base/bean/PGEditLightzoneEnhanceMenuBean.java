/*
 * A lightzone item that drives three parameters from one slider: the main one, a highlight one and
 * a level one. setEffect reads the three key pairs from semicolon lists inside the comma-separated
 * effect value. setParams and clearParams then write or remove all three entries together.
 */
package us.renbenix.edit.sdk.base.bean;

import android.content.Context;

import us.renbenix.edit.sdk.base.config.secondMenu;

public class PGEditLightzoneEnhanceMenuBean extends PGEditLightzoneMenuBean {
	
	private String highLightKey;
	private String levelKey;
	private String hightLightEffectKey;
	private String levelEffectKey;
	public PGEditLightzoneEnhanceMenuBean(Context context) {
		super(context);
	}
	
	@Override
	public void setEffect(Enum effect) {
		super.effect = effect;
		secondMenu eff = (secondMenu)effect;
		super.icon =  eff.getDrawableId();
		super.name = eff.getStringId();
		
		// Format is "cmd,key;highKey;levelKey,effectKey;highEffectKey;levelEffectKey"; each
		// semicolon list needs three parts.
		String valueArray[] = eff.getEffectValue().split(",");		
		super.setGpuCmd(valueArray[0]);
		String keyArr[] = valueArray[1].split(";");
		this.key = keyArr[0];
		this.highLightKey = keyArr[1];
		this.levelKey = keyArr[2];
		String effectKeyArr[] = valueArray[2].split(";");
		this.effectKey = effectKeyArr[0];
		this.hightLightEffectKey = effectKeyArr[1];
		this.levelEffectKey = effectKeyArr[2];
		
		// Same "min,max,def,step,index" layout as the parent class, and the current value starts
		// at def.
		String rangeArr[] = eff.getPersonalString().split(",");
		super.min = Float.parseFloat(rangeArr[0]);
		super.max = Float.parseFloat(rangeArr[1]);
		super.def = Float.parseFloat(rangeArr[2]);
		super.step = Float.parseFloat(rangeArr[3]);
		super.index = Integer.parseInt(rangeArr[4]);
		super.value = super.def;
	}
	
	@Override
	public void setParams(MakePhotoBean makePhoto,float value) {
		makePhoto.setParams(getEffectKey(), getKey(), value +"");	
		makePhoto.setParams(hightLightEffectKey, highLightKey, value +"");
		// The level entry gets twice the magnitude: a value of -0.3 stores "-0.3" for the main and
		// highlight entries and "0.6" for the level entry.
		makePhoto.setParams(levelEffectKey, levelKey, Math.abs(value*2) +"");
	}
	
	@Override
	public void clearParams(MakePhotoBean makePhoto){
		makePhoto.clearParams(getEffectKey(),getKey());
		makePhoto.clearParams(hightLightEffectKey, highLightKey);
		makePhoto.clearParams(levelEffectKey, levelKey);
	}
}
