/*
 * Time helpers: a same-calendar-day check against now, and a minutes:seconds formatter for a
 * duration in seconds.
 */
package per.sunmes.lesrb.render;

import java.util.Calendar;

//时间工具类
public final class TimeUtils {
	/**
	 * One Calendar instance reused by every isSameDay call, to avoid an allocation per check.
	 */
	private static Calendar cachedCalendar = Calendar.getInstance();
	
	//是否在同一天
	public static boolean isSameDay(long timestamp) {
		Calendar now = Calendar.getInstance();
		cachedCalendar.setTimeInMillis(timestamp);
		return now.get(Calendar.YEAR) == cachedCalendar.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == cachedCalendar
						.get(Calendar.DAY_OF_YEAR);
	}
	
	//格式化时间
	//time单位：秒，返回 分:秒
	public static String formatTime(float time) {
		// Seconds round up, so 59.2 gives 0 minutes and 60 seconds, which the check below turns
		// into 01:00.
		int   seconds   = (int) Math.ceil(time % 60);
		int   minutes   = (int) (time / 60);
		if (seconds == 60) {
			minutes++;
			seconds = 0;
		}
		return android.support.graphics.drawable.GameUtils.Helper.format("%02d:%02d", new Object[]{minutes, seconds});
	}
}
