/*
 * Converts date text to epoch milliseconds, and renders the time since a moment as a short Chinese
 * phrase in minutes, hours or days, followed by a suffix.
 */
package com.prirenia.itsmine.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 时间与字符串工具类，用法均已标注
 * 
 */
public class TimeUtils {
	
	public static long parseDateTime(String date)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long millis =0;
		if(date!=null){

			try {
				// A parse failure leaves millis at 0.
				millis = formatter.parse(date).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		else {
			millis =2015; //获取时间为空则归属于古时间
		}
		
		return millis;
	}
	
	public static String formatTimeAgo(long time){
		StringBuffer stringBuffer = new StringBuffer();
		long timeNow=System.currentTimeMillis();
		timeNow=timeNow-time;
		// The long divisions truncate before the float step. For example, a 90,000 ms gap gives
		// min 2, hours 1 and days 1, so the output is 1分钟前.
		long sec=(long)Math.ceil(timeNow/1000);
		long min=(long)Math.ceil(timeNow/60/1000f);
		long hours=(long)Math.ceil(timeNow/60/60/1000f);
		long days=(long)Math.ceil(timeNow/24/60/60/1000f);
		
		if(days-1>0){
				stringBuffer.append(days-1+"天");
		}else if(hours-1>0){
			// hours can reach 24 while days is still 1. For example, 86,000,000 ms gives hours 24
			// and days 1, shown as 1天前.
			if(hours>=24){
				stringBuffer.append("1天");
			}else{ //返回多个小时数
				stringBuffer.append(hours-1+"小时");
			}
		}else if(min-1>0){
			// min is 60 only for gaps just under an hour, such as 3,599,000 ms, where hours is
			// still 1.
			if(min==60){
				stringBuffer.append("1小时");
			}else{//返回1小时内时间
				stringBuffer.append(min-1 +"分钟");
			}
		}else{
			// Gaps under a minute land here, for example 30,000 ms, which gives min 1.
			stringBuffer.append("刚刚");
		}

		if(!stringBuffer.toString().equals("刚刚"))
			stringBuffer.append("前");
		return stringBuffer.toString();
	}

	/**
	 *
	 * @param aim 目标字符串
	 * @param sub 查找的子串
	 * @return boolean
	 */
	public static boolean containsText(String aim,String sub){
		return aim.contains(sub);
	}
}
