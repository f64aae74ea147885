/*
 * Parses a JPEG APP1 Exif segment into a tree of IFD entries, lets callers overwrite a fixed set
 * of tags, and serializes the tree back into a segment with all offsets recomputed. The
 * constructor keeps the 10-byte segment header, reads the byte-order mark, requires IFD0 at offset
 * 8, and recursively reads IFD0 plus any Exif, GPS and interoperability sub-IFDs, recording
 * visited IFD positions so offset loops end. Each entry holds its value in exactly one of three
 * places the packer checks in order: inline bytes, out-of-line bytes, or a child entry list.
 * Setters find or create entries, inserting new ones by ascending tag, and getExifData lays each
 * IFD out followed by its data and sub-IFDs. The link to a following IFD is never read and is
 * written as zero, so IFD1 and its thumbnail are dropped.
 */
package us.renbenix.edit.sdk.base.bean;

import android.location.Location;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import us.renbenix.edit.sdk.base.utils.Exif;

/**
 * 提供基本的Exif信息保存及生成.
 * 1. 目前这类不支持解析thumbnail.
 * 2. 支持将thumbnail的部分丢掉.
 * 
 */
public class PGExifInfo {

	private String TAG = PGExifInfo.class.getSimpleName();

	/**
	 * Parsed TIFF offsets are relative to this position, so dealOffsetIDFEntry adds it to every
	 * offset before indexing the input array.
	 */
	private static final int EXIF_START_INDEX = 0xa; // 10. EXIF开始位置,MM/II起始位置.
	// for IFD0/IFD1 TAG value.
	private static final int TAG_GPSINFO = 0x8825;
	private static final int TAG_EXIF_OFFSET = 0x8769;
	private static final int TAG_INTEROPOFFSET = 0xA005;
	private static final int TAG_MAKERNOTE = 0x927C;
	private static final int TAG_CASIOPREVIEWTHUMBNAIL = 0x2000;
	private static final int TAG_MAKE = 0x010f;// 271. 手机商，相机制造商
	private static final int TAG_MODEL = 0x0110;// 272. 手机型号，照相机型号
	private static final int TAG_ORIENTATION = 0x0112;// 274. 方向
	private static final int TAG_SOFTWARE = 0x0131;// 305. 固件
	private static final int TAG_IMAGEWIDTH = 0x0100;// 256. 图片宽度
	private static final int TAG_IMAGEHEIGHT = 0x0101;// 257. 图片高度.
	// for exif sub ifd TAG VALUE.
	private static final int TAG1_CREATE_DATE = 0x9004;// 36868.
	private static final int TAG1_IMAGE_WIDTH = 0xA002;
	private static final int TAG1_IMAGE_HEIGHT = 0xA003;
	// for gps ifd TAG VALUE.
	private static final int TAG2_GPS_VERSIONID = 0x0;
	private static final int TAG2_GPS_LATITUDEREF = 0x1; // 'N' or 'S'.
	private static final int TAG2_GPS_LATITUDE = 0x2; // DDFFSS（度分秒）
	private static final int TAG2_GPS_LONGITUDEREF = 0x3; // 'E' or 'W' .
	private static final int TAG2_GPS_LONGITUDE = 0x4; // DDFFSS（度分秒）
	private static final int TAG2_GPS_ALTITUDEREF = 0x5;
	private static final int TAG2_GPS_ALTITUDE = 0x6; // 米.
	private static final int TAG2_GPS_TIMESTAMP = 0x7; // GMT、时分秒
	private static final int TAG2_GPS_DATESTAMP = 0x1d; // 年月日.

	/**
	 * Bytes per component, indexed by Exif data format code 1 to 12 with slot 0 unused; e.g.
	 * format 5 (rational) is 8 bytes, so 3 components need 24. The type check in unpackIDFEntry
	 * keeps indexes in range.
	 */
	private static final int[] DATA_FORMAT_LENGTH = { 0, 1, 1, 2, 4, 8, 1, 1,
			2, 4, 8, 4, 8 };

	/**
	 * Copied from the input; when null, getExifData builds one. Its length bytes are rewritten on
	 * every getExifData call.
	 */
	private byte[] exifHead = null; // 10字节的EXIF头.
	/**
	 * IFD0 entries; parsed ones stay in file order, while entries added by setters go before the
	 * first entry with an equal or larger tag.
	 */
	private List list = new ArrayList();
	/**
	 * Byte order taken from the input, big-endian by default; every value the setters encode and
	 * every offset the packer writes uses it.
	 */
	private boolean littleEndian = false;
	/**
	 * Absolute input positions of IFDs already read; an IFD reached a second time is refused, so
	 * circular offsets cannot recurse forever.
	 */
	private Set ifdOffsets = new HashSet(); // 已解析过的IFD位置.

