package jallano.sprite;

import game.MySprite;

/**
 * 地图上的装饰 NPC 与城门守卫.
 */
public class MapNpcSprite extends MySprite {
	/** 各等级守卫的图片名 */
	public static String[][] qiangImageG;

	public MapNpcSprite(int width, int height) {
		super(width, height, 0);
		throw new UnsupportedOperationException("not written yet");
	}

	public MapNpcSprite() {
		super(0, 0, 0);
		throw new UnsupportedOperationException("not written yet");
	}

	/** 数据已由地图文件解析好 */
	public void initDefault(String action, String[] images, short[][] cellMatrix, int[] indexMatrix, boolean loop) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 守卫 */
	public void initDefault(int level) {
		throw new UnsupportedOperationException("not written yet");
	}
}
