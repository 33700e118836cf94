/*
 * Fetches hardware lists and page content through HarewareHttpHelper and sends a view request for
 * an entry. List results reach the UI only with state code 1.
 */
package com.ixvofen.vraiai.interactor;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixvofen.vraiai.entities.HardwareInfo;
import com.ixvofen.vraiai.http.HarewareHttpHelper;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;

import java.util.List;

public class HardwareInteractor extends BaseInteractor {

    private HarewareHttpHelper harewareHttpHelper;

    public HardwareInteractor(){
        harewareHttpHelper = new HarewareHttpHelper();
    }

    public void getHardwareList(int page, int rp, int sortID, final BaseListInterface<HardwareInfo> ui){

        harewareHttpHelper.getHardwareList(page, rp, sortID, new BaseHttpHelper.ListRequestCallBack<HardwareInfo>(){

            @Override
            public void onSuccess(int code, List<HardwareInfo> lists){
                if (code == 1){
                    ui.onSuccess(lists);
                } else {
                    ui.onFailure(code);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg){
                ui.onNetWorkError();
            }
        });

    }

    public void view(int id){

        // Both outcomes are ignored, and no UI is notified.
        harewareHttpHelper.view(id, new BaseHttpHelper.StateRequestCallBack(){

            @Override
            public void onSuccess(int code){

            }

            @Override
            public void onFailure(HttpException error, String msg){

            }
        });
    }

    public void getHardwareContent(String contentUrl, RequestCallBack<String> callBack){

        // Uses the helper's shared HttpUtils directly, so the callback receives the raw body with
        // no JSON parsing or state code.
        harewareHttpHelper.httpUtils.send(HttpRequest.HttpMethod.GET,contentUrl,null,callBack);
    }

}
