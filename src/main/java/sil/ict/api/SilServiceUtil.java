package sil.ict.api;

import java.util.Date;

public class SilServiceUtil {

	/**
	 * check this date object is the null date (1899-12-30 00:00, UTC+9) from server.
	 * @param date
	 * @return
	 */
	public static boolean isNullDate(Date date) {
		// Matches one exact millisecond value; a null date argument throws NullPointerException.
		return date.getTime() == -2209194000000L;
	}
	
}
