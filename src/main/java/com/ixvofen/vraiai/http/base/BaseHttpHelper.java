/*
 * Wraps xUtils HTTP calls so that callers receive the server's JSON already parsed. Each helper
 * gets one HttpUtils with a 30-second timeout and a 2-second cache expiry. A caller writes a typed
 * callback for a single object, a list, a map or just a state code. A matching proxy is then
 * handed to xUtils as its String callback. The proxy parses the body with fastjson using a type
 * token and calls the typed onSuccess with the state code and data, or calls onFailure when the
 * body is empty or cannot be parsed. Start, loading and cancel events pass straight through to the
 * wrapped callback.
 */
package com.ixvofen.vraiai.http.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.entities.BaseListResult;
import com.ixvofen.vraiai.entities.BaseMapResult;
import com.ixvofen.vraiai.entities.BaseResult;
import com.ixvofen.vraiai.entities.NullType;

import java.util.List;
import java.util.Map;

/**
 * 网络模块的基类
 */
public class BaseHttpHelper {

    /**
     * 3 * 10 * 1000 = 30,000 ms, given to xUtils as the request timeout.
     */
    public static final int TIMEOUT             = 3 * 10 * 1000;
    /**
     * Cache expiry handed to xUtils: 2 * 1000 = 2,000 ms.
     */
    public static final int CURRENT_HTTP_CACHE_EXPIRY = 2 * 1000;

    /**
     * Public so that interactors can send raw requests on the same configured client.
     */
    public HttpUtils httpUtils;

    public BaseHttpHelper(){
        httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(CURRENT_HTTP_CACHE_EXPIRY);
        httpUtils.configTimeout(TIMEOUT);
    }

    /**
     * Base for callers that expect a single data object. The raw String onSuccess is left empty
     * because the proxy, not xUtils, calls the typed onSuccess(code, data). Wrap it in
     * ModuleRequestCallBackProxy before giving it to xUtils.
     */
    public static abstract class ModuleRequestCallBack<Module> extends RequestCallBack<String>{

        @Override
        public void onSuccess(ResponseInfo<String> stringResponseInfo){
        }

        public abstract void onSuccess(int code,Module t);

        public abstract void onFailure(HttpException error, String msg);
    }

    /**
     * For responses whose data is not needed: the proxy parses the data as NullType and this class
     * drops it, so subclasses see only the state code.
     */
    public static abstract class StateRequestCallBack extends ModuleRequestCallBack<NullType>{

        @Override
        public void onSuccess(int code,NullType t){
            onSuccess(code);
        }

        public abstract void onSuccess(int code);

        public abstract void onFailure(HttpException error, String msg);
    }

    /**
     * Supplies NullType.REFERENCE as the type token, so a StateRequestCallBack needs no token of
     * its own.
     */
    public static class StateRequestCallBackProxy extends ModuleRequestCallBackProxy<NullType>{

        public StateRequestCallBackProxy(StateRequestCallBack callBack){
            super(callBack,NullType.REFERENCE);
        }
    }

    public static class ModuleRequestCallBackProxy<Module> extends RequestCallBack<String>{

        private ModuleRequestCallBack<Module> callBack;
        /**
         * Java erases Module at runtime, so fastjson needs this TypeReference to build
         * BaseResult<Module> with the right data class.
         */
        private TypeReference<BaseResult<Module>> type;

        public ModuleRequestCallBackProxy(ModuleRequestCallBack<Module> callBack, TypeReference<BaseResult<Module>> type){
            this.callBack = callBack;
            this.type = type;
        }

        @Override
        public void onSuccess(ResponseInfo<String> stringResponseInfo){
            String stringResult = stringResponseInfo.result;

            LogUtils.d(stringResult);

            BaseResult<Module> result = null;
            // A null or empty body is not parsed; it is reported through onFailure with the
            // message "The response is Null".
            if (stringResult == null || "".equals(stringResult)){
                callBack.onFailure(new HttpException("Null"), "The response is Null");
            } else {
                try
                {
                    result = JSON.parseObject(stringResult, type);
                    // The state code and data are passed on even when the code marks an error;
                    // each caller decides which codes count as success.
                    callBack.onSuccess(result.getState().getCode(), result.getData());
                } catch (JSONException e){
                    e.printStackTrace();
                    // Parse failures reach the caller through the same onFailure as network
                    // errors, so the method alone does not tell them apart.
                    callBack.onFailure(new HttpException("Json cast Exception",e.getCause()),"Json cast Exception");
                }
            }
        }

