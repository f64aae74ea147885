/*
 * Holds one face's position as fractions of the image size, with 0 to 1.0 running across the width
 * or down the height. createDefault builds a fallback face from a fixed rectangle and derives the
 * eye and head-top positions from the offset constants. Fields it does not set, such as nose and
 * mouth, stay 0. toString prints the rectangle, eyes, nose and head top, but not the mouth fields.
 */
package us.renbenix.edit.sdk.base.bean;

public class FaceInfoRate {
	public float faceLeft;//人脸脸部矩形左边缘相对于整张图片宽度的值  取值范围0-1.0
	public float faceRight;//人脸脸部矩形右边缘相对于整张图片宽度的值
	public float faceTop;// 人脸脸部矩形上边缘上边缘距离整张图片高度的相对值 取值范围0-1.0
	public float faceBottom;// 人脸脸部矩形下边缘相对于整张图片高度的相对值   取值范围0-1.0
	public float leftEyeX;// 左眼中心点水平位置相对于整张图片宽度的相对值 （取值范围为0-1.0）
	public float leftEyeY; // 左眼中心点垂直位置相对于整张图片高度的相对值（取值范围为0-1.0）
	public float rightEyeX;
	public float rightEyeY;
	public float noseX;
	public float noseY;
	public float mouthLeftX;
	public float mouthLeftY;
	public float mouthRightX;
	public float mouthRightY;
	public float mouthCenterX;
	public float mouthCenterY;
	public float headTop;// 头顶距离整张图片的高度占比（取值为0-1.0）
	
	//使用时可能因为不准,加上误差
	public static final float EVALUATE_FACE_TOP_TO_HEAD_TOP = 0.1f;// 脸上边缘到脑袋顶部的距离占图片高度的比例
	/**
	 * Equals faceRight minus faceLeft in createDefault: 0.78 - 0.22 = 0.56.
	 */
	public static final float DEFAULT_FACE_WIDTH = 0.56f; //人脸宽度占图片宽度默认比例
	public static final float DEFAULT_FACE_HEIGHT = 0.6f; //人脸高度占图片高度默认比例
	public static final float EVALUATE_EYE_TO_FACE_BOARDER = 0.1f; // 眼睛到脸部左右边缘的距离比例
	public static final float EVALUATE_EYE_TO_FACE_TOP = 0.1f; // 眼睛到脸部上边缘的距离比例
	
	/**
	 * Eye and head positions come from the fixed rectangle: leftEyeX = 0.22 + 0.1 = 0.32,
	 * rightEyeX = 0.78 - 0.1 = 0.68, both eye Y values = 0.43 + 0.1 = 0.53, and headTop = 0.43 -
	 * 0.1 = 0.33.
	 */
	public static FaceInfoRate createDefault(){
		FaceInfoRate defaultRate = new FaceInfoRate();
		defaultRate.faceLeft = 0.22f;
		defaultRate.faceRight = 0.78f;
		defaultRate.faceTop = 0.43f;
		defaultRate.faceBottom = 0.8f;
		defaultRate.leftEyeX = defaultRate.faceLeft + EVALUATE_EYE_TO_FACE_BOARDER;
		defaultRate.leftEyeY = defaultRate.faceTop + EVALUATE_EYE_TO_FACE_TOP;
		defaultRate.rightEyeX = defaultRate.faceRight -  EVALUATE_EYE_TO_FACE_BOARDER;
		defaultRate.rightEyeY = defaultRate.faceTop + EVALUATE_EYE_TO_FACE_TOP;
		defaultRate.headTop = defaultRate.faceTop - EVALUATE_FACE_TOP_TO_HEAD_TOP;
		return defaultRate;
	}
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		str.append("faceLeft:");
		str.append(faceLeft);
		str.append(",faceRight:");
		str.append(faceRight);
		str.append(",faceTop:");
		str.append(faceTop);
		str.append(",faceBottom:");
		str.append(faceBottom);
		str.append(",leftEyeX:");
		str.append(leftEyeX);
		str.append(",leftEyeY:");
		str.append(leftEyeY);
		str.append(",rightEyeX:");
		str.append(rightEyeX);
		str.append(",rightEyeY:");
		str.append(rightEyeY);
		str.append(",noseX:");
		str.append(noseX);
		str.append(",noseY:");
		str.append(noseY);
		str.append(",headTop:");
		str.append(headTop);
		return str.toString();
	}
}
