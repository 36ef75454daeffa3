package jallano;
import connect.ErrorListener;
import game.AlertSoftKeyListener;
import game.CanvasEvent;
import game.KeyListener;
import game.MyLayer;
import game.menu.MenuButtonListener;
import jallano.sprite.FunctionSprite;
import jallano.stage.WorldStage;
import util.HashList;
import util.Resources;
import util.StringUtils;

public class GameLogic implements ErrorListener,AlertSoftKeyListener,CanvasEvent,KeyListener,MenuButtonListener,ReloadStageListener,TextBoxListener{
	//已创建的功能精灵缓存,按编号存放
	public static HashList tempFunSpriteList;

	//根据类型返回属性说明文字
	private String showEventIntr(int type) {
		String intr;
		switch (type) {
		case 0:
			// A getLastExp() of -1 selects a fixed message instead of an experience count.
			// Otherwise the text shows the remaining experience and the next level, lvl + 1.
			intr = WorldStage.getMySprite().getLastExp() == -1L ? "\u9700\u8981\u8f6c\u804c"
					: new StringBuffer().append("\u8fd8\u5dee").append(WorldStage.getMySprite().getLastExp())
					.append("\u70b9\u7ecf\u9a8c\u5347\u5230").append(WorldStage.getMySprite().getLvl() + 1)
					.append("\u7ea7").append(StringUtils.strret)
					.append("\u65e0\u6cd5\u4ece\u4f4e\u4e8e\u81ea\u8eab5\u7ea7\u4ee5\u4e0a\u7684\u602a\u8eab\u4e0a\u83b7\u5f97\u5927\u91cf\u7ecf\u9a8c")
					.toString();
			break;
		case 1:
			{
				StringBuffer buffer = new StringBuffer();
				String[] names = {"\u6d3b\u529b\u503c", "\u4f53\u529b\u503c", "\u914d\u5076", "\u5e08\u5f92",
						"\u519b\u56e2", "\u7ed3\u62dc"};
				// An effect of 0 is shown as 0. Any other value is shown less 100, so 115 displays
				// as 15 and 100 as 0.
				if (WorldStage.getMySprite().getEffect() == 0) {
					buffer.append("\u989d\u5916 [n=30]0[/n] \u52a0\u6210\u6548\u679c:");
				} else {
					buffer.append("\u989d\u5916 [n=30]" + String.valueOf(WorldStage.getMySprite().getEffect() - 100)
							+ "[/n] \u52a0\u6210\u6548\u679c:");
				}
				buffer.append(StringUtils.strret);
				// Indexes getEffectValue() by position in names, so that array needs at least six
				// entries, one per name.
				for (int j = 0; j < names.length; j++) {
					buffer.append(names[j]);
					buffer.append("\u52a0\u6210");
					buffer.append("  [n=30]");
					buffer.append(WorldStage.getMySprite().getEffectValue()[j]);
					buffer.append("[/n]");
					buffer.append(StringUtils.strret);
				}
				// The closing line reads index 1 again, the same value shown beside the second
				// name.
				intr = buffer.append("\u526f\u5c06\u5347\u7ea7\u6548\u7387").append("  [n=30]")
						.append(WorldStage.getMySprite().getEffectValue()[1]).append("[/n]").toString();
				break;
			}
		case 2:
			// Cases 2, 3 and 8 read their text from Resources by key; the other cases are fixed in
			// code.
			intr = Resources.getText("huoyueIntr");
			break;
		case 3:
			intr = Resources.getText("tiliIntr");
			break;
		case 4:
			intr = "\u653b\u51fb\u6570\u503c\u51b3\u5b9a\u4e86\u60a8\u7269\u7406\u653b\u51fb\u7684\u6548\u679c";
			break;
		case 5:
			intr = "\u9632\u5fa1\u6570\u503c\u51b3\u5b9a\u4e86\u60a8\u9632\u5fa1\u7269\u7406\u6253\u51fb\u7684\u6548\u679c";
			break;
		case 6:
			intr = "\u901f\u5ea6\u51b3\u5b9a\u4e86\u60a8\u51fa\u624b\u7684\u5feb\u6162";
			break;
		case 7:
			intr = "\u5f53\u5929\u6740\u4eba\u6570\u8fbe\u52303\u4e2a\u8fdb\u5165\u901a\u7f09\u699c";
			break;
		case 8:
			intr = Resources.getText("houseBuyIntr");
			break;
		case 9:
			intr = "\u4f7f\u7528[c=ffff00]\u8def\u4e66[/c]\u5c06\u56de\u5230\u4f60\u8bbe\u5b9a\u7684\u5c45\u4f4f\u5730\uff0c\u53ef\u4ee5\u5728[c=00ff00]\u4e2b\u73af[/c]\u5904\u4fee\u6539\u4f60\u7684\u5c45\u4f4f\u5730";
			break;
		case 10:
			intr = "\u51fb\u4e2d\u5bf9\u65b9\u7684\u51e0\u7387";
			break;
		case 11:
			intr = "\u666e\u901a\u653b\u51fb\u4e2d\u6709\u4e00\u5b9a\u51e0\u7387\u89e6\u53d1\u66b4\u51fb,\u989d\u5916\u589e\u52a050%\u7684\u4f24\u5bb3";
			break;
		case 12:
			intr = "\u88ab\u51fb\u4e2d\u65f6\u6709\u4e00\u5b9a\u51e0\u7387\u89e6\u53d1\u53cd\u51fb,\u5bf9\u5bf9\u65b9\u9020\u6210\u548c\u666e\u901a\u653b\u51fb\u540c\u7b49\u7684\u4f24\u5bb3";
			break;
		case 13:
			intr = "\u666e\u901a\u653b\u51fb\u4e2d\u6709\u4e00\u5b9a\u51e0\u7387\u89e6\u53d1\u81f4\u547d\u653b\u51fb,\u989d\u5916\u589e\u52a0\u7b49\u540c\u4e8e\u5bf9\u65b9\u5f53\u524d\u8840\u91cf20%\u7684\u4f24\u5bb3\u91cf";
			break;
		case 14:
			intr = "\u6cd5\u672f\u653b\u51fb\u4e2d\u6709\u4e00\u5b9a\u51e0\u7387\u89e6\u53d1\u6cd5\u672f\u66b4\u51fb,\u989d\u5916\u589e\u52a050%\u6cd5\u672f\u4f24\u5bb3";
			break;
		case 15:
			intr = "\u88ab\u51fb\u4e2d\u65f6\u6709\u4e00\u5b9a\u51e0\u7387\u89e6\u53d1\u4f24\u5bb3\u53cd\u9707,\u4f7f\u5bf9\u65b9\u53d7\u5230\u8ddf\u81ea\u5df1\u540c\u6837\u7684\u4f24\u5bb3\u91cf";
			break;
		case 16:
			intr = "\u666e\u901a\u653b\u51fb\u4e2d\u6709\u4e00\u5b9a\u51e0\u7387\u8eb2\u907f\u654c\u4eba\u653b\u51fb";
			break;
		case 17:
			intr = "\u666e\u901a\u653b\u51fb\u4e2d\u6709\u4e00\u5b9a\u51e0\u7387\u5bf9\u5bf9\u65b9\u9020\u6210\u8fde\u51fb,\u9020\u6210\u7684\u4f24\u5bb3\u503c\u6bcf\u6b21\u9012\u51cf";
			break;
		case 18:
			intr = "\u51cf\u5c11\u666e\u901a\u7269\u7406\u653b\u51fb\u548c\u6b66\u58eb\u820d\u547d\u4e00\u51fb\u6280\u80fd\u6240\u9020\u6210\u7684\u4f24\u5bb3";
			break;
		case 19:
			intr = "\u51cf\u5c11\u6b66\u58eb\u529b\u5288\u534e\u5c71\u3001\u6392\u5c71\u5012\u6d77\u6240\u9020\u6210\u7684\u4f24\u5bb3";
			break;
		case 20:
			intr = "\u62b5\u6297\u6587\u4eba\u753b\u5730\u4e3a\u7262\u6280\u80fd\u547d\u4e2d\u7684\u51e0\u7387";
			break;
		case 21:
			intr = "\u62b5\u6297\u6587\u4eba\u8d81\u706b\u6253\u52ab\u6280\u80fd\u547d\u4e2d\u7684\u51e0\u7387";
			break;
		case 22:
			intr = "\u62b5\u6297\u6587\u4eba\u56db\u9762\u695a\u6b4c\u6280\u80fd\u547d\u4e2d\u7684\u51e0\u7387";
			break;
		case 23:
			intr = "\u51cf\u5c11\u5f02\u4eba\u547c\u98ce\u5524\u96e8\u6280\u80fd\u6240\u9020\u6210\u7684\u4f24\u5bb3";
			break;
		case 24:
			intr = "\u51cf\u5c11\u5f02\u4eba\u5996\u706b\u71ce\u539f\u6280\u80fd\u6240\u9020\u6210\u7684\u4f24\u5bb3";
			break;
		case 25:
			intr = "\u51cf\u5c11\u5f02\u4eba\u4e94\u96f7\u8f70\u9876\u6280\u80fd\u6240\u9020\u6210\u7684\u4f24\u5bb3";
			break;
		case 26:
			intr = "\u51cf\u5c11\u5f02\u4eba\u5deb\u86ca\u6781\u6bd2\u6280\u80fd\u6240\u9020\u6210\u7684\u6548\u679c";
			break;
		case 27:
			intr = "\u4f7f\u7528\u80cc\u5305\u540e\u5c06\u572810\u5929\u5185\u589e\u52a0100\u7684\u8d1f\u91cd\u4e0a\u9650";
			break;
		// Unknown types give an empty string, so callers never receive null.
		default:
			intr = "";
			break;
		}
		return intr;
	}

