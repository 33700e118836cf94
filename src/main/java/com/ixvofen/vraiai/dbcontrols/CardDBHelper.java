/*
 * Stores and reads CardInfo and CardCollection rows through the shared DBHelper instance, and
 * implements getEntity by primary id. Saves stamp each card with the current time in milliseconds
 * before writing. Every method catches DbException, prints it and returns whatever it holds at
 * that point, such as null or a partial list.
 */
package com.ixvofen.vraiai.dbcontrols;

import com.lidroid.xutils.exception.DbException;
import com.ixvofen.vraiai.app.DBHelper;
import com.ixvofen.vraiai.entities.withdb.CardCollection;
import com.ixvofen.vraiai.entities.withdb.CardInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Card 信息DB
 * <p>Title: CardDBHelper.java</p>
 */
public class CardDBHelper extends BaseDBHelper implements IGetEntityFromDB<CardInfo> {
	
	/**
	 * save or update CardInfo
	 * @param info
	 */
	public void save(CardInfo info) {
		info.setUpdateTime(new Date().getTime());
		try {
			DBHelper.getInstance().saveOrUpdate(info);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * save or update cardinfo
	 * 
	 * @param info
	 */
	public void save(List<CardInfo> info) {
		// Each card takes its own timestamp, so stamps within one batch may differ by a few
		// milliseconds.
		for (CardInfo i : info) {
			i.setUpdateTime(new Date().getTime());
		}
		try {
			DBHelper.getInstance().saveOrUpdateAll(info);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 通过id获取对象
	 */
	@Override
	public CardInfo getEntity(int cid) {
		CardInfo info = null;
		try {
			info = DBHelper.getInstance().findById(CardInfo.class, cid);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * 通过id列表获取cards
	 * @param ids 列表ids
	 * @return
	 */
	public List<CardInfo> getList(int[] ids) {
		List<CardInfo> list = new ArrayList<CardInfo>();
		try {
			CardInfo info;
			// Ids with no row are skipped and the result keeps the order of ids. A DbException
			// ends the loop, and the cards found so far are returned.
			for (int id : ids) {
				info = DBHelper.getInstance().findById(CardInfo.class, id);
				if (info != null) {
					list.add(info);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 保存收藏结果
	 * 
	 * @param cid id
	 * @param isCollected 是否收藏
	 * @param success 是否收藏成功
	 * @return 收藏数量
	 */
	public int saveCollection(int cid, boolean isCollected, boolean success) {
		boolean isCol = isCollected;
		// Value returned when the card row is missing: 1 if collected, otherwise 0.
		int count = isCollected ? 1 : 0;
		CardCollection cardCollection = new CardCollection();
		cardCollection.setId(cid);
		cardCollection.setCollected(isCollected);
		try {
			DBHelper.getInstance().saveOrUpdate(cardCollection);
			CardInfo info = DBHelper.getInstance().findById(CardInfo.class, cid);
			if (info != null) {
				// Only a successful request changes the stored count, by one: 5 becomes 6 when
				// collecting and 4 when uncollecting. Otherwise the stored count is returned
				// unchanged. The collection flag above is saved either way.
				if (success) {
					int newCount = info.getCollection() + (isCol ? 1 : -1);
					info.setCollection(newCount);
					DBHelper.getInstance().saveOrUpdate(info);
					count = newCount;
				} else {
					count = info.getCollection();
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * 是否收藏
	 * @param cid
	 * @return
	 */
	public CardCollection isCollection(int cid) {
		CardCollection cardCollection = null;
		try {
			// Null means no collection record exists for this card or the lookup failed.
			cardCollection = DBHelper.getInstance().findById(CardCollection.class, cid);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return cardCollection;
	}
	
	/**
	 * 获取收藏的卡片列表
	 * 
	 * @param fromId 上次的最后一个id
	 * @param number 个数
	 * @return
	 */
	public List<CardInfo> getCollection(int fromId, int number) {
		List<CardInfo> list = new ArrayList<CardInfo>();
		
		return list;
	}
}