	/**
	 * With null or too-short input the list stays empty; setters can still add entries, and
	 * getExifData then builds a fresh header.
	 */
	public PGExifInfo(byte[] exif) {
		if (analyticalExifHeader(exif)) {
			analyticalExifBody(exif);
		}
	}

	/**
	 * 设置手机型号、照相机型号.
	 * 
	 * @param model : 型号
	 */
	public void setModel(String model) {
		if (model == null || "".equals(model))
			return;
		IDFEntry entry = getIDFEntryInList(TAG_MODEL);
		if (entry == null)
			return;

		entry.dataFormat = 2; // ASCII
		// Modify valueOfOffset.
		byte[] data = model.getBytes();
		// The count includes the terminating NUL: "Pixel" gives 6. Counts up to 4 are raised to 5
		// so the size exceeds the 4-byte inline slot, matching packIDFEntry, which always writes
		// offsetValues out of line; "AB" becomes 'A','B',0,0,0.
		int nComponet = data.length + 1;
		// 不足5字节时补足为5，使数据按偏移量存放.
		if (nComponet <= 4)
			nComponet = 5;

		// The zero fill supplies the NUL terminator and any padding.
		byte[] d = getInitByte(nComponet);
		unpack(d, data, data.length, 0);
		entry.nComponent = nComponet;
		entry.offsetValues = d;
		// packIDFEntry prefers values over offsetValues, so an inline value left from parsing
		// would otherwise be written instead of the new string.
		entry.values = null;
	}

	/**
	 * 设置手机商、照相机制造商.
	 * 
	 * @param make 制造商.
	 */
	public void setMake(String make) {
		// Same layout as setModel: NUL-terminated ASCII stored out of line, at least 5 components.
		if (make == null || "".equals(make))
			return;
		IDFEntry entry = getIDFEntryInList(TAG_MAKE);
		if (entry == null)
			return;

		entry.dataFormat = 2; // ASCII
		// Modify valueOfOffset.
		byte[] data = make.getBytes();
		int nComponet = data.length + 1;
		// 不足5字节时补足为5，使数据按偏移量存放.
		if (nComponet <= 4)
			nComponet = 5;

		byte[] d = getInitByte(nComponet);
		unpack(d, data, data.length, 0);
		entry.nComponent = nComponet;
		entry.offsetValues = d;
		entry.values = null;
	}

	/**
	 * 设置照片方向.
	 * 
	 * @param orientation : 照片方向，经Exif.getOrientationFlag转换为exif方向值.
	 */
	public void setOrientation(int orientation) {
		IDFEntry entry = getIDFEntryInList(TAG_ORIENTATION);
		if (entry == null)
			return;
		entry.dataFormat = 3; // unsigned short
		entry.nComponent = 1;
		// Orientation goes into the first 2 bytes of the 4-byte inline slot in file byte order;
		// the other 2 stay zero.
		entry.values = getInitByte(4);
		Exif.unpack(entry.values, Exif.getOrientationFlag(orientation), 2, 0,
				littleEndian);
	}

	public void setSoftware(String software) {
		// Same layout as setModel, applied to the software tag in IFD0.
		if (software == null || "".equals(software))
			return;
		IDFEntry entry = getIDFEntryInList(TAG_SOFTWARE);
		if (entry == null)
			return;

		entry.dataFormat = 2; // ASCII
		// Modify valueOfOffset.
		byte[] data = software.getBytes();
		int nComponet = data.length + 1; 
		// 不足5字节时补足为5，使数据按偏移量存放.
		if (nComponet <= 4)
			nComponet = 5;

		byte[] d = getInitByte(nComponet);
		unpack(d, data, data.length, 0);
		entry.nComponent = nComponet;
		entry.offsetValues = d;
		entry.values = null;
	}

	/**
	 * 设置照片拍摄时间.
	 * 
	 * @param time 拍摄时间(毫秒).
	 */
	public void setTimestamp(long time) {
		// The entry lives in the Exif sub-IFD, which getIDFEntryInList creates, along with a
		// version entry, when it is absent.
		IDFEntry entry = getIDFEntryInList(TAG1_CREATE_DATE);
		if (entry == null)
			return;

		entry.dataFormat = 2; // ASCII
		// Nineteen formatted characters plus a NUL terminator.
		entry.nComponent = 20;
		// EXIF日期格式 yyyy:MM:dd HH:mm:ss.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss",
				Locale.ENGLISH);
		String createTime = sdf.format(new Date(time));
		byte[] data = null;
		try {
			data = createTime.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			data = createTime.getBytes();
		}

