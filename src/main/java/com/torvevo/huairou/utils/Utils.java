/*
 * Static helpers that keep no state. String dates go through parse, which tries three patterns
 * from longest to shortest. getHumanizationTime and getHumanizationTimeBL then pass the Date to
 * humanize, which measures it against the current clock. Each call builds its own
 * SimpleDateFormat. The other helpers convert units, check input text and look up device or media
 * data.
 */
package com.torvevo.huairou.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具：时间格式、尺寸换算、号码校验、文件大小等。
 */
public class Utils {

	/**
	 * parse tries this pattern first, so a full timestamp keeps its seconds.
	 */
	private static final String FULL_TIME = "yyyy-MM-dd HH:mm:ss";

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Bitmap 转 PNG 字节（微信分享缩略图）
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycling comes after compress, so the pixels are already in the stream; when
			// needRecycle is true the caller may no longer use bmp.
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 毫秒时间戳 → yyyy-MM-dd HH:mm
	 */
	public static String formatData(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	/**
	 * 截取日期部分：2018-05-01 10:20:30 → 2018-05-01
	 */
	public static String cutDate(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		// Keeps the first 10 characters, the length of yyyy-MM-dd; shorter strings come back
		// unchanged.
		return time.length() > 10 ? time.substring(0, 10) : time;
	}

	/**
	 * 活动时间：2018-05-01 10:20:30 → 2018-05-01 10:20，无法解析时原样返回
	 */
	public static String getTimeDate(String time) {
		Date date = parse(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}

	/**
	 * 人性化时间：刚刚、N分钟前、N小时前、N天前，超过30天显示日期
	 */
	public static String getHumanizationTime(String time) {
		Date date = parse(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		return humanize(date);
	}

	/**
	 * 爆料的时间，可以是毫秒数也可以是 yyyy-MM-dd HH:mm:ss
	 */
	public static String getHumanizationTimeBL(String time) {
		// Ten or more digits are read as a millisecond timestamp; anything else, such as a
		// formatted date, goes to the pattern parser.
		if (!TextUtils.isEmpty(time) && time.matches("\\d{10,}")) {
			return humanize(new Date(Long.parseLong(time)));
		}
		return getHumanizationTime(time);
	}

	private static String humanize(Date date) {
		// A future time gives a negative difference, which is below one minute and shows as 刚刚.
		// Example: a difference of 150,000 ms is under an hour, so it gives 150000 / 60000 = 2 and
		// the text 2分钟前.
		long diff = System.currentTimeMillis() - date.getTime();
		long minute = 60 * 1000L;
		long hour = 60 * minute;
		long day = 24 * hour;
		if (diff < minute) {
			return "刚刚";
		} else if (diff < hour) {
			return diff / minute + "分钟前";
		} else if (diff < day) {
			return diff / hour + "小时前";
		} else if (diff < 30 * day) {
			return diff / day + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	private static Date parse(String time) {
		if (TextUtils.isEmpty(time)) {
			return null;
		}
		// The order matters: SimpleDateFormat.parse reads only as much text as a pattern needs, so
		// trying yyyy-MM-dd first would accept a full timestamp and drop its time.
		String[] patterns = {FULL_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
		for (String p : patterns) {
			try {
				return new SimpleDateFormat(p, Locale.CHINA).parse(time);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return null;
	}

	/**
	 * 播放进度：毫秒 → mm:ss，超过一小时为 HH:mm:ss
	 */
	public static String formatTime(int ms) {
		// Example: 3,725,000 ms gives 3725 s, which splits into 1 hour, 2 minutes and 5 seconds
		// and shows as 01:02:05; 65,000 ms shows as 01:05.
		int totalSeconds = ms / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
	}

	/**
	 * 某月的天数，参数如 2018-2
	 */
	public static int getMonthDayNum(String yearMonth) {
		String[] parts = yearMonth.split("-");
		Calendar calendar = Calendar.getInstance();
		// Clearing drops today's day of month, which could otherwise roll a short month into the
		// next one (day 31 with February), so getActualMaximum reads the month that was asked for:
		// 2018-2 gives 28.
		calendar.clear();
		calendar.set(Calendar.YEAR, Integer.parseInt(parts[0].trim()));
		calendar.set(Calendar.MONTH, Integer.parseInt(parts[1].trim()) - 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 日期（yyyy-MM-dd）是当月第几天
	 */
	public static int getTodayPosition(String date) {
		Calendar calendar = Calendar.getInstance();
		Date d = parse(date);
		// When the date cannot be parsed, the calendar keeps the current time, so today's day of
		// month is returned.
		if (d != null) {
			calendar.setTime(d);
		}
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 11位手机号
	 */
	public static boolean isAllMobileNumber(String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			return false;
		}
		return Pattern.matches("^1\\d{10}$", mobile);
	}

	public static boolean isValidEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			return false;
		}
		return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/**
	 * 字节数 → B / KB / MB
	 */
	public static String byteToKbOrMb(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			// Example: 1536 bytes gives 1.50KB; every size from 1024 * 1024 upward, however large,
			// is shown in MB.
			return df.format(size / 1024.0) + "KB";
		}
		return df.format(size / (1024.0 * 1024.0)) + "MB";
	}

	/**
	 * 本机第一个非回环 IPv4 地址，没有时返回 ""
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// Loopback and IPv6 addresses are skipped; the first match in interface
					// enumeration order is returned.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 选取/拍摄视频返回的 Uri 对应的文件路径
	 */
	public static String getVideoPathForUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// This fallback is reached when the query throws or returns no row; the Uri's own path is
		// returned.
		return uri.getPath();
	}
}
