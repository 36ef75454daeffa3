package jallano.stage;

import game.Stage;

/**
 * 选择邮件附件: kind 0 物品, 1 装备, 2 副将; 选定后调用 listener.appendPart.
 */
public class MailApartStage extends RectBaseStage {
	public MailApartStage(Stage perStage, int kind, MailInsertListener listener, int flag, Object other) {
		super(perStage, null, iconRectEdgeWidth, iconRectEdgeHeight, 0, 0);
		throw new UnsupportedOperationException("not written yet");
	}

	/** 有可作附件的该类东西 */
	public boolean hasShow() {
		throw new UnsupportedOperationException("not written yet");
	}
}
