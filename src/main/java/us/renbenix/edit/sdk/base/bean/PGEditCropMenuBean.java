/*
 * A crop menu item that reads its icon and name from a secondMenu entry, plus an optional flip
 * icon and flip name. These flip values are stored as resource names and looked up only when
 * getFlipIcon or getFlipName is called.
 */
package us.renbenix.edit.sdk.base.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.config.secondMenu;

public class PGEditCropMenuBean extends PGEditMenuBean {
	private String flipName;
	private String flipIcon;
	private boolean flip;

	public PGEditCropMenuBean(Context context) {
		super(context);
	}
	
	@Override
	public void setEffect(Enum effect) {
		secondMenu eff = (secondMenu)effect;
		super.icon = eff.getDrawableId();
		super.name = eff.getStringId();
		if(eff.getPersonalString()!=null){
			String valueArray[] = eff.getPersonalString().split(",");
			flipIcon = valueArray[0];
			flipName = valueArray[1];
		}
		super.effect = effect;
	}

	public boolean isFlip() {
		return flip;
	}

	public void setFlip(boolean flip) {
		this.flip = flip;
	}
	
	/**
	 * Resolves the stored name to a drawable id through PGEditTools at call time, so it needs
	 * setEffect to have set flipIcon first.
	 */
	public Drawable getFlipIcon(){
		int resourceID = PGEditTools.getDrawableByName(mContext, flipIcon);
		return mContext.getResources().getDrawable(resourceID);
	}
	
	public String getFlipName(){
		int resourceID = PGEditTools.getStringByName(mContext, flipName);
		return mContext.getString(resourceID);
	}
}
