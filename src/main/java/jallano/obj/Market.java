/*
 * Carries one player's stall: owner id, stall name, a whole-stall price and the slot array of
 * goods, each stored and returned unchanged.
 */
package jallano.obj;

import jallano.item.SellParagraphItem;

/**
 * A player's stall.
 */
public class Market {
	private int userId;
	private String marketName;
	/** 0 = 单件定价 */
	private int allPrice;
	/** 5 格, 可为 null */
	private SellParagraphItem[] sellPG;

	public Market() {
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public int getAllPrice() {
		return allPrice;
	}

	public void setAllPrice(int allPrice) {
		this.allPrice = allPrice;
	}

	/**
	 * Returns the stored array itself, so a caller's change to a slot shows here too.
	 */
	public SellParagraphItem[] getSellPG() {
		return sellPG;
	}

	public void setSellPG(SellParagraphItem[] sellPG) {
		this.sellPG = sellPG;
	}
}
