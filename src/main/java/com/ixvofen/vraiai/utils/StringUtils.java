/*
 * Static helpers that wrap text in a SpannableStringBuilder unchanged, render a byte count as KB,
 * MB or GB text, and render a millisecond count as minutes:seconds.
 */
package com.ixvofen.vraiai.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.DecimalFormat;

public class StringUtils
{
	/**
	 * 将文本包装为SpannableStringBuilder，空文本时为空串，不做表情替换
	 */
	public static SpannableStringBuilder addEmoji(Context context, String content , TextView tv) {
		
       SpannableStringBuilder ss;
       // Null or empty content yields an empty builder rather than failing.
       ss=new SpannableStringBuilder(TextUtils.isEmpty(content)?"":content);
       
       return ss;
	}
	public static Spannable addEmoji(Context context, Spannable spannable , TextView tv) {
		

		
	       return spannable;
	}
	
	private static float MB=(float)1024*1024; //MB与字节的倍率
	public static String parseSizeNum(long size)  //格式转换 GB MB KB
	{
		String str="";
		// Exactly 1024 MB is not greater than MB*1024, so it takes the MB branch and prints
		// "1024MB".
		if(size>(MB*1024)||size<MB) //如果小于1MB或大于1GB
		{
			if(size<MB) //如果小于1MB
			{
				// Integer division runs before the float conversion, so 1536 bytes gives 1 and
				// prints "1KB".
				float _size=size/1024;
				DecimalFormat df=new DecimalFormat("###.#");
				str=df.format(_size)+"KB";
			}
			else  // 如果大于1GB
			{
				float _size=size/MB/1024;
				DecimalFormat df=new DecimalFormat("#.##");
				str=df.format(_size)+"GB";
			}
		}
		else
		{
			float _size=size/MB; 
			// Above 100 MB the decimal is dropped, so 150.4 MB prints "150MB".
			if(_size>100)
			{
				DecimalFormat df=new DecimalFormat("###");
				str=df.format(_size)+"MB";
			}
			else
			{
				DecimalFormat df=new DecimalFormat("##.#");
				str=df.format(_size)+"MB";
			}
				
			
		}
		return str;
	}
	
	public static String parseTimeTick(int tick)
    {
    	String time="";
    	int min;
    	int sec;
    	// Milliseconds are truncated to whole seconds; minutes are not capped, so 3725000 gives
    	// "62:05".
    	tick=tick/1000;
    	min=tick/60;
    	tick=tick-min*60;
    	sec=tick;
    	
    	time=String.format("%02d", min)+":"+String.format("%02d", sec)+"";
    	return time;
    } 
}
