package jallano.sprite;

/**
 * PVE 战斗中的敌方单位, 由 Emeny 模板逐项填出(PlayerVsNpcStage).
 */
public class EmenySprite extends HumanSprite {

	public EmenySprite(int width, int height) {
		super(width, height, 0);
	}

	/** 动作 0~5 */
	@Override
	public String[] spriteHasAction() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 按 resArray 加载 */
	@Override
	public void initDefault(String action, boolean loop) {
		throw new UnsupportedOperationException("not written yet");
	}
}
