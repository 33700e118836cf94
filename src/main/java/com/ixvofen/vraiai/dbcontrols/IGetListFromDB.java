package com.ixvofen.vraiai.dbcontrols;

import java.util.List;

/**
 * 从DB中取得列表
 *
 */
public interface IGetListFromDB {

	/**
	 * 取得列表
	 * 
	 * @param max 最大id
	 * @param count 个数
	 * @return
	 */
	public List getList(int max, int count);
}
