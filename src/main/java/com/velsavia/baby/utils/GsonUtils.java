package com.velsavia.baby.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson工具类 （目前支持泛型解析）
 */
public class GsonUtils {


    /**
     * gson泛型解析
     * @param jsonData      json 数据
     * @param t             实体类 类类型
     * @param <T>           泛型类型
     * @return              T实体
     */
    public static <T> T parseJsonWithGson(String jsonData, Class<T> t){
        // A new Gson is built on every call, so no state is shared between callers; null or "null"
        // input yields null rather than an exception.
        Gson gson = new Gson();

        return gson.fromJson(jsonData,t);
    }

    /**
     * gson泛型解析
     * @param jsonData      json 数据
     * @param t             实体类 类类型
     * @param <T>           泛型类型
     * @return              List<T>实体集合
     */
    public static <T> List<T> parseJsonArrayWithGson(String jsonData, Class<T[]> t){
        // Takes an array class such as Foo[].class because a plain List class loses its element
        // type at runtime.
        Gson gson = new Gson();
        T[] ts = gson.fromJson(jsonData, t);
        // Copied into an ArrayList so callers can add or remove; Arrays.asList alone is
        // fixed-size. A null or "null" input makes ts null and this line throws.
        return new ArrayList<>(Arrays.asList(ts));
    }


    /**
     * @param t 对象
     * @param <T> 任意对象，会转为字符串
     * @return 字符串
     */
    public static <T> String json2str(T t){
        Gson gson = new Gson();

        return gson.toJson(t);
    }

    /**
     * 按指定类型解析json数据
     *
     * @param t      json
     * @param cls    数据类型
     * @param <T>    返回的数据类型
     * @return
     */
    public static <T> T parseJson(String t, Type cls) {
        // Use with a TypeToken type for generic targets like List<Foo>, which the Class-based
        // overloads cannot express.
        Gson gson = new Gson();
        return gson.fromJson(t, cls);
    }

}
