/*
 * Groups the face-beautify settings for one photo: a thin-face level, a clockwise rotation and
 * three parameter beans, each created with the object so none starts null.
 */
package us.renbenix.edit.sdk.base.bean;

public class FaceMakePhotoBean {
	public float thinFaceLevel;// 瘦脸等级 0-1.0
	public int rotate; // 当前图像要顺时针旋转的角度 （掌握：针对自从目标图片有旋转角度，在面部定位时要考虑到）
	public MakePhotoBean mFaceLiftMakePhotoBean = new MakePhotoBean();//瘦脸参数
	public PortraitSkinMakePhotoBean mPortraitSkinPhotoBean = new PortraitSkinMakePhotoBean();//磨皮美白保护参数 （针对自动磨皮有效，美白在其参数bean中）
	public MakePhotoBean mFaceEffectPhotoBean = new MakePhotoBean(); //美白和风格化的参数 
}
