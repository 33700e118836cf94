/*
 * At startup, fetches a server string of the form "version|flag", shows the version, and tells the
 * view whether an update exists and whether the flag is "1". The installed versionName is compared
 * with the server version by splitting both on dots. update() then starts UpdateService with the
 * version remembered by getVersion, so getVersion must succeed first for the extra to be set.
 */
package com.ixvofen.vraiai.presenter;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.entities.BaseResult;
import com.ixvofen.vraiai.http.DataHttpHelper;
import com.ixvofen.vraiai.iviews.IndexLoadingView;
import com.ixvofen.vraiai.presenter.base.BasePresenter;
import com.ixvofen.vraiai.ui.service.UpdateService;

public class IndexLoadingPresenter extends BasePresenter {

    private IndexLoadingView view;
    private DataHttpHelper httpHelper;
    /**
     * Latest server version, set only when getVersion succeeds and read by update().
     */
    private String version;

    public IndexLoadingPresenter(IndexLoadingView view){
        this.view = view;
        httpHelper = new DataHttpHelper();
    }

    public void getVersion(){
        httpHelper.index(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String stringResult = responseInfo.result;
                LogUtils.d(stringResult);
                // Parsed with fastjson into BaseResult<String>; the data field carries the
                // "version|flag" text.
                BaseResult<String> result = JSON.parseObject(stringResult,
                        new TypeReference<BaseResult<String>>() {
                        });
                String s = result.getData();
                if(view!=null){
                    // The pipe is escaped because split takes a regex. For "1.3|1", v[0] is "1.3"
                    // and v[1] is "1".
                    String[] v = s.split("\\|");
                    String[] this_ver = null;
                    String[] up_ver = v[0].split("\\.");
                    // Stores the server version and shows it before the comparison runs.
                    view.getVersion(version = v[0]);
                    try {
                        // If the package lookup fails, this_ver stays null and the loop is
                        // skipped, so no update is reported.
                        this_ver = view.getContext().getPackageManager().getPackageInfo(view.getContext().getPackageName(), 0).versionName.split("\\.");
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Compares segment by segment. With 1.2 installed and 1.3 on the server,
                    // segment 1 gives 3 > 2 and an update is offered. The first segment where the
                    // installed one is larger ends the check: 2.0 against 1.5 is no update. A server
                    // version with extra segments, like 1.2.1 against 1.2, also counts as newer.
                    if(this_ver!=null){
                        for(int i = 0; i < up_ver.length; i++){
                            if(i>=this_ver.length){
                                view.isUpdate(true,v[1].equals("1"));
                                return;
                            }
                            int difference = isUpdate(this_ver[i],up_ver[i]);
                            if(difference>0){
                                view.isUpdate(true,v[1].equals("1"));
                                return;
                            }
                            // The installed segment is larger: the server version is older.
                            if(difference<0){
                                break;
                            }
                        }
                    }
                    // Reached on equal versions, an older server version, or no installed version.
                    // For 1.2 against 1.2, every segment gives 0 and the loop ends here.
                    view.isUpdate(false,false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the view only gets onFinish; isUpdate is never called.
                if (view != null) {
                    view.onFinish();
                }
            }
        });
    }

    public void update(){
        Intent intent = new Intent(view.getContext(), UpdateService.class); //跳转到后台UpdateService
        intent.putExtra("downloader_version", version);
        view.getContext().startService(intent);
    }

    /**
     * Returns the positive gap when the server segment is larger ("2" vs "5" gives 3), 0 when they
     * are equal, and −1 otherwise. Integer.valueOf throws NumberFormatException on a non-numeric
     * segment.
     */
    private int isUpdate(String this_version,String up_ver){
        int i_this = Integer.valueOf(this_version);
        int i_up = Integer.valueOf(up_ver);
        LogUtils.d(i_up+" -- "+i_this);
        if(i_up>i_this){
            return i_up - i_this;
        }else if(i_up==i_this){
            return 0;
        }else{
            return -1;
        }
    }
}
