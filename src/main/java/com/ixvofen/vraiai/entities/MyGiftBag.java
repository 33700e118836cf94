/*
 * Adds an id, a card string and use start and end times to the booking gift bag fields.
 * TypeReference constants cover a single entry, a BaseListResult of entries and a MyGiftBagList
 * wrapper.
 */
package com.ixvofen.vraiai.entities;

import com.alibaba.fastjson.TypeReference;

import java.io.Serializable;
import java.util.ArrayList;

public class MyGiftBag extends BookGiftBag implements Serializable {
	public static final TypeReference<BaseResult<MyGiftBag>> REFERENCE = new TypeReference<BaseResult<MyGiftBag>>() {
	};

	/**
	 * Used for responses whose list sits in a BaseListResult rather than in a wrapper object.
	 */
	public static final TypeReference<BaseListResult<MyGiftBag>> LIST_REFERENCE = new TypeReference<BaseListResult<MyGiftBag>>() {
	};

	private int id;
	private String card;
	private long usestarttime;
	private long useendtime;

	/**
	 * Overrides the inherited getId with the stored id field.
	 */
	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public long getUsestarttime() {
		return usestarttime;
	}

	public void setUsestarttime(long usestarttime) {
		this.usestarttime = usestarttime;
	}

	public long getUseendtime() {
		return useendtime;
	}

	public void setUseendtime(long useendtime) {
		this.useendtime = useendtime;
	}

	public static class MyGiftBagList {

		public static final TypeReference<BaseResult<MyGiftBagList>> REFERENCE = new TypeReference<BaseResult<MyGiftBagList>>() {
		};

		/**
		 * Starts null and stays null when the parsed payload has no libaolist key.
		 */
		private ArrayList<MyGiftBag> libaolist = null;

		public ArrayList<MyGiftBag> getLibaolist() {
			return libaolist;
		}

		public void setLibaolist(ArrayList<MyGiftBag> libaolist) {
			this.libaolist = libaolist;
		}

	}
}
