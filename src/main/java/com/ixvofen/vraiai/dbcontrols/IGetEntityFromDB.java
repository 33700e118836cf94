package com.ixvofen.vraiai.dbcontrols;

import com.ixvofen.vraiai.entities.withdb.BaseDBEntity;

/**
 * 从DB中取得某个实体
 * 
 * @ClassName: IGetEntityFromDB
 * 
 */
public interface IGetEntityFromDB<T extends BaseDBEntity> {
	
	/**
	 * 通过cid获取Entity
	 * @param cid
	 * @return
	 */
	public T getEntity(int cid);
}
