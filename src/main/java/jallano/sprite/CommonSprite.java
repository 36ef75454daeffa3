package jallano.sprite;

import game.MySprite;

import util.HashList;
import util.Resources;

/**
 * 战斗/场景中的循环特效. A motion name (GameLogic.commonName, GameLogic.scene_sprite_name,
 * "htmd_q", "p_u" ...) is the image fs/name.hf with the data fs/name.
 */
public class CommonSprite extends MySprite {
	/** 当前动作的图片名和数据名 */
	private String imageName;
	private String binName;

	public CommonSprite(int width, int height, int spriteType) {
		super(width, height, spriteType);
	}

	public void setCurrentMotion(String action, boolean loop) {
		imageName = "fs/" + action + ".hf";
		binName = "fs/" + action;
		Resources.getSpriteBin(binName);
		super.setCurrentMotion(action, new String[]{imageName}, binName + ".bin", binName + "_i.bin",
				loop);
	}

	/** Steps the (looping) motion on until it shows the given frame. */
	public void setCurrentFrame(int frame) {
		for (int i = getNumberFrames(); i > 0 && currentFrame() != frame; i--) {
			super.nextFrame();
		}
	}

	/** 记下加载的图片和数据名, 供 FightStage.clearFightSpriteRes 释放 */
	public void clearImageCache(HashList imageNames, HashList binNames) {
		if (imageName == null) {
			return;
		}
		imageNames.add(imageName, imageName);
		binNames.add(binName, binName);
	}
}
