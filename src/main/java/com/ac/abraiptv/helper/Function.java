package com.ac.abraiptv.helper;

import android.content.Context;
import android.content.res.Configuration;

import com.ac.abraiptv.model.Authentification;
import com.ac.abraiptv.param.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Function {

    /**
     * The login MainActivity stored after a successful code check.
     */
    public static Authentification getAuthentificationFromPreference(MyPreference myPreference) {
        // Missing keys read as "" for the strings and 0 for the expiry.
        Authentification authentification = new Authentification();
        authentification.setUsername(myPreference.getData(Config.USERNAME));
        authentification.setPassword(myPreference.getData(Config.PASSWORD));
        authentification.setExp_date(myPreference.getLong(Config.EXP_DATE));
        return authentification;
    }

    /**
     * The API sends dates as Unix time in seconds.
     */
    public static String getDate(long time) {
        // Seconds to milliseconds, multiplied in long, so it cannot overflow int. For example,
        // 86400 gives 02/01/1970 in UTC.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(time * 1000));
    }

    /**
     * True on a television (an Android TV box).
     */
    public static boolean isBoxTV(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode;
        // uiMode also carries night-mode bits, so the type must be masked before comparing.
        return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Rewrites a date from one pattern to another; an unreadable date gives "".
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        try {
            // Both patterns use the device locale. A null date or pattern throws
            // NullPointerException, which is caught below.
            Date date = new SimpleDateFormat(inputFormat, Locale.getDefault()).parse(inputDate);
            return new SimpleDateFormat(outputFormat, Locale.getDefault()).format(date);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }
}
