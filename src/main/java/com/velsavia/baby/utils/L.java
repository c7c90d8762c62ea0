package com.velsavia.baby.utils;

import rx.functions.Func1;

/**
 * Logging facade whose output methods all have empty bodies, so calls print nothing; debug is
 * fixed at false and format only builds a string.
 */
public class L {
    public static final boolean debug = false;

    public static void t(String s) {
    }


    public static void eSgl(String s){
    }


    public static void d(String s) {
    }


    public static void e(String s) {
    }

    public static void i(String s) {
    }

    public static void i(String tag, String s) {
    }

    public static void d(String tag, String s) {
    }

    public static void dy(String tag, String s) {
    }


    /**
     * Passes each string through unchanged after a debug call, tagged with the class's simple name
     * when one was given.
     */
    public static class LogMap implements Func1<String, String> { //输出消息日志并原样返回

        private Class aClass;

        public LogMap() {
        }

        public LogMap(Class aClass) {
            this.aClass = aClass;
        }

        @Override
        public String call(String s) {
            if (aClass != null) {
                L.d(aClass.getSimpleName(), s);
            } else {
                L.d(s);
            }

            return s;
        }
    }

    public static String format(String str) {
        // Returns the text framed between a line of blocks and a line of triangles, each separated
        // from it by a blank line.
        String retultStr = "█████████████████████████\n\n%s\n\n▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲";
        return String.format(retultStr,str);
    }

    public static void showLargeLog(String logContent, int showLength) {
    }

}
