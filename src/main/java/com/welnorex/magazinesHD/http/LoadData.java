/*
 * Wraps the httpframework asynchronous POST and GET requests so that their outcome reaches a
 * caller's Handler as a Message. Each method builds a request with a callback, hands it to the
 * shared DefaultThreadPool, and, when a list is given, records the request in it. On success the
 * message's what is handlerSuccess and its Bundle holds the response text under the key "res". On
 * failure the what is handlerFail and no data is attached. load and loadGet differ only in the
 * request class they create.
 */
package com.welnorex.magazinesHD.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.httpframework.AsyncHttpGet;
import com.httpframework.AsyncHttpPost;
import com.httpframework.BaseRequest;
import com.httpframework.DefaultThreadPool;
import com.httpframework.RequestResultCallback;
import com.httpframework.exception.RequestException;
import com.httpframework.utils.RequestParameter;
import com.welnorex.magazinesHD.util.LogUtil;

import java.util.List;

/**
 * 加载远端数据的工具类
 */
public class LoadData {

    /**
     * 以post请求的方式加载远端数据
     * @param paramContext  上下文对象
     * @param paramHandler  处理器对象
     * @param handlerSuccess  成功处理值常量
     * @param handlerFail 失败处理值常量
     * @param paramList 请求的参数列表
     * @param url 请求的地址
     * @param requestList 保存已发出请求的列表，可为null
     */
    public static void load(Context paramContext , final Handler paramHandler , final int handlerSuccess , final int handlerFail , List<RequestParameter> paramList , String url , List<BaseRequest> requestList){
        // The callback captures paramHandler and the two codes, which is why those parameters are
        // final.
        AsyncHttpPost httpPost = new AsyncHttpPost(null, url, paramList, new RequestResultCallback() {

            @Override
            public void onSuccess(Object result) {
                // The result is cast to String, so this callback relies on the request delivering
                // text.
                LogUtil.Log("HttpPostExample  request  onSuccess result :" + ((String)result).toString());
                Message msg = new Message();
                msg.what = handlerSuccess;
                Bundle bundle=new Bundle();
                bundle.putString("res",((String)result).toString());
                msg.setData(bundle);
                paramHandler.sendMessage(msg);
            }

            @Override
            public void onFail(Exception e) {
                // The failure message carries only handlerFail, so the receiver learns that the
                // request failed but not why.
                LogUtil.Log("HttpPostExample  request   onFail :" + ((RequestException)e).getMessage());
                Message msg = new Message();
                msg.what = handlerFail;
                paramHandler.sendMessage(msg);
            }

        });

        // The request is submitted before it is added to requestList, so it may already be running
        // or finished by the time the caller finds it in the list.
        DefaultThreadPool.getInstance().execute(httpPost);
        if(requestList!=null){
            requestList.add(httpPost);
        }
    }

    /**
     * 以get请求的方式加载远端数据
     * @param paramContext  上下文对象
     * @param paramHandler  处理器对象
     * @param handlerSuccess  成功处理值常量
     * @param handlerFail 失败处理值常量
     * @param paramList 请求的参数列表
     * @param url 请求的地址
     * @param requestList 保存已发出请求的列表，可为null
     */
    public static void loadGet(Context paramContext , final Handler paramHandler , final int handlerSuccess , final int handlerFail , List<RequestParameter> paramList , String url , List<BaseRequest> requestList){
        // Follows the same message pattern as load, with paramList passed to AsyncHttpGet
        // unchanged.
        AsyncHttpGet httpGet = new AsyncHttpGet(null, url, paramList, new RequestResultCallback() {

            @Override
            public void onSuccess(Object result) {
                LogUtil.Log("HttpPostExample  request  onSuccess result :" + ((String)result).toString());
                Message msg = new Message();
                msg.what = handlerSuccess;
                Bundle bundle=new Bundle();
                bundle.putString("res",((String)result).toString());
                msg.setData(bundle);
                paramHandler.sendMessage(msg);
            }

            @Override
            public void onFail(Exception e) {
                LogUtil.Log("HttpPostExample  request   onFail :" + ((RequestException)e).getMessage());
                Message msg = new Message();
                msg.what = handlerFail;
                paramHandler.sendMessage(msg);
            }
        });

        // Submitted to the same shared pool that AppApplication shuts down on low memory or
        // termination.
        DefaultThreadPool.getInstance().execute(httpGet);
        if(requestList != null){
            requestList.add(httpGet);
        }
    }
}