	//在主角身边显示功能精灵,已创建过的从缓存取出并重新定位
	public static FunctionSprite showFunSprite(int id) {
		//部分地图使用替换的编号
		if (WorldStage.map.getId() == 29 && id == 40) {
			id = 41;
		} else if (WorldStage.map.getId() == 37 && id == 45) {
			id = 46;
		} else if (WorldStage.map.getId() == 38 && id == 47) {
			id = 48;
		} else if (WorldStage.map.getId() == 25 && id == 210) {
			id = 211;
		} else if (WorldStage.map.getId() == 73 && id == 213) {
			id = 214;
		}
		FunctionSprite sprite;
		if (tempFunSpriteList != null) {
			// The lookup key is the id after the map substitution above.
			sprite = (FunctionSprite) tempFunSpriteList.get(String.valueOf(id));
			if (sprite != null) {
				// A cached sprite is reused rather than rebuilt. The player may have moved since
				// it was made, so its position is recomputed from the player's current
				// coordinates, using the same offsets as at creation.
				sprite.setAppearMotion();
				switch (id) {
				case 40:
				case 41:
					// Offsets scale with MyLayer.getZoom(). At zoom 2 this puts the sprite 40 to
					// the right of and 40 below the player.
					sprite.setPosition(WorldStage.getMySprite().getX() + MyLayer.getZoom() * 20,
							WorldStage.getMySprite().getY() + MyLayer.getZoom() * 20);
					break;
				case 43:
					sprite.setPosition(WorldStage.getMySprite().getX() + MyLayer.getZoom() * 20,
							WorldStage.getMySprite().getY());
					break;
				case 45:
				case 46:
					sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
							WorldStage.getMySprite().getY() + MyLayer.getZoom() * 20);
					break;
				case 47:
				case 48:
					sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
							WorldStage.getMySprite().getY());
					break;
				case 58:
					sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
							WorldStage.getMySprite().getY() - MyLayer.getZoom() * 20);
					break;
				case 100:
					// A fixed offset of 10, not scaled by zoom, matching the creation branch for
					// 100.
					sprite.setPosition(WorldStage.getMySprite().getX(), WorldStage.getMySprite().getY() + 10);
					break;
				case 210:
				case 211:
					sprite.setPosition(WorldStage.getMySprite().getX() + MyLayer.getZoom() * 20,
							WorldStage.getMySprite().getY() - MyLayer.getZoom() * 20);
					break;
				case 213:
				case 214:
					sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
							WorldStage.getMySprite().getY() - MyLayer.getZoom() * 10);
					break;
				case 215:
					sprite.setPosition(WorldStage.getMySprite().getX(),
							WorldStage.getMySprite().getY() + MyLayer.getZoom() * 10);
					break;
				// A cached id with no rule here keeps its old position.
				default:
					break;
				}
				return sprite;
			}
		} else {
			// Created on the first call; later calls never see a null cache.
			tempFunSpriteList = new HashList(4, 4);
		}
		//缓存中没有,新建
		sprite = new FunctionSprite(21, 38);
		switch (id) {
		case 40:
		case 41:
			{
				sprite.setId(id);
				sprite.setName("\u6597\u5c06\u53f0");
				sprite.setPosition(WorldStage.getMySprite().getX() + MyLayer.getZoom() * 20,
						WorldStage.getMySprite().getY() + MyLayer.getZoom() * 20);
				sprite.setRealHeadId("gn_210");
				String[] res = StringUtils.split("gn1_210_h|gn1_210_b|gn1_210|gn1_210_arm|", "|");
				// Runs before setResArray and initDefault, which then use the same res array.
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.initDefault();
				sprite.setAppearMotion();
				// Added to the world list only when first created. The cached path above returns
				// before this, so repeated calls do not add the same sprite twice.
				WorldStage.allSpriteV.addElement(sprite);
				// The cache key is always the base id, here 40, even when the sprite was built as
				// 41; setId above keeps the id that was actually requested. Cases 45/46, 47/48,
				// 210/211 and 213/214 below do the same.
				tempFunSpriteList.add(String.valueOf(40), sprite);
				break;
			}
		case 43:
			{
				sprite.setId(id);
				sprite.setName("\u8d22\u795e\u7237");
				sprite.setPosition(WorldStage.getMySprite().getX() + MyLayer.getZoom() * 20,
						WorldStage.getMySprite().getY());
				sprite.setRealHeadId("gn_43");
				String[] res = StringUtils.split("gn1_43_h|gn1_43_b|gn1_43|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				sprite.setIntr("\u4ed9\u754c\u5b9d\u7269\uff0c\u529f\u6548\u4e0d\u4fd7\u54e6\uff01");
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(43), sprite);
				break;
			}
		case 45:
		case 46:
			{
				sprite.setId(id);
				sprite.setName("\u519b\u56e2\u8d44\u683c\u6218");
				sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
						WorldStage.getMySprite().getY() + MyLayer.getZoom() * 20);
				sprite.setRealHeadId("gn_210");
				String[] res = StringUtils.split("gn1_210_h|gn1_210_b|gn1_210|gn1_210_arm|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(45), sprite);
				break;
			}
		case 47:
		case 48:
			{
				sprite.setId(id);
				sprite.setName("\u519b\u56e2\u51b3\u6218");
				sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
						WorldStage.getMySprite().getY());
				sprite.setRealHeadId("gn_210");
				String[] res = StringUtils.split("gn1_210_h|gn1_210_b|gn1_210|gn1_210_arm|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(47), sprite);
				break;
			}
		case 58:
			{
				sprite.setId(id);
				sprite.setName("\u6d3b\u52a8\u4f7f\u8005");
				sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
						WorldStage.getMySprite().getY() - MyLayer.getZoom() * 20);
				sprite.setRealHeadId("gn_58");
				String[] res = StringUtils.split("gn0_58_h|gn0_58_b|gn0_58|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(58), sprite);
				break;
			}
		case 100:
			{
				sprite.setId(id);
				sprite.setName("\u6587\u66f2\u661f");
				sprite.setPosition(WorldStage.getMySprite().getX(), WorldStage.getMySprite().getY() + 10);
				sprite.setRealHeadId("gn_100");
				String[] res = StringUtils.split("gn1_100_h|gn1_100_b|gn1_100|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(100), sprite);
				break;
			}
		case 210:
		case 211:
			{
				sprite.setId(id);
				sprite.setName("\u8d64\u58c1\u5927\u6218");
				sprite.setPosition(WorldStage.getMySprite().getX() + MyLayer.getZoom() * 20,
						WorldStage.getMySprite().getY() - MyLayer.getZoom() * 20);
				sprite.setRealHeadId("gn_210");
				String[] res = StringUtils.split("gn1_210_h|gn1_210_b|gn1_210|gn1_210_arm|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(210), sprite);
				break;
			}
		case 213:
		case 214:
			{
				sprite.setId(id);
				sprite.setName("\u51b3\u6597\u573a");
				sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
						WorldStage.getMySprite().getY() - MyLayer.getZoom() * 10);
				sprite.setRealHeadId("gn_210");
				String[] res = StringUtils.split("gn1_210_h|gn1_210_b|gn1_210|gn1_210_arm|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(213), sprite);
				break;
			}
		case 215:
			{
				sprite.setId(id);
				sprite.setName("\u5e78\u8fd0\u738b");
				sprite.setPosition(WorldStage.getMySprite().getX(),
						WorldStage.getMySprite().getY() + MyLayer.getZoom() * 10);
				sprite.setRealHeadId("gn_20");
				String[] res = StringUtils.split("gn1_20_h|gn1_20_b|gn1_20|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(215), sprite);
				break;
			}
		default:
			break;
		}
		return sprite;
	}
}
