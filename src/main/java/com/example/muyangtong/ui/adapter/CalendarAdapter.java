/*
 * Builds the cells of one month's attendance calendar. The constructor turns a base date plus year
 * and month offsets into the month to show, and records how many blank cells come before the 1st
 * and how many days the month has. getView then fills each cell from those numbers and the
 * attendance list. The cell count stops at the last day, so the final row may be short.
 */
package com.example.muyangtong.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.AttendanceInfo;

import java.util.Calendar;
import java.util.List;

/**
 * 考勤日历的月份格子（星期日开头，每行7天）。
 * 当天用current_day_bgc标出；有考勤记录的日子出勤用check、未出勤用mark标出。
 */
public class CalendarAdapter extends BaseAdapter {

	private Context context;
	private List<AttendanceInfo> infos;
	private int showYear;
	private int showMonth;
	private int firstDayOffset; // 1号前的空格数
	private int daysOfMonth;
	private int currentDay; // 显示的是当前月时为今天几号，否则为0

	public CalendarAdapter(Context context, Resources rs, int jumpMonth, int jumpYear,
			int year_c, int month_c, int day_c, List<AttendanceInfo> infos) {
		this.context = context;
		this.infos = infos;
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time and every other field that getInstance filled in, so only
		// the year, month and day set next decide the date.
		calendar.clear();
		calendar.set(year_c + jumpYear, month_c - 1, 1);
		// Adding months through Calendar lets the year roll over: month_c 12 with jumpMonth 1
		// gives showMonth 1 of the next year, and a negative jumpMonth rolls backward the same
		// way.
		calendar.add(Calendar.MONTH, jumpMonth);
		showYear = calendar.get(Calendar.YEAR);
		showMonth = calendar.get(Calendar.MONTH) + 1;
		// SUNDAY is 1, so a month starting on Sunday has offset 0 and one starting on Wednesday
		// (4) has offset 3.
		firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// In any other month currentDay stays 0. getView returns before day can drop below 1, so
		// no cell ever matches that 0.
		if (showYear == year_c && showMonth == month_c) {
			currentDay = day_c;
		}
	}

	public String getShowYear() {
		return String.valueOf(showYear);
	}

	public String getShowMonth() {
		return String.valueOf(showMonth);
	}

	@Override
	public int getCount() {
		// With offset 3 and 31 days this gives 34 cells, of which positions 0 to 2 are blank.
		return firstDayOffset + daysOfMonth;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
		}
		TextView tvtext = (TextView) convertView.findViewById(R.id.tvtext);
		// A recycled cell may still carry the background of the day it showed before.
		tvtext.setBackgroundResource(0);
		// With offset 3, position 3 is day 1.
		int day = position - firstDayOffset + 1;
		if (day < 1) {
			tvtext.setText("");
			return convertView;
		}
		tvtext.setText(String.valueOf(day));
		if (day == currentDay) {
			tvtext.setBackgroundResource(R.drawable.current_day_bgc);
		}
		// This runs after the today highlight, so an attendance mark replaces it. If several
		// records share a day, the last one in the list decides.
		for (int i = 0; i < infos.size(); i++) {
			AttendanceInfo info = infos.get(i);
			if (info.getDay_str() == day) {
				tvtext.setBackgroundResource(info.getIs_check() == 1 ? R.drawable.check : R.drawable.mark);
			}
		}
		return convertView;
	}

}
