/*
 * Text helpers: formatTimeAgo renders a date's age as a coarse Chinese relative phrase, and
 * parseQuery turns a URL or bare query string into a map.
 */
package com.syrera.util;

import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class DateUtil {
	public static String formatTimeAgo(final Date date){
		if(date == null){
			return null;
		}
		long interval = (new Date().getTime()) - date.getTime();
		String res = null;
		// Months count as 31 days and years as 12 of those, so 90 days gives 90/31 = 2, "2个月前"; a
		// future date goes negative and falls to "刚刚".
		if(interval > 60L*60*24*31*12*1000){
			res = interval / (60L*60*24*31*12*1000) + "年前";
		} else if(interval > 60L*60*24*31*1000){
			res = interval/(60L*60*24*31*1000) + "个月前";
		} else if(interval > 60*60*24*1000){
			res = interval/(60*60*24*1000) + "天前";
		} else if(interval > 60*60*1000){
			res = interval/(60*60*1000) + "个小时前";
		} else if(interval > 60*1000){
			res = interval/(60*1000) + "分钟前";
		} else {
			res = "刚刚";
		}
		return res;
	}
	public static HashMap<String, String> parseQuery(String query){
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		if(query == null){
			return paramsMap;
		}
		// Text up to the first '?' is dropped, so "x?a=1&b&c=%20" gives {a=1, c= }: pairs without
		// a value are skipped, and later duplicates overwrite earlier ones.
		int startIndex = query.indexOf("?");
		if(startIndex >=0 ){
			query = query.substring(startIndex+1);
		}
		String[] pairs = query.split("&");
		if(pairs!=null){
			for(String pair : pairs){
				String[] keyValue = pair.split("=");
				if(keyValue.length>1){
					String value = URLDecoder.decode(keyValue[1]);
					paramsMap.put(keyValue[0], value);
				}
			}
		} else {
			return paramsMap;
		}
		return paramsMap;
	}
}