        @Override
        public void onFailure(HttpException e, String s){
            e.printStackTrace();
            // Network failures from xUtils are logged and forwarded unchanged.
            callBack.onFailure(e, s);
        }

        @Override
        public void onStart(){
            // Forwarded so the wrapped callback sees the same lifecycle as if xUtils called it
            // directly.
            callBack.onStart();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading){
            callBack.onLoading(total, current, isUploading);
        }

        @Override
        public void onCancelled(){
            callBack.onCancelled();
        }
    }

    /**
     * List variant of ModuleRequestCallBack; its proxy hands over the data as List<Module>.
     */
    public static abstract class ListRequestCallBack<Module> extends RequestCallBack<String>{

        @Override
        public void onSuccess(ResponseInfo<String> stringResponseInfo){
        }

        public abstract void onSuccess(int code, List<Module> lists);

        public abstract void onFailure(HttpException error, String msg);
    }

    public static class ListRequestCallBackProxy<Module> extends RequestCallBack<String>{

        private ListRequestCallBack<Module> callBack;
        /**
         * Token for BaseListResult<Module>, needed for the same erasure reason as in the
         * single-object proxy.
         */
        private TypeReference<BaseListResult<Module>> type;

        public ListRequestCallBackProxy(ListRequestCallBack<Module> callBack, TypeReference<BaseListResult<Module>> type){
            this.callBack = callBack;
            this.type = type;
        }

        @Override
        public void onSuccess(ResponseInfo<String> stringResponseInfo){
            String stringResult = stringResponseInfo.result;

            LogUtils.d(stringResult);

            BaseListResult<Module> result = null;
            if (stringResult == null || "".equals(stringResult)){
                callBack.onFailure(new HttpException("Null"), "The response is Null");
            } else {
                try
                {
                    result = JSON.parseObject(stringResult,type);
                    callBack.onSuccess(result.getState().getCode(), result.getData());
                } catch (JSONException e){
                    e.printStackTrace();
                    callBack.onFailure(new HttpException("Json cast Exception",e.getCause()),"Json cast Exception");
                }
            }

        }

        @Override
        public void onFailure(HttpException e, String s){
            e.printStackTrace();
            callBack.onFailure(e, s);
        }

        @Override
        public void onStart(){
            callBack.onStart();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading){
            callBack.onLoading(total, current, isUploading);
        }

        @Override
        public void onCancelled(){
            callBack.onCancelled();
        }
    }

    /**
     * Map variant; its proxy hands over the data as Map<K,V>.
     */
    public static abstract class MapRequestCallBack<K,V> extends RequestCallBack<String>{

        @Override
        public void onSuccess(ResponseInfo<String> stringResponseInfo){
        }

        public abstract void onSuccess(int code, Map<K,V> maps);

        public abstract void onFailure(HttpException error, String msg);
    }

    public static class MapRequestCallBackProxy<K,V> extends RequestCallBack<String>{

        private MapRequestCallBack<K,V> callBack;
        private TypeReference<BaseMapResult<K,V>> type;

        public MapRequestCallBackProxy(MapRequestCallBack<K,V> callBack,TypeReference<BaseMapResult<K,V>> type){
            this.callBack = callBack;
            this.type = type;
        }

        @Override
        public void onSuccess(ResponseInfo<String> stringResponseInfo){

            String stringResult = stringResponseInfo.result;

            LogUtils.d(stringResult);

            BaseMapResult<K,V> result = null;
            if (stringResult == null || "".equals(stringResult)){
                callBack.onFailure(new HttpException("Null"),"The response is Null");
            } else {
                try
                {
                    result = JSON.parseObject(stringResult,type);
                    callBack.onSuccess(result.getState().getCode(),result.getData());
                } catch (JSONException | ClassCastException e){
                    callBack.onFailure(new HttpException("Json cast Exception",e.getCause()),"Json cast Exception");
                }
            }
        }

        @Override
        public void onFailure(HttpException e, String s){
            e.printStackTrace();
            callBack.onFailure(e, s);
        }

        @Override
        public void onStart(){
            callBack.onStart();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading){
            callBack.onLoading(total, current, isUploading);
        }

        @Override
        public void onCancelled(){
            callBack.onCancelled();
        }
    }

}
