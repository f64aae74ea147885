/*
 * A slider menu item for one GPU parameter. setEffect reads the GPU command, key and effectKey
 * from the comma-separated effect value. It reads min, max, default, step and index from the
 * personal string, and sets the current value to the default. setParams and clearParams write or
 * remove a single MakePhotoBean entry keyed by effectKey and key.
 */
package us.renbenix.edit.sdk.base.bean;

import android.content.Context;

import us.renbenix.edit.sdk.base.config.secondMenu;

public class PGEditLightzoneMenuBean extends PGEditMenuBean {
	protected String key; // gpu参数key
	protected String effectKey;
	protected float min;// 最小值
	protected float max; // 最大值
	protected float step; // 步长
	protected int index; // 取值与最大值和最小值的关系_只用于高亮，阴影参数算法
	protected float def; // 默认值
	protected float value; // 当前值
	
	public PGEditLightzoneMenuBean(Context context) {
		super(context);
	}
	
	@Override
	public void setEffect(Enum effect) {
		super.effect = effect;
		secondMenu eff = (secondMenu)effect;
		super.icon =  eff.getDrawableId();
		super.name = eff.getStringId();
		
		// Expects "cmd,key,effectKey", for example "c,k,e" stores the entry under "e"+"k".
		String valueArray[] = eff.getEffectValue().split(",");
		super.setGpuCmd(valueArray[0]);
		this.key = valueArray[1];
		this.effectKey = valueArray[2];
	
		// Needs five comma-separated numbers; a non-numeric part throws NumberFormatException and
		// a missing one throws ArrayIndexOutOfBoundsException.
		String rangeArr[] = eff.getPersonalString().split(",");
		min = Float.parseFloat(rangeArr[0]);
		max = Float.parseFloat(rangeArr[1]);
		def = Float.parseFloat(rangeArr[2]);
		step = Float.parseFloat(rangeArr[3]);
		index = Integer.parseInt(rangeArr[4]);
		value = def;
	}
	
	/**
	 * The parameter hides the field, so this writes the given value, for example 0.5f as "0.5",
	 * without changing the stored current value.
	 */
	public void setParams(MakePhotoBean makePhoto, float value){
		makePhoto.setParams(getEffectKey(), getKey(), value+"");		
	}
	
	public void clearParams(MakePhotoBean makePhoto){
		makePhoto.clearParams(getEffectKey(), getKey());
	}
	

	/**
	 * 获取key
	 * @return
	 */
	public String getKey() {
		return key;
	}
	
	/**
	 * 获取最小值
	 * @return
	 */
	public float getMin(){
		return min;
	}
	
	/**
	 * 获取最大值
	 * @return
	 */
	public float getMax(){
		return max;
	}
	
	/**
	 * 获取默认值
	 * @return
	 */
	public float getDef(){
		return def;
	}
	
	/**
	 * 获取取值与最大值和最小值的关系_只用于高亮，阴影参数算法
	 * @return
	 */
	public int getIndex(){
		return index;
	}
	
	/**
	 * Tracks the slider only; it is not read back from any MakePhotoBean entry.
	 */
	public float getValue(){
		return value;
	}
	
	public void setValue(float value){
		this.value = value;
	}
	
	public float getStep(){
		return step;
	}
	
	public String getEffectKey(){
		return effectKey;
	}

}
