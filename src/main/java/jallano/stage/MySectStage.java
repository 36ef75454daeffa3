package jallano.stage;

import game.Stage;

import jallano.obj.Sect;

/**
 * 军团信息与管理; mine 为自己的军团.
 */
public class MySectStage extends BaseStage {
	/** 军团抗性名称(值未定) */
	public static String[] KANG_NAMES;
	/** 与 KANG_NAMES 平行的抗性 id; 发送 KANG_ID[i] + 1(值未定) */
	public static int[] KANG_ID;

	public MySectStage(Stage perStage, Sect sect, boolean mine) {
		super(perStage, null);
		throw new UnsupportedOperationException("not written yet");
	}

	/** 抗性名称; kangId 从 0 起 */
	public static String kangName(int kangId) {
		throw new UnsupportedOperationException("not written yet");
	}
}
