/*
 * Wraps one OkGo request and turns its JSON reply into calls on an HttpCallBack. A constructor
 * builds a POST or GET request and adds auth headers when the user has a token. Callers then add
 * parameters and call post or postNew, which execute the request and differ in the reply envelope
 * they read: post expects an integer status of 1, postNew a boolean success flag. Both hand the
 * data field to the callback either as raw text or parsed by Gson into the requested class. Both
 * report network failures with one fixed message, and post a LoginTimeOutEvent when the reply's
 * reason phrase is Unauthorized.
 */
package com.velsavia.baby.utils;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.velsavia.baby.event.LoginTimeOutEvent;
import com.velsavia.baby.manager.UserManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对okHttp的请求返回进行处理的封装
 */
public class HttpResposeUtils<T> {
    /**
     * May be null; every callback path checks it before use.
     */
    private HttpCallBack callBack;

    /**
     * Built in the constructor; parameters added later build up on it until post or postNew
     * executes it.
     */
    BaseRequest request;

    //post 请求
    public HttpResposeUtils(String Url, HttpCallBack callBack){
        request = OkGo.post(Url);//默认为post
        initHeader();
        this.callBack = callBack;
    }

    //get 请求
    public HttpResposeUtils(String Url, HttpCallBack callBack,boolean get){
        // The boolean's value is not read: choosing this constructor is what makes the request a
        // GET.
        request = OkGo.get(Url);
        initHeader();
        this.callBack = callBack;
    }

    /**
     * Must run after the request exists. With an empty or null token neither header is set, so the
     * request goes out without Authorization.
     */
    private void initHeader(){
        if (!TextUtils.isEmpty(UserManager.getInstance().getToken())){
            request.headers("Authorization", UserManager.getInstance().getToken());//添加header
            request.headers("X-Requested-with", "XMLHttpRequest");//添加header
        }
    }

    //添加请求参数
    public void addParams(String key,String value){
        request.params(key, value);
    }

    //添加文件
    public void addFileParams(String key,File file){

        ((PostRequest)request).params(key,file);
    }



    /**
     * Reads a reply shaped as status, msg and data. The method's own T hides the class's T, so the
     * callback receives whatever type is passed here.
     */
    public  <T> void post(final Class<T> type) {

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try
                {
                    JSONObject rootObj = new JSONObject(s);
                    // A missing or non-integer status throws JSONException, which ends in the
                    // generic parse-error message.
                    int status = rootObj.getInt("status");// 1 为成功
                    if (status == 1)// 成功
                    {
                        String result = rootObj.getString("data");//数据，字段在外面
                        // Success with no data counts as failure: a reply with status 1, msg "ok"
                        // and data null yields the text "null" here, so onError receives "ok".
                        if (TextUtils.isEmpty(result) || "null".equals(result)) {
                            if (callBack != null) {
                                callBack.onError(rootObj.getString("msg"));
                            }
                            return;

                        }
                        // Asking for String skips Gson and hands over the data text as is.
                        if (type.equals(String.class)) {
                            if(callBack != null){
                                callBack.onSuccess(result);
                            }
                            return ;//如果要获取字符串，后面的不执行了


                        }
                        if(callBack != null){
                            // A Gson mismatch between the data and type throws
                            // JsonSyntaxException, caught below as a parse error.
                            callBack.onSuccess(GsonUtils.parseJsonWithGson(result,type));
                        }
                    }
                    else {
                        L.e("接口调用失败  :  " + s);

                        if (callBack != null) {
                            callBack.onError(rootObj.getString("msg"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    L.e("解析失败  :  " + s);
                    if(callBack != null){
                        callBack.onError("数据解析错误");
                    }
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                    L.e("解析失败  :  " + s);
                    if(callBack != null){
                        callBack.onError("数据解析错误");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if(callBack != null){
                    callBack.onError("网络异常，请检查网络设置");
                }
                if (response!=null) {
                    // Matches the HTTP reason phrase, not the status code; a null response skips
                    // the check.
                    if (response.message().equals("Unauthorized")) {
                        EventBus.getDefault().post(new LoginTimeOutEvent());
                    }
                }


            }
        });

    }


    /**
     * Reads a reply shaped as success, code, msg and data; unlike post, empty data still reaches
     * onSuccess.
     */
    public  <T> void postNew(final Class<T> type) {

        request.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try
                {
                    JSONObject rootObj = new JSONObject(s);
                    boolean status = rootObj.getBoolean("success");// true 为成功
                    // The value is discarded, but a missing or non-integer code throws and the
                    // reply is reported as a parse error.
                    rootObj.getInt("code");
                    if (status)// 成功
                    {
                        String result = rootObj.getString("data");//数据，字段在外面
                        // Empty data or a String target sends the raw data text; only non-empty
                        // data for another type goes through Gson.
                        if (!TextUtils.isEmpty(result) && !type.equals(String.class)) {
                            if(callBack != null){
                                callBack.onSuccess(GsonUtils.parseJsonWithGson(result,type));
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onSuccess(result);
                            }
                        }

                    }
                    else {
                        String url = response.request().url().url().toString();
                        L.e("url     :  " +url + "\n接口调用失败  :  " + s);
                        if (callBack != null) {
                            callBack.onError(rootObj.getString("msg"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("解析失败  :  " + s);
                    if(callBack != null){
                        callBack.onError("数据解析错误");
                    }
                }finally {
                    // Runs whether parsing succeeded or threw, after the callback has been told.
                    response.close();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if(callBack != null){
                    callBack.onError("网络异常，请检查网络设置");
                }
                if (response!=null) {
                    if (response.message().equals("Unauthorized")) {
                        EventBus.getDefault().post(new LoginTimeOutEvent());
                    }
                }
            }
        });

    }


    /**
     * 网络请求回调接口
     * @param <T>
     */
    public interface HttpCallBack<T> {
        /**
         * Called once per request with the parsed data; the raw interface type means the compiler
         * does not check that T matches the class passed to post or postNew.
         */
        void onSuccess(T t);
        void onError(String errorMsg);
    }

}