		byte[] dat = getInitByte(20);
		// At most 20 bytes are copied; the zero-filled rest keeps the terminator.
		int pos = data.length < 20 ? data.length : 20;
		System.arraycopy(data, 0, dat, 0, pos);
		entry.offsetValues = dat;
	}

	/**
	 * Writes reference letters, degree/minute/second rationals, altitude and optional UTC time and
	 * date into the GPS sub-IFD, creating it and any missing tags in ascending tag order.
	 */
	public void setLocation(Location location) {
		if (location == null)
			return;
		// 更新gps信息.
		IDFEntry gpsEntry = getIDFEntryInList(TAG_GPSINFO);
		if (gpsEntry == null)
			return;

		// gps version.
		IDFEntry entry = searchIDFEntryInList(TAG2_GPS_VERSIONID, gpsEntry.list);
		if (entry != null) {
			entry.tagNum = TAG2_GPS_VERSIONID;
			entry.dataFormat = 1; // byte
			entry.nComponent = 4;

			entry.values = new byte[4];
			entry.values[0] = 0x2;
			entry.values[1] = 0x2;
			entry.values[2] = 0x0;
			entry.values[3] = 0x0;
		}

		double lat = 0;
		// 将经纬度转化成度分秒，秒保留4位小数.
		// 纬度
		entry = searchIDFEntryInList(TAG2_GPS_LATITUDEREF, gpsEntry.list);
		if (entry == null) {
			entry = new IDFEntry();
			entry.tagNum = TAG2_GPS_LATITUDEREF;
			gpsEntry.list.add(getInsertIndex(TAG2_GPS_LATITUDEREF, gpsEntry.list),
					entry);
		}
		entry.dataFormat = 2; // ASCII
		entry.nComponent = 2;
		entry.values = getInitByte(4);
		// A latitude of exactly 0 is marked 'S' because only values above zero count as north. The
		// count 2 covers the letter and its NUL.
		if ((lat = location.getLatitude()) > 0) {
			entry.values[0] = 'N';
		} else {
			entry.values[0] = 'S';
		}
		lat = lat > 0 ? lat : -lat;

		entry = searchIDFEntryInList(TAG2_GPS_LATITUDE, gpsEntry.list);
		if (entry == null) {
			entry = new IDFEntry();
			entry.tagNum = TAG2_GPS_LATITUDE; // 0x2
			gpsEntry.list.add(getInsertIndex(TAG2_GPS_LATITUDE, gpsEntry.list),
					entry);
		}
		entry.dataFormat = 5; // unsigned rational
		entry.nComponent = 3;
		// Three unsigned rationals of 8 bytes each: degrees, minutes, seconds.
		entry.offsetValues = getInitByte(24);

		// For 39.9042: degrees 39, remainder 0.9042*60 = 54.252 gives minutes 54, then 0.252*60 =
		// 15.12 seconds is kept as floor(151200)/10000.
		int lat_dd = (int) Math.floor(lat);
		lat = lat - lat_dd;
		lat *= 60;
		int lat_ff = (int) Math.floor(lat);
		lat = lat - lat_ff;
		lat *= 60;
		int lat_ss = (int) Math.floor(lat * 10000);

		// Each rational is numerator then denominator: 39/1, 54/1, 151200/10000.
		Exif.unpack(entry.offsetValues, lat_dd, 4, 0, littleEndian);
		Exif.unpack(entry.offsetValues, 1, 4, 4, littleEndian);
		Exif.unpack(entry.offsetValues, lat_ff, 4, 8, littleEndian);
		Exif.unpack(entry.offsetValues, 1, 4, 12, littleEndian);
		Exif.unpack(entry.offsetValues, lat_ss, 4, 16, littleEndian);
		Exif.unpack(entry.offsetValues, 10000, 4, 20, littleEndian);

		// 经度.
		entry = searchIDFEntryInList(TAG2_GPS_LONGITUDEREF, gpsEntry.list);
		if (entry == null) {
			entry = new IDFEntry();
			entry.tagNum = TAG2_GPS_LONGITUDEREF;
			gpsEntry.list.add(
					getInsertIndex(TAG2_GPS_LONGITUDEREF, gpsEntry.list), entry);
		}
		entry.dataFormat = 2; // ASCII
		entry.nComponent = 2;
		entry.values = getInitByte(4);
		// The variable lat is reused to hold the longitude from here on.
		if ((lat = location.getLongitude()) > 0) {
			entry.values[0] = 'E';
		} else {
			entry.values[0] = 'W';
		}
		lat = lat > 0 ? lat : -lat;

		entry = searchIDFEntryInList(TAG2_GPS_LONGITUDE, gpsEntry.list);
		if (entry == null) {
			entry = new IDFEntry();
			entry.tagNum = TAG2_GPS_LONGITUDE; // 0x4
			gpsEntry.list.add(
					getInsertIndex(TAG2_GPS_LONGITUDE, gpsEntry.list), entry);
		}
		entry.dataFormat = 5; // unsigned rational
		entry.nComponent = 3;
		entry.offsetValues = getInitByte(24);

		lat_dd = (int) Math.floor(lat);
		lat = lat - lat_dd;
		lat *= 60;
		lat_ff = (int) Math.floor(lat);
		lat = lat - lat_ff;
		lat *= 60;
		lat_ss = (int) Math.floor(lat * 10000);

		Exif.unpack(entry.offsetValues, lat_dd, 4, 0, littleEndian);
		Exif.unpack(entry.offsetValues, 1, 4, 4, littleEndian);
		Exif.unpack(entry.offsetValues, lat_ff, 4, 8, littleEndian);
		Exif.unpack(entry.offsetValues, 1, 4, 12, littleEndian);
		Exif.unpack(entry.offsetValues, lat_ss, 4, 16, littleEndian);
		Exif.unpack(entry.offsetValues, 10000, 4, 20, littleEndian);

		// 海拔高度.
		entry = searchIDFEntryInList(TAG2_GPS_ALTITUDEREF, gpsEntry.list);
		if (entry == null) {
			entry = new IDFEntry();
			entry.tagNum = TAG2_GPS_ALTITUDEREF;
			gpsEntry.list.add(
					getInsertIndex(TAG2_GPS_ALTITUDEREF, gpsEntry.list), entry);
		}
		entry.dataFormat = 1; // byte
		entry.nComponent = 1;
		entry.values = getInitByte(4);
		// The reference byte is 1 for below sea level; otherwise it stays 0 from the zero fill.
		if ((lat = location.getAltitude()) < 0) {
			entry.values[0] = 0x1;
		}
		lat = lat > 0 ? lat : -lat;

		entry = searchIDFEntryInList(TAG2_GPS_ALTITUDE, gpsEntry.list);
		if (entry == null) {
			entry = new IDFEntry();
			entry.tagNum = TAG2_GPS_ALTITUDE; // 0x6
			gpsEntry.list.add(
					getInsertIndex(TAG2_GPS_ALTITUDE, gpsEntry.list), entry);
		}
		entry.dataFormat = 5; // unsigned rational
		entry.nComponent = 1;
		entry.offsetValues = getInitByte(8);

		// The altitude is stored in millimetres over 1000: 52.3 m becomes 52300/1000.
		Exif.unpack(entry.offsetValues, (int) (lat * 1000), 4, 0, littleEndian);
		Exif.unpack(entry.offsetValues, 1000, 4, 4, littleEndian);

		// 采集时间. GMT 时分秒
		long ltime = location.getTime();
		// A time of 0 or less skips both the GPS time and date tags.
		if (ltime > 0) {
			entry = searchIDFEntryInList(TAG2_GPS_TIMESTAMP, gpsEntry.list);
			if (entry == null) {
				entry = new IDFEntry();
				entry.tagNum = TAG2_GPS_TIMESTAMP; // 0x7
				gpsEntry.list.add(
						getInsertIndex(TAG2_GPS_TIMESTAMP, gpsEntry.list), entry);
			}
			entry.dataFormat = 5; // unsigned rational
			entry.nComponent = 3;
			entry.offsetValues = getInitByte(24);

			// Splits epoch milliseconds into a UTC time of day: 90061000 gives sec 90061, mt 1501,
			// hour 25, day 1, then 1 s, 1 min, 1 h, i.e. 01:01:01.
			long sec = ltime / 1000;
			long mt = sec / 60;
			long hour = mt / 60;
			int day = (int) (hour / 24);
			sec = sec - mt * 60;
			mt = mt - hour * 60;
			hour = hour - 24 * day;

			Exif.unpack(entry.offsetValues, (int) hour, 4, 0, littleEndian);
			Exif.unpack(entry.offsetValues, 1, 4, 4, littleEndian);
			Exif.unpack(entry.offsetValues, (int) mt, 4, 8, littleEndian);
			Exif.unpack(entry.offsetValues, 1, 4, 12, littleEndian);
			Exif.unpack(entry.offsetValues, (int) sec, 4, 16, littleEndian);
			Exif.unpack(entry.offsetValues, 1, 4, 20, littleEndian);

			/** GPS date. **/
			entry = searchIDFEntryInList(TAG2_GPS_DATESTAMP, gpsEntry.list);
			if (entry == null) {
				entry = new IDFEntry();
				entry.tagNum = TAG2_GPS_DATESTAMP; // GPS_TAG( 0x001D )
				gpsEntry.list.add(
						getInsertIndex(TAG2_GPS_DATESTAMP, gpsEntry.list), entry);
			}
			entry.dataFormat = 2; // ASCII
			entry.nComponent = 11;
			// Ten date characters plus a NUL terminator.
			entry.offsetValues = getInitByte(11);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd",
					Locale.ENGLISH);
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			String createTime = sdf.format(new Date(ltime));
			byte[] data;
			try {
				data = createTime.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				data = createTime.getBytes();
			}
			// Copies exactly the 10 characters of yyyy:MM:dd; byte 11 stays zero as the
			// terminator.
			System.arraycopy(data, 0, entry.offsetValues, 0, 10);
		}
	}

	/**
	 * 设置图片宽高，同时更新IFD0与exif子IFD中已有的宽高条目.
	 * 
	 * @param width 宽度
	 * @param height 高度
	 */
	public void setSize(int width, int height) {
		// Only rewrites width/height pairs that already exist, in IFD0 and in the Exif sub-IFD;
		// nothing is created, and a pair is skipped unless both tags are present.
		IDFEntry entry_w = searchIDFEntryInList(TAG_IMAGEWIDTH, list);
		IDFEntry entry_l = searchIDFEntryInList(TAG_IMAGEHEIGHT, list);
		if (entry_w != null && entry_l != null) {
			entry_w.dataFormat = 4; // unsigned long
			entry_w.nComponent = 1;
			entry_w.values = Exif.unpack(width, 4, littleEndian);

			entry_l.dataFormat = 4; // unsigned long
			entry_l.nComponent = 1;
			entry_l.values = Exif.unpack(height, 4, littleEndian);
		}

		IDFEntry entry = searchIDFEntryInList(TAG_EXIF_OFFSET, list);
		if (entry != null && entry.list != null) {
			entry_w = searchIDFEntryInList(TAG1_IMAGE_WIDTH, entry.list);
			entry_l = searchIDFEntryInList(TAG1_IMAGE_HEIGHT, entry.list);
			if (entry_w != null && entry_l != null) {
				entry_w.dataFormat = 4; // unsigned long
				entry_w.nComponent = 1;
				entry_w.values = Exif.unpack(width, 4, littleEndian);

				entry_l.dataFormat = 4; // unsigned long
				entry_l.nComponent = 1;
				entry_l.values = Exif.unpack(height, 4, littleEndian);
			}
		}
	}

	/**
	 * @return 返回转换到exif格式的字串信息.
	 */
	public byte[] getExifData() {
		// With no entries, an empty array is returned even when a header was read.
		if (list.size() == 0) {
			return new byte[0];
		}
		if (exifHead == null) {
			// Synthesized header: the FF E1 marker, a length slot, "Exif" and two zero bytes.
			exifHead = this.getInitByte(EXIF_START_INDEX);
			exifHead[0] = -1; // ff
			exifHead[1] = -31;// e1
			// "Exif"
			Exif.unpack(exifHead, 0x45786966, 4, 4, false);
		}
		// TIFF header: 4-byte byte-order mark, then the IFD0 offset 8, since IFD0 follows the
		// header directly.
		byte[] dat_start = getInitByte(8);
		// 字节序标识 "II*\0" / "MM\0*".
		Exif.unpack(dat_start, littleEndian ? 0x49492a00 : 0x4d4d002a, 4, 0,
				false);
		// IFD0偏移量
		Exif.unpack(dat_start, 0x8, 4, 4, littleEndian);

		// Base 8 because offsets are counted from the TIFF header start, and IFD0 begins right
		// after its 8 bytes.
		byte[] dat_body = packIDFEntry(list, 0x8); // dat_start length = 8.
		if (dat_body.length == 0) {
			return new byte[0];
		}
		// exifHead[2],exifHead[3] = 总长度-2;
		int ilen = EXIF_START_INDEX + dat_start.length + dat_body.length - 2;
		Exif.unpack(exifHead, ilen, 2, 2, false);

		byte[] _dat = new byte[exifHead.length + dat_start.length
				+ dat_body.length];
		System.arraycopy(exifHead, 0, _dat, 0, EXIF_START_INDEX);
		System.arraycopy(dat_start, 0, _dat, EXIF_START_INDEX, dat_start.length);
		System.arraycopy(dat_body, 0, _dat, EXIF_START_INDEX + dat_start.length,
				dat_body.length);
		return _dat;
	}

	/**
	 * Lays out one IFD, counting entries, 12 bytes per entry and a zero next-IFD offset, followed
	 * by the out-of-line data and nested sub-IFDs of its entries, in entry order. base is this
	 * IFD's offset from the TIFF header start.
	 */
	private byte[] packIDFEntry(List list, int base) {
		// !此处list不仅为ExifInfo的list，还可以是subIFD的list.
		if (list == null)
			return new byte[0];
		int len = list.size(); // 此处list为exif格式的ifd条目list
		if (len == 0)
			return new byte[0]; // nothing to do.
		// [条目数][条目1..N][下一幅图像IFD]
		int ifdLen = len * 12 + 2 + 4;
		byte[] dat = getInitByte(ifdLen);
		Exif.unpack(dat, len, 2, 0, littleEndian);

		ByteArrayOutputStream bos = new ByteArrayOutputStream(256);
		IDFEntry entry;
		int subdata = 0;
		for (int i = 0; i < len; ++i) {
			entry = (IDFEntry) list.get(i);
			// 此处为写入条目信息.
			int i_fis = i * 12 + 2;
			// 2 bytes tag value[0,1]
			Exif.unpack(dat, entry.tagNum, 2, i_fis, littleEndian);
			// 2 bytes data format.
			Exif.unpack(dat, entry.dataFormat, 2, i_fis + 2, littleEndian);
			// 4 bytes n component
			Exif.unpack(dat, entry.nComponent, 4, i_fis + 4, littleEndian);
			// 4 bytes value or value of offset.
			if (entry.values != null) {
				// Inline values are the first 4 bytes of values, so values must hold at least 4
				// bytes or arraycopy throws.
				unpack(dat, entry.values, 4, i_fis + 8);
			} else if (entry.offsetValues != null) {
				// 子数据偏移量 = 本IFD起始偏移 + IFD长度 + 已写入的子数据长度.
				Exif.unpack(dat, base + ifdLen + subdata, 4, i_fis + 8,
						littleEndian);
				// 写入data.
				bos.write(entry.offsetValues, 0, entry.offsetValues.length);
				// With base 8 and 3 entries, the first out-of-line block sits at 8+42 = 50 and the
				// next at 50 plus its length.
				subdata += entry.offsetValues.length;
			} else if (entry.list != null) {
				// 子IFD.
				byte[] t = packIDFEntry(entry.list, base + ifdLen + subdata);
				// An empty sub-IFD leaves the tag, format and count already written but its offset
				// slot zero. An entry with none of the three value forms is written the same way.
				if (t.length == 0)
					continue;
				Exif.unpack(dat, base + ifdLen + subdata, 4, i_fis + 8,
						littleEndian);
				bos.write(t, 0, t.length);
				subdata += t.length;
			}
		}
		// 构建返回
		byte[] buff = bos.toByteArray();
		byte[] d = new byte[ifdLen + buff.length];
		System.arraycopy(dat, 0, d, 0, ifdLen);
		System.arraycopy(buff, 0, d, ifdLen, buff.length);
		return d;
	}

	/**
	 * 查找指定TAG的IDFEntry，不存在时新建并按顺序插入.
	 * 
	 * @param tag : the IDFEntry's TAG type.
	 * @return 对应的IDFEntry，不支持的TAG返回null.
	 */
	private IDFEntry getIDFEntryInList(int tag) {
		// Only make, model, orientation and software (IFD0), the creation date (Exif sub-IFD) and
		// the GPS pointer are supported; other tags yield null, and the calling setters then
		// return without changes.
		IDFEntry entry = null;
		if (tag == TAG_MAKE || tag == TAG_MODEL || tag == TAG_ORIENTATION
				|| tag == TAG_SOFTWARE) {
			entry = searchIDFEntryInList(tag, list);
			if (entry == null) {
				entry = new IDFEntry();
				entry.tagNum = tag;
				list.add(getInsertIndex(tag, list), entry);
			}

		} else if (tag == TAG1_CREATE_DATE) {
			// A new Exif sub-IFD pointer gets a version entry of four ASCII digits, so the sub-IFD
			// is never empty when packed.
			IDFEntry exifEntry = searchIDFEntryInList(TAG_EXIF_OFFSET, list);
			if (exifEntry == null) {
				exifEntry = new IDFEntry();
				exifEntry.tagNum = TAG_EXIF_OFFSET;
				exifEntry.nComponent = 1;
				exifEntry.dataFormat = 4; // unsigned long
				exifEntry.list = new ArrayList();
				list.add(getInsertIndex(TAG_EXIF_OFFSET, list), exifEntry);
				// for ver
				entry = new IDFEntry();
				entry.tagNum = 0x9000;
				entry.dataFormat = 7; // undefined
				entry.nComponent = 4;
				entry.values = new byte[4];
				entry.values[0] = '0';
				entry.values[1] = '2';
				entry.values[2] = '2';
				entry.values[3] = '0';
				exifEntry.list.add(getInsertIndex(0x9000, exifEntry.list), entry);
			}
			entry = searchIDFEntryInList(TAG1_CREATE_DATE, exifEntry.list);
			if (entry == null) {
				entry = new IDFEntry();
				entry.tagNum = TAG1_CREATE_DATE;
				exifEntry.list.add(getInsertIndex(TAG1_CREATE_DATE, exifEntry.list),
						entry);
			}

		} else if (tag == TAG_GPSINFO) {
			entry = searchIDFEntryInList(TAG_GPSINFO, list);
			if (entry == null) {
				entry = new IDFEntry();
				entry.tagNum = TAG_GPSINFO;
				entry.nComponent = 1;
				entry.dataFormat = 4; // unsigned long
				entry.list = new ArrayList();
				list.add(getInsertIndex(TAG_GPSINFO, list), entry);
			}
		}
		return entry;
	}

	/**
	 * Linear scan returning the first match, so with duplicate tags only the first is ever
	 * changed.
	 */
	private IDFEntry searchIDFEntryInList(int sid, List list) {
		IDFEntry entry;
		int len = list.size();
		for (int i = 0; i < len; ++i) {
			entry = (IDFEntry) list.get(i);
			if (entry.tagNum == sid)
				return entry;
		}
		return null;
	}

	/**
	 * Returns the index of the first entry whose tag is at least id, or the end; with tags 0x010f
	 * and 0x0112, inserting 0x0110 returns 1.
	 */
	private int getInsertIndex(int id, List list) {
		int len = list.size();
		IDFEntry entry;
		for (int i = 0; i < len; ++i) {
			entry = (IDFEntry) list.get(i);
			if (entry.tagNum >= id)
				return i; // the tag before this.
		}
		return len;
	}

	/**
	 * Copies the first 10 bytes without checking the marker or the Exif signature.
	 */
	private boolean analyticalExifHeader(byte[] exif) {
		if (exif == null)
			return false;
		if (exif.length < EXIF_START_INDEX)
			return false;
		// format as Exif Header style.
		exifHead = new byte[EXIF_START_INDEX];
		System.arraycopy(exif, 0, exifHead, 0, EXIF_START_INDEX);
		return true;
	}

	private void analyticalExifBody(byte[] exif) {
		int total_len = exif.length;
		int pos = EXIF_START_INDEX; // pointer.
		// At least one byte must follow the 4-byte mark, because every bound check here is strict.
		if (pos + 4 >= total_len)
			return;
		// Read big-endian regardless of order, so "II*\0" compares as 0x49492a00 and "MM\0*" as
		// 0x4d4d002a.
		int decode = Exif.pack(exif, pos, 4, false);
		pos += 4;

		// "II*\0" 为小端, "MM\0*" 为大端.
		if (decode != 0x49492a00 && decode != 0x4d4d002a) {
			return;
		}
		littleEndian = decode == 0x49492a00;

		// 0x8 + 10 = 0x12 = 18
		if (pos + 4 >= total_len)
			return;
		decode = Exif.pack(exif, pos, 4, littleEndian);
		// 偏移量为8，32位.以下取IFD
		pos += 4; // 2a 00 08 00 00 00 .......
		// Only an IFD0 placed directly after the TIFF header is accepted.
		if (decode != 8)
			return;
		decode = unpackIDFEntry(exif, total_len, pos, littleEndian, list);
		// Any truncation in IFD0 discards every entry read so far; failures inside sub-IFDs are
		// not reported up and keep their partial lists.
		if (decode == -1) {
			list = new ArrayList(); // reset.
		}
	}

	/**
	 * Reads one IFD at pointer into list and returns the position after its last entry, or -1 when
	 * the data runs out, the IFD was already read, or the count exceeds 1024.
	 */
	private int unpackIDFEntry(byte[] exif, int total_len, int pointer,
			boolean isLittleEndian, List list) {
		int pos = pointer;
		if (pos + 2 >= total_len)
			return -1; // have no space to read.
		if (!ifdOffsets.add(Integer.valueOf(pos)))
			return -1; // IFD already read.
		IDFEntry entry;
		// 条目个数.
		int entry_count = Exif.pack(exif, pos, 2, isLittleEndian);
		if (entry_count > 0x400) { // noise value.
			return -1;
		}
		pos += 2;
		int tag = 0;
		while (entry_count > 0) {
			if (pos + 2 >= total_len)
				return -1; // have no space to read. break.
			tag = Exif.pack(exif, pos, 2, isLittleEndian);
			// 忽略MakerNote、CASIO预览缩略图及TAG为0的条目.
			if (tag == TAG_MAKERNOTE || tag == TAG_CASIOPREVIEWTHUMBNAIL
					|| tag == 0) {
				// The whole 12-byte entry is skipped from its start.
				pos += 12; // go on to next loop.
				--entry_count;
				continue; // ignore this item.
			}

			pos += 2;// tag 2 bytes.
			if (pos + 2 >= total_len)
				return -1; // have no space to read. break.
			int dataType = Exif.pack(exif, pos, 2, isLittleEndian);

			if (dataType <= 0 || dataType >= 0x0d) { // data type is wrong.
				// The position is already 2 bytes past the tag, so 10 more reaches the next entry.
				pos += 10; // go on to read next item.
				--entry_count;
				continue;
			}
			pos += 2; // data type 2 bytes

			// n component .
			if (pos + 4 >= total_len)
				return -1; // have no space to read. break.
			int nComponent = Exif.pack(exif, pos, 4, isLittleEndian);
			pos += 4; // n component 4 bytes

			if (pos + 4 >= total_len)
				return -1; // have no space to read. break.

			entry = new IDFEntry();// 此处不区分是属性值还是偏移量.
			entry.tagNum = tag;
			entry.dataFormat = dataType;
			entry.nComponent = nComponent;
			// Format 3 with count 1 is 2 bytes and stays inline; format 2 with count 6 is 6 bytes
			// and is read from the offset.
			int msize = DATA_FORMAT_LENGTH[dataType] * nComponent;
			entry.dataLen = msize;
			// 判断数据是否小于4个，由于SUB_IFD标签，GPS_IFD的标签务必使用偏移量，兼容起见特殊处理
			if (msize <= 4 && (tag != TAG_GPSINFO && tag != TAG_EXIF_OFFSET && tag != TAG_INTEROPOFFSET)) {
				// 值不超过4字节时直接存于条目中.
				byte[] tmp = new byte[4];
				tmp[0] = exif[pos];
				tmp[1] = exif[pos + 1];
				tmp[2] = exif[pos + 2];
				tmp[3] = exif[pos + 3];
				entry.values = tmp;
				list.add(entry);

			} else { // valueOfOffset.
				int offset = Exif.pack(exif, pos, 4, isLittleEndian);
				if (dealOffsetIDFEntry(exif, total_len, entry, offset)) {
					list.add(entry);
				}
			}
			pos += 4; // 4 bytes.
			--entry_count;
		}
		return pos;
	}

	/**
	 * Resolves an offset entry: pointer tags recurse into a child list, other tags copy their
	 * bytes into offsetValues. It returns false when the entry should be dropped.
	 */
	private boolean dealOffsetIDFEntry(byte[] exif, int total_len,
			IDFEntry entry, int offset) {
		// The offset is checked against the array length before the header size is added; the add
		// is also skipped for entries that already carry inline values.
		if (offset <= 0 || offset >= total_len || entry.values != null)
			return false; // offset value's error, mybe a noise value or a
							// noise aim.
		// 偏移量相对TIFF头，加上EXIF头的10个字节.
		offset += EXIF_START_INDEX;
		int position = 0;
		switch (entry.tagNum) {
		case TAG_EXIF_OFFSET:// = 0x8769
			// deal exif ifd.
			position = offset;
			entry.list = new ArrayList();
			unpackIDFEntry(exif, total_len, position, littleEndian, entry.list);
			if (entry.list.size() > 0) {
				return true;
			}
			break;
		case TAG_INTEROPOFFSET:
			position = offset;
			entry.list = new ArrayList();
			unpackIDFEntry(exif, total_len, position, littleEndian, entry.list);
			if (entry.list.size() > 0) {
				// inter operbility list.
				return true;
			}
			break;
		case TAG_GPSINFO:
			position = offset;
			entry.list = new ArrayList();
			unpackIDFEntry(exif, total_len, position, littleEndian, entry.list);
			if (entry.list.size() > 0) {
				return true;
			}
			break;
		default:
			// Rejects data extending past the end of the input.
			if (entry.dataLen < 0 || entry.dataLen > total_len - offset)
				return false;
			try {
				byte[] data = null;
				// ASCII数据末尾缺少结束符时，若紧随其后的字节为0则一并读入.
				if (entry.dataFormat == 2
						&& exif[offset + entry.dataLen - 1] != 0) {
					if (exif[offset + entry.dataLen] == 0) {
						data = new byte[entry.dataLen + 1];
						System.arraycopy(exif, offset, data, 0,
								entry.dataLen + 1);
					} else {
						data = new byte[entry.dataLen];
						System.arraycopy(exif, offset, data, 0, entry.dataLen);
					}
				} else {
					data = new byte[entry.dataLen];
					System.arraycopy(exif, offset, data, 0, entry.dataLen);
				}
				entry.offsetValues = data;
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		// Reached only by pointer tags whose sub-IFD produced no entries.
		return false;
	}

	/**
	 * The zeros serve as NUL terminators, padding and unset reference bytes for the callers above.
	 */
	private byte[] getInitByte(int len) {
		byte[] data = new byte[len];
		for (int i = 0; i < len; ++i) {
			data[i] = 0; // init.
		}
		return data;
	}

	/**
	 * Copies the first nc bytes of src into des starting at start; both arrays must be long enough
	 * or arraycopy throws.
	 */
	private static void unpack(byte[] des, byte[] src, int nc, int start) {
		System.arraycopy(src, 0, des, start, nc);
	}

}
