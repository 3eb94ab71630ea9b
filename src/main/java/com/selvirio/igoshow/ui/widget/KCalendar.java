/*
 * Lays out a fixed 6 by 7 grid of TextViews and fills it with the dates around the current month.
 * init builds the cells and their click listeners, then showMonth writes each cell's day number,
 * its colour and its "yyyy-MM-dd" string into the parallel dates array. Clicks report that string,
 * and setCalendarDayBgColor matches against it to mark a day. The month shown is set once in init
 * from the device clock.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month calendar of the current month: 6 rows of 7 days starting on Sunday, with the days of the
 * neighbouring months in grey. Dates are "yyyy-MM-dd" strings, which SignInFragment splits on "-".
 */
public class KCalendar extends LinearLayout {

    private static final int ROWS = 6;
    private static final int COLS = 7;

    /**
     * A fixed locale keeps the digits and separators the same on every device, because these
     * strings are compared and split.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final TextView[][] cells = new TextView[ROWS][COLS];
    private final String[][] dates = new String[ROWS][COLS];
    private int calendarYear;
    /** 1 to 12. */
    private int calendarMonth;
    private OnCalendarClickListener onCalendarClickListener;

    public KCalendar(Context context) {
        super(context);
        init(context);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (int col = 0; col < COLS; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 12, 0, 12);
                final int r = row;
                final int c = col;
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCalendarClickListener != null) {
                            // dates is read at click time, so the listener gets whatever date that
                            // cell shows now.
                            onCalendarClickListener.onCalendarClick(r, c, dates[r][c]);
                        }
                    }
                });
                cells[row][col] = cell;
                // Width 0 with weight 1 splits each row into seven equal columns.
                rowLayout.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        Calendar now = Calendar.getInstance();
        calendarYear = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, while calendarMonth counts from 1.
        calendarMonth = now.get(Calendar.MONTH) + 1;
        showMonth();
    }

    private void showMonth() {
        Calendar day = Calendar.getInstance();
        // clear drops the current time of day and every other field, so only the year, month and
        // day set next remain.
        day.clear();
        day.set(calendarYear, calendarMonth - 1, 1);
        // back to the Sunday on or before the 1st
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        // Example: if the 1st is a Wednesday (DAY_OF_WEEK 4), the step above adds 1 - 4 = -3 days,
        // so row 0 starts on the Sunday before it. A month that starts on a Sunday puts its 1st
        // first. At most 6 + 31 = 37 cells are ever needed, so the 42 cells always cover the whole
        // month.
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                TextView cell = cells[row][col];
                dates[row][col] = format(day.getTime());
                cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                cell.setTextColor(day.get(Calendar.MONTH) + 1 == calendarMonth ? Color.BLACK : Color.GRAY);
                // Clears any mark left on this cell by setCalendarDayBgColor.
                cell.setBackgroundResource(0);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    public String format(Date date) {
        return dateFormat.format(date);
    }

    /**
     * Sets a drawable behind the cell of date ("yyyy-MM-dd"); a date not shown changes nothing.
     */
    public void setCalendarDayBgColor(String date, int drawableRes) {
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                // Each of the 42 cells holds a distinct date, so at most one cell matches; a null
                // date matches none.
                if (dates[row][col].equals(date)) {
                    cells[row][col].setBackgroundResource(drawableRes);
                }
            }
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        onCalendarClickListener = listener;
    }

    public interface OnCalendarClickListener {
        /**
         * Here dateFormat is the cell's "yyyy-MM-dd" string, not the formatter field.
         */
        void onCalendarClick(int row, int col, String dateFormat);
    }
}
