package jallano.stage;

import jallano.item.SellParagraphItem;

/**
 * 接收邮件附件: MailApartStage 在玩家选定一件物品/装备/副将后调用 (NewMailStage 实现).
 */
public interface MailInsertListener {
	/**
	 * @param item 附件(type 1 物品, 2 装备, 3 副将; id, num, price, 名称, 关联对象)
	 */
	void appendPart(SellParagraphItem item);
}
