/*
 * Shared base for interactors. It offers a cache-first lookup that serves an entity from the
 * database and also fetches it from the network once it is a week old. It also defines the
 * callback interfaces through which interactors report results to the UI. Each UI callback
 * interface extends BaseUIInterface, so every caller must handle network errors and failure codes.
 */
package com.ixvofen.vraiai.interactor;

import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.dbcontrols.IGetEntityFromDB;
import com.ixvofen.vraiai.entities.BaseEntity;
import com.ixvofen.vraiai.entities.withdb.BaseDBEntity;

import java.util.Date;
import java.util.List;

public abstract class BaseInteractor{

    /**
     * One week is 3600 * 1000 * 24 * 7 = 604,800,000 ms.
     */
    private static final long TIME_HOUR = 3600 * 1000;
    private static final long TIME_DAY = TIME_HOUR * 24;
    private static final long TIME_WEEK = TIME_DAY * 7;

    /**
     * A stored entity younger than a week is delivered once. An older one is delivered and then
     * fetched again, so entityInterface.onSuccess can fire twice, with the old data first. With no
     * stored entity, only the network fetch runs.
     */
    protected void getDBEntity(int id, IGetEntityFromDB getEntityFromDB, IGetEntityFromNet getEntityFromNet, BaseEntityInterface
            entityInterface){
        BaseDBEntity object;

        object = getEntityFromDB.getEntity(id);

        if (object != null){
            if (compareUpdateTime(object)){
                LogUtils.d("entityInterface.onSuccess");
                entityInterface.onSuccess(object);
            } else {
                // The old copy is shown while a fresh one is fetched.
                entityInterface.onSuccess(object);
                LogUtils.d("getEntityFromNet.getEntityFromNet_1");
                getEntityFromNet.getEntityFromNet(id, entityInterface);
            }
        } else {
            LogUtils.d("getEntityFromNet.getEntityFromNet_2");
            getEntityFromNet.getEntityFromNet(id, entityInterface);
        }
    }

    /**
     * getUpdateTime must be in epoch milliseconds. For example, an entity updated eight days ago
     * gives 691,200,000 ms, which is not below a week, so it counts as stale.
     */
    private boolean compareUpdateTime(BaseDBEntity dbEntity){
        Date date = new Date();
        long today = date.getTime();
        //如果上次更新时间在一周以内，数据将从数据库中获取
        return (today - dbEntity.getUpdateTime()) < TIME_WEEK;
    }

    public static interface BaseListInterface<T extends BaseEntity> extends BaseUIInterface{

        public void onSuccess(List<T> list);

    }

    public static interface BaseStateInterface extends BaseUIInterface{

        public void onSuccess();
    }

    public static interface BaseEntityInterface<T extends BaseEntity> extends BaseUIInterface, ProgressUIInterface{

        public void onSuccess(T t);

    }

    public static interface BaseUIInterface {

        public void onNetWorkError();

        public void onFailure(int code);
    }

    public static interface ProgressUIInterface {

        public void onProgress();
    }

    public interface IGetEntityFromNet{

        void getEntityFromNet(int id, BaseEntityInterface baseEntityInterface);
    }

    public interface IGetListFromNet{

        void getListFromNet(int n, int page, BaseListInterface baseListInterface);
    }

    public enum OperationType{
        OP_DATA,
        OP_ACCOUNT,
        OP_USER,
        OP_CARD,
        OP_CARDCOMMENT,
        OP_TRADE,
        OP_GIFTBAG,
        OP_TWEET,
        OP_TWEETCOMMENT,
        OP_DOWNLOADER,
        OP_NEWS
    }

}
