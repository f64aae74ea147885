package us.renbenix.edit.sdk.core.resource;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import us.renbenix.edit.sdk.core.exception.InvalidJsonException;
import us.renbenix.edit.sdk.core.utils.FileUtils;
import us.renbenix.edit.sdk.core.utils.UnzipUtils;

/**
 * Unzips effect packages, reads their index JSON, parses the package name and install usage, and
 * creates the effect folder.
 */
public class PGEftResMgrUtils {

	/** 解压缩特效类型压缩包至指定目录 */
	public static void unZipTypePkg(String zipPath, String targetDir) {
		UnzipUtils.unzip(zipPath, targetDir);
	}
	
	/**
	 * 获取指定路径下的索引文件内容
	 * @param indexPath 索引文件路径（绝对路径）
	 * @return 索引文件内容
	 */
	public static String readIndexJson(String indexPath) {
		try {
			File index = new File(indexPath);
			if (false == index.exists()) {
				throw new IOException(indexPath + " do not exists!");
			}
			return FileUtils.getFileContent(index);
		} catch (Throwable e) {
			// The original exception, including the IOException above, reaches the caller
			// unwrapped even though no checked exception is declared.
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * 解析出路径中的 zip 包名称
	 * @param zipPath zip 包路径
	 * @return zip 包名称，含前导路径分隔符，不含 .zip 后缀；路径中无分隔符时返回 null
	 */
	public static String parseZipName(String zipPath) {
		int start = -1;
		int end = -1;
		if (-1 == (start = zipPath.lastIndexOf(File.separator))) {
			return null;
		}
		
		// The first ".zip" is found case-insensitively; without one, the name runs to the end.
		// Example: "/data/eft/Pkg.ZIP" gives "/Pkg".
		end = -1 == (end = zipPath.toLowerCase().indexOf(".zip")) ? zipPath.length() : end;
		return zipPath.substring(start, end);
	}
	
	/** 解析出安装时索引文件的使用方式 */
	public static PGEftResMgrCfg.EFT_INDEX_FILE_USAGE parseInstallUsage(String indexJson) {
		try {
			JSONObject json = new JSONObject(indexJson);
			// "version" and "types" are only checked for presence. Their values are never read
			// here.
			if (false == json.has("version")) {
				throw new InvalidJsonException("Missing package version!");
			}
			
			if (false == json.has("types")) {
				throw new InvalidJsonException("Missing filter types!");
			}
			
			if (false == json.has("usage")) {
				throw new InvalidJsonException("Missing filter usage!");
			}
			
			// valueOf needs an exact, case-sensitive constant name. Any other value throws
			// IllegalArgumentException.
			return PGEftResMgrCfg.EFT_INDEX_FILE_USAGE.valueOf(json.getString("usage"));
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * 创建 effect 存放文件夹
	 * @param context 上下文
	 * @return 存放文件夹路径
	 */
	public static String createEftPkgFolder(Context context) {
		// 获取特效文件夹路径
		String eftPkgFolder = context.getFilesDir() + File.separator 
				+ "effect" + File.separator;
		// 检查并确保特效文件夹存在
		FileUtils.checkFolder(eftPkgFolder);
		return eftPkgFolder;
	}
	
	/** 原样抛出异常（包括受检异常），无需在方法签名中声明 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked and erased, so nothing is wrapped. The return type only lets
		// callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}
}
