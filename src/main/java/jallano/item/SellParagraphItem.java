/*
 * Paragraph that also carries trade data, filled through plain setters after construction. The
 * attached object decides the name reported for mail attachments.
 */
package jallano.item;

import game.MySprite;

import jallano.obj.ObjectSG;

/**
 * 带交易数据的段落(邮件附件, 摊位货品, 副将技能行): type 1 物品, 2 装备, 3 副将;
 * id, num, price, state, 图片 pic, 关联对象 object.
 */
public class SellParagraphItem extends Paragraph {
	private int id;
	private int type;
	private int num;
	private int price;
	private int state;
	private String pic;
	/**
	 * Untyped so that it can hold either a goods object or a sprite; getName depends on which one
	 * it is.
	 */
	private Object object;

	public SellParagraphItem(int width, String text, int anchor, boolean canBeSelected) {
		super(width, text, anchor, canBeSelected);
	}

	/** 不折行的一行(邮件附件), 可选中 */
	public SellParagraphItem(String text, int anchor) {
		// Uses the single-line Paragraph form with selection turned on.
		super(text, anchor, true);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/** 名称(邮件附件记录中发送): 所附物品、装备或副将的名字 */
	public String getName() {
		if (object instanceof ObjectSG) {
			return ((ObjectSG) object).getName();
		}
		if (object instanceof MySprite) {
			return ((MySprite) object).getName();
		}
		return null;
	}
}
