/*
 * Static helpers that turn numbers and dates into display strings, plus a few input checks and
 * screen measurements. String inputs are parsed through stringToInt, stringToFloat or
 * stringToDouble, which turn null or unparsable text into 0, so the formatters built on them show
 * zero instead of failing. rateFormat, floatFormat, fomartTime and formatDate instead return their
 * input unchanged when it cannot be parsed. Each call creates its own DecimalFormat or
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.velsavia.baby.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumUtils {


    /***
     * 将int格式化未超过万单位的字符串
     * @param num
     * @return
     */
    public static String formatSuperNum(int num){
        String s = "";
        if(num < 10000){
            s = num + "";
        }else{
            // Values of 10000 and up are shown in units of ten thousand with one decimal: 12345
            // becomes 1.2345 and then "1.2w".
            float superNum = num / 10000f;

            DecimalFormat decimalFormat = new DecimalFormat(".0");// 保留一位小数
            String p = decimalFormat.format(superNum);//format
            s = p+"w";
        }
        return s;
    }
    /***
     * 将int格式化未超过万单位的字符串
     * @param num
     * @return
     */
    public static String formatSuperNumEng(int num){
        String s = "";
        if(num < 10000){
            s = num + "";
        }else{
            float superNum = num / 10000f;

            DecimalFormat decimalFormat = new DecimalFormat(".0");// 保留一位小数
            String p = decimalFormat.format(superNum);//format
            // Same rule with the 万 suffix: 15000 gives "1.5万".
            s = p+"万";
        }
        return s;
    }

    /***
     * 将int格式化未超过万单位的字符串
     * @param num
     * @return
     */
    public static String formatSuperNum(String num){
        // Unparsable text becomes 0 and so formats as "0".
        return formatSuperNum(stringToInt(num));
    }

    /***
     * 格式化为三位小数
     * @param num
     * @return
     */
    public static String formatDiamond(String num){

        float diamond = stringToFloat(num);

        // "1.5" gives "1.500"; unparsable text gives "0.000".
        DecimalFormat decimalFormat = new DecimalFormat("0.000");// 小数不足3位,会以0补足
        String p = decimalFormat.format(diamond);//format
        return p;
    }

    public static String priceFormat(float num) {
        // Groups thousands and always keeps two decimals: 1234567.5 gives "1,234,567.50".
        DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
        return df.format(num);
    }

    public static String priceFormat(String num) {
        float numF = stringToFloat(num);
        return priceFormat(numF);
    }
    //成交量
    public static String volFormat(String num){
        float numF = stringToFloat(num);
        // No decimals; the fraction is rounded away, so "1234.6" gives "1,235".
        DecimalFormat df = new DecimalFormat("###,###,###,###");
        return df.format(numF);
    }
    public static String rateFormat(String rate) {
        return rateFormat(2, rate);
    }

    public static String rateFormatText(String r){
        // The rounded text is parsed back to float, so trailing zeros drop: "1.5" becomes "1.50"
        // and then "+1.5%", and zero gets a plus sign as "+0.0%".
        float rate = stringToFloat(rateFormat(r));
        if(rate < 0){
            return rate+"%";
        }else {
            return "+"+rate+"%";
        }
    }

    public static String formatRate(String r){
        // Works on the text only: any minus sign means no plus is added, so "-2.1" gives "-2.1%"
        // and "3" gives "+3%".
        if(r.contains("-")){
            return  r+"%";
        }else{
            return "+"+r+"%";
        }
    }

    public static String rateFormat(int i, String rate) {//四舍五入
        DecimalFormat df;
        // i picks the decimal places: 2 or 3, and any other value gives one; "1.236" with i of 2
        // gives "1.24".
        if (i == 2) {
            df = new DecimalFormat("#0.00");
        } else if (i == 3) {
            df = new DecimalFormat("#0.000");
        }
        else {
            df = new DecimalFormat("#0.0");
        }
        // On any parse failure, including null, the original string is returned unformatted.
        try {
            rate = df.format(Float.parseFloat(rate));
        } catch (Exception e) {
        }
        return rate;
    }

    public static String floatFormat(String rate,String format) {//四舍五入
        // format is any DecimalFormat pattern; "0.0" turns "2.345" into "2.3".
        DecimalFormat df = new DecimalFormat(format);

        try {
            rate = df.format(Double.parseDouble(rate));
        } catch (Exception e) {
        }
        return rate;
    }


    public static float stringToFloat(String num) {
        // Null, empty or non-numeric text all yield 0, so callers cannot tell a failure from a
        // real zero.
        float f = 0;
        try {
            f = Float.valueOf(num);
        } catch (Exception e) {

        }
        return f;
    }

    public static double stringToDouble(String num) {
        double f = 0.0;
        try {
            f = Double.valueOf(num);
        } catch (Exception e) {

        }
        return f;
    }

    public static int stringToInt(String num) {
        int n = 0;
        try {
            n = Integer.valueOf(num);
        } catch (Exception e) {

        }
        return n;
    }

    //截取字符串
    public static String cutString(String str){
        // Keeps at most the first 1500 chars; str must not be null.
        if(str.length() > 1500){
            return str.substring(0,1500);
        }
        return str;
    }

    public static String filterTitle(String title){
        if(title != null)
            return title.replaceAll("金色财经","");
        return "";
    }

    /**
     * 验证邮箱地址
     *
     * @param email
     * @return
     */
    public static boolean checkEmail(String email) {
        String regEx1 = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";// 验证邮箱
        return Pattern.matches(regEx1, email.trim());
    }

    /**
     * 判断用户输入的手机号是否正确
     *
     * @param mobile 手机号
     * @return true：正确，false：错误
     */
    public static boolean isMobile(String mobile) {

        String regex = "^1[3|4|5|6|7|8|9][0-9]\\d{8}$";

        // Exactly 11 chars starting with 1 are required; 13812345678 passes while 12812345678
        // fails on its second digit.
        if (mobile.length() != 11) {
            return false;
        } else {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(mobile);
            return m.matches();
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest for positive values: 10dp at density 2.75
        // is 27.5 and becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }


    public static String getCurrentDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date());
    }

    /**
     * 时间格式化
     * <p/>
     * @param time
     * @param in
     * @param out
     * @return
     */
    public static String fomartTime(String time, String in, String out) {

        if (TextUtils.isEmpty(time)) {
            return "";
        }

        // in and out are SimpleDateFormat patterns, applied in the device's default locale and
        // time zone.
        SimpleDateFormat sdfIn = new SimpleDateFormat(in);
        SimpleDateFormat sdfOut = new SimpleDateFormat(out);

        Date date = null;
        try {
            date = sdfIn.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing failed the input string is returned as is.
        if (date != null) {
            time = sdfOut.format(date);
        }
        return time;

    }

    public static String formatDate(String str, int type) {
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sf2 = new SimpleDateFormat("MM-dd");
        SimpleDateFormat sf3 = new SimpleDateFormat("HH:mm");
        try {
            // Input must match yyyy-MM-dd HH:mm:ss; a type of 7 or more shows month and day,
            // smaller values show hours and minutes.
            if (type >= 7) {
                return str = sf2.format(sf1.parse(str));
            } else {
                return str = sf3.format(sf1.parse(str));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static void setTextColor(TextView tv, String str, int start, int end, int color) {
        Spannable string = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // start is inclusive and end exclusive; both must lie within str.
        string.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(string);
    }


    //按数值大小格式化，较大的数值以万、亿为单位
    public static String setFormatLeftValue(float value) {

        String retult = "";

        // Zero and negative values give an empty string.
        if (value <= 0) {

            retult = "";

        } else if (value < 10 && value > 0) {

            float value_wan = value * 10000;

            // Below 0.0001 the value is shown per ten thousand: 0.00005 becomes 0.5 and "0.5000‱";
            // otherwise four decimals, so 3.14159 gives "3.1416".
            if (value_wan < 1) {

                DecimalFormat decimalFormat = new DecimalFormat("0.0000");

                retult = decimalFormat.format(value_wan) + "‱";

            } else {

                DecimalFormat decimalFormat = new DecimalFormat("0.0000");

                retult = decimalFormat.format(value);
            }


        } else if (value >= 10 && value < 100) {

            // From 10 upward the decimal places shrink as integer digits grow: 12.345 gives
            // "12.35", 543.21 gives "543.2", 5678.9 gives "5679".
            DecimalFormat decimalFormat = new DecimalFormat("00.00");

            retult = decimalFormat.format(value);

        } else if (value >= 100 && value < 1000) {

            DecimalFormat decimalFormat = new DecimalFormat("000.0");

            retult = decimalFormat.format(value);

        } else if (value >= 1000 && value < 10000) {

            DecimalFormat decimalFormat = new DecimalFormat("0000");

            retult = decimalFormat.format(value);

        } else if (value >= 10000 && value < 100000) {

            DecimalFormat decimalFormat = new DecimalFormat("00000");

            retult = decimalFormat.format(value);


        } else if (value >= 100000 && value < 1000000) {

            // From 100000 the value is shown in 万: 250000 becomes 25.0 and "25.0万"; from a million
            // no decimal is kept, so 3456789 gives "346万".
            double value_wan = value / 10000;

            DecimalFormat decimalFormat = new DecimalFormat("00.0");

            retult = decimalFormat.format(value_wan) + "万";


        } else if (value >= 1000000 && value < 10000000) {

            double value_wan = value / 10000;

            DecimalFormat decimalFormat = new DecimalFormat("000");

            retult = decimalFormat.format(value_wan) + "万";


        } else if (value >= 10000000 && value < 100000000) {

            double value_wan = value / 10000;

            DecimalFormat decimalFormat = new DecimalFormat("0000");

            retult = decimalFormat.format(value_wan) + "万";


        } else if (value >= 100000000 && value < 1000000000) {

            // From 100 million the unit is 亿: 123456789 gives "1.23亿".
            double value_wan = value / 100000000;

            DecimalFormat decimalFormat = new DecimalFormat("0.00");

            retult = decimalFormat.format(value_wan) + "亿";


        } else if (value >= 1000000000 && value < 10000000000f) {

            double value_wan = value / 100000000;

            DecimalFormat decimalFormat = new DecimalFormat("00.0");

            retult = decimalFormat.format(value_wan) + "亿";


        } else if (value >= 10000000000f && value < 100000000000f) {

            double value_wan = value / 100000000;

            DecimalFormat decimalFormat = new DecimalFormat("000");

            retult = decimalFormat.format(value_wan) + "亿";


        } else {
            // From 1e11 up the plain float text is returned, such as "1.0E11".
            retult = value + "";
        }

        return retult;
    }

    /**
     * 传入Throwable获得堆栈信息字符串
     * @param throwable 异常Throwable
     * @return 堆栈信息字符串
     */
    public static String getStackTrace(Throwable throwable){
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try{
            throwable.printStackTrace(pw);
            return sw.toString();
        }finally{
            // The writer is closed whether or not printing throws.
            pw.close();
        }
    }

    /**
     * 获取手机的高度
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Height of the default display in pixels.
        return wm.getDefaultDisplay().getHeight();
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework's status_bar_height dimension; the result stays 0 if no such
        // resource exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
