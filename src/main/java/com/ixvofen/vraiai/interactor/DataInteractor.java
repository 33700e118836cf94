/*
 * Handles app-level requests. It sends user feedback with the session id, decides from a server
 * version string whether the app needs an update, and starts UpdateService to fetch it.
 * checkVerUpdate stores the server version in the version field, and update later passes that
 * field to the service, so a check must run before update is called.
 */
package com.ixvofen.vraiai.interactor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.app.AccountManager;
import com.ixvofen.vraiai.app.CardSharedPreferences;
import com.ixvofen.vraiai.dbcontrols.CardDBHelper;
import com.ixvofen.vraiai.entities.IndexInfo;
import com.ixvofen.vraiai.http.DataHttpHelper;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;
import com.ixvofen.vraiai.ui.service.UpdateService;

import java.util.List;

public class DataInteractor extends BaseInteractor{

    private Context context;
    private static List<String> ticais;
    private DataHttpHelper dataHttpHelper;
    private String version;
    private CardDBHelper cardDBHelper;
    private CardSharedPreferences cardSharedPreferences;

    public DataInteractor(Context context){
        this.context = context;
        dataHttpHelper = new DataHttpHelper();
        cardDBHelper = new CardDBHelper();
        cardSharedPreferences = new CardSharedPreferences(context);
    }

    public void sendProblem(String content, final BaseStateInterface ui){

        // Feedback is sent with the current session id; only code 1 counts as success.
        dataHttpHelper.sendPromblem(AccountManager.getSid(), content, new BaseHttpHelper.StateRequestCallBack(){

            @Override
            public void onSuccess(int code){
                if (code == 1){
                    ui.onSuccess();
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

    public interface DataUIInterface extends BaseUIInterface{
        void onGetIndexInfo(IndexInfo indexInfo);

        void onIndexFinish();

        void onUpdate(boolean force);

        void onCheckUpdateFinish();
    }

    public void update(){

        Intent update_intent = new Intent(context,UpdateService.class);
        // Passes the version saved by the last checkVerUpdate.
        update_intent.putExtra("downloader_version",version);
        context.startService(update_intent);
    }

    // version 的格式为 "版本号|是否强制更新"
    private void checkVerUpdate(final DataUIInterface ui, String version){

        // Splits on a literal pipe, so "2.1.3|1" gives version "2.1.3" and a force flag of true.
        // The string must contain both parts.
        String[] temp_str = version.split("\\|");
        this.version = temp_str[0];

        String[] up_ver = null;
        String[] this_ver = null;

        boolean isForceUpdate = Integer.parseInt(temp_str[1]) == 1 ? true : false;

        try
        {
            up_ver = this.version.split("\\.");
            this_ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.split("\\.");
        } catch (NumberFormatException e){
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        // Compares the dotted parts from the left against an installed 1.2.3. Against 1.2.5|0 it
        // reaches index 2 with a gap of 2 and offers an optional update. Against 1.3.0|0 the gap
        // is at index 1, so the update is forced. Against 1.1.9, index 1 is lower, so the loop
        // stops.
        if (up_ver != null && this_ver != null){
            for (int i = 0; i < up_ver.length; i++) {
                if (i >= this_ver.length){
                    // The server version has more parts than the installed one. The update is
                    // forced when the extra part is among the first two or the flag is set.
                    onUpdate(ui,i < 2 || isForceUpdate);
                    return;
                }

                if (isUpdate(this_ver[i], up_ver[i]) > 0){
                    if (i >= 2 && !isForceUpdate){
                        onUpdate(ui,false);
                        return;
                    } else {
                        onUpdate(ui,true);
                        return;
                    }
                } else if (isUpdate(this_ver[i], up_ver[i]) == -1){
                    break;
                }
            }
            // Reached when every compared part is equal or a lower part ended the loop; no update
            // is offered.
            ui.onCheckUpdateFinish();
        } else {
            // If the installed version could not be read, the update is treated as forced.
            onUpdate(ui,true);
        }
    }

    /**
     * Returns the positive gap when the server part is higher (installed 2, server 5 gives 3), -1
     * when it is lower and 0 when they are equal. Both parts must be integers, or Integer.valueOf
     * throws.
     */
    private int isUpdate(String this_version, String up_ver){
        int i_this = Integer.valueOf(this_version);
        int i_up   = Integer.valueOf(up_ver);

        int i = 0;
        LogUtils.d(i_this + "--" + i_up + "--" + (i_up > i_this));
        if (i_up > i_this){
            i = i_up - i_this;
        } else if (i_up != i_this){
            i = -1;
        }
        return i;
    }

    private void onIndexFinish(DataUIInterface ui){
        ui.onIndexFinish();
    }

    private void onUpdate(DataUIInterface ui,boolean which){
        ui.onUpdate(which);
    }
}
