package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import util.StringUtils;
import util.Tools;

/**
 * Dispatches server messages to per-command handlers. Each handler receives only the payload text,
 * with the command id and its separator removed.
 */
public class Parser implements ResponseListener {

	/**
	 * Used directly only by command 999, which hands the raw payload to doEvent.
	 */
	private CanvasEvent canvasEvent;

	// Messages are separated by "`A5@"; each one is a command id, "`A6|" and its payload.
	@Override
	public void read(String data) {
		// The try wraps the whole loop. An exception in one segment or handler ends processing of
		// every later segment in the same batch, and nothing is reported.
		try{
			// Input without a single "`A5@" is ignored entirely. A lone message must still carry
			// the separator to be dispatched.
			if (data.indexOf("`A5@") > -1) {
				String[] datas = StringUtils.split(data, "`A5@");
				int command;
				for (int i = 0; i < datas.length; i++) {
					// Segments of zero or one character are skipped, such as an empty piece next
					// to a separator. Every other segment must contain "`A6|".
					if (datas[i].length() > 1) {
						// If "`A6|" is missing, index is -1. The substring below then throws, and
						// the rest of the batch is dropped.
						int index = datas[i].indexOf("`A6|");
						// For the segment "12`A6|abc", index is 2, the command is read from "12",
						// and the payload starts at 2 + 4 = 6, giving "abc".
						command = Tools.getInt(datas[i].substring(0, index));
						// The parameter is reused to hold this segment's payload. From here on it
						// no longer refers to the whole input.
						data = datas[i].substring(index + "`A6|".length());
						// The segment is released before its handler runs, so only the payload
						// string stays referenced while the handler works.
						datas[i] = null;
						
						switch (command) {
						case   1: parser_1(data); break;
						case   2: parser_2(data); break;
						case   3: parser_3(data); break;
						case   4: parser_4(data); break;
						case   5: parser_5(data); break;
						case   6: parser_6(data); break;
						case   7: parser_7(data); break;
						// Some ids pass their own command to parserOnlyStr, while others pass
						// 1000. The id passed decides how the text is handled, not the id that
						// arrived.
						case   8: parserOnlyStr(command, data); break;
						case   9: parserOnlyStr(9, data); break;
						case  11: parser_11(data); break;
						case  12: parser_12(data); break;
						case  13: parser_13(data); break;
						case  14: parser_14(data); break;
						case  15: parser_15(data); break;
						case  16: parser_16(data); break;
						case  17: parser_17(data); break;
						case  18: parser_18(data); break;
						case  19: parser_19(data); break;
						case  20: parser_20(data); break;
						case  21: parser_21(data); break;
						case  31: parser_31(data); break;
						case  32: parser_32(data); break;
						case  70: parser_70(data); break;
						case  71: parser_71(data); break;
						case  73: parser_73(data); break;
						case  77: parser_77(data); break;
						case  78: parser_78(data); break;
						case  79: parser_79(data); break;
						case  82: parserOnlyStr(command, data); break;
						case  83: parser_83(data); break;
						case  84: parserOnlyStr(command, data); break;
						// Command 85 is handled as 1000, not 85. Commands 169, 321, 322 and others
						// do the same.
						case  85: parserOnlyStr(1000, data); break;
						case  86: parser_86(data); break;
						case  87:
						case 196:
						case 872:   
						// These four ids share one content-list handler under the single id 30001,
						// so the handler cannot tell which of them arrived.
						case 6068:  parserContentList(30001, data); break;
						case  88: parser_88(data); break;
						case  90: parser_90(data); break;
						case  91: parser_91(data); break;
						case 100: parser_100(data); break;
						case 102: parser_102(data); break;
						case 105: parser_105(data); break;
						case 106: parser_106(data); break;
						case 107: parser_107(data); break;
						case 110: parser_110(data); break;
						case 160: parser_160(data); break;
						case 162: parser_162(data); break;
						case 163: parser_163(data); break;
						case 165: parser_165(data); break;
						case 166: parser_166(data); break;
						case 168: parser_168(data); break;
						case 169: parserOnlyStr(1000, data); break;
						case 170: parser_170(data); break;
						case 171: parser_171(data); break;
						case 172: parser_172(data); break;
						case 173: parser_173(data); break;
						case 175: parser_175(data); break;
						case 176: parser_176(data); break;
						case 178: parser_178(data); break;
						case 179: parser_179(data); break;
						case 180: parser_180(data); break;
						case 181: parser_181(data); break;
						case 182: parser_182(data); break;
						case 183: parser_183(data); break;
						case 185: parser_185(data); break;
						case 190: parser_190(data); break;
						case 191: parser_191(data); break;
						case 192: parser_192(data); break;
						case 194: parserOnlyStr(command, data); break; 
						case 195: parserOnlyStr(command, data); break;
						case 197: parserOnlyStr(command, data); break;
						case 198: parserOnlyStr(command, data); break;
						case 202: parser_202(data); break;
						case 203: parserOnlyStr(command, data); break;
						case 206: parser_206(data); break;
						case 209: parser_209(data); break;
						case 211: parser_211(data); break;
						case 212: parser_212(data); break;
						case 213: parser_213(data); break;
						case 214: parser_214(data); break;
						case 215: parser_215(data); break;
						case 216: parser_216(data); break;
						case 217: parser_217(data); break;
						case 300: parser_300(data); break;
						case 301: parser_301(data); break;
						case 302: parser_302(data); break;
						case 303: parser_303(data); break;
						case 304: parser_304(data); break;
						case 305: parserOnlyStr(command, data); break;
						case 306: parser_306(data); break;
						case 307: parser_307(data); break;
						case 308: parser_308(data); break;
						case 309: parser_309(data); break;
						case 310: parser_310(data); break;
						case 311: parser_311(data); break;
						case 312: parser_312(data); break;
						case 313: parser_313(data); break;
						case 314: parser_314(data); break;
						case 317: parser_317(data); break;
						case 318: parser_318(data); break;
						case 319: parser_319(data); break;
						case 320: parser_320(data); break;
						case 321: parserOnlyStr(1000, data); break;
						case 322: parserOnlyStr(1000, data); break;
						case 325: parser_325(data); break;
						case 326: parser_326(data); break;
						case 327: parser_327(data); break;
						case 328: parser_328(data); break;
						case 330: parser_330(data); break;
						case 331: parser_331(data); break;
						case 332: parser_332(data); break;
						case 333: parser_333(data); break;
						case 334: parserOnlyStr(1000, data); break;
						case 335: parser_335(data); break;
						case 336: parser_336(data); break;
						case 341: parserOnlyStr(command, data); break;
						case 342: parserOnlyStr(command, data); break;
						case 343: parser_343(data); break;
						case 344: parser_344(data); break;
						case 350: parser_350(data); break;
						case 352: parser_352(data); break;
						case 353: parser_353(data); break;
						case 354: parser_354(data); break;
						// Command 355 uses the 353 handler. The command is not passed along, so
						// the two are handled identically.
						case 355: parser_353(data); break;
						case 361: parserOnlyStr(command, data); break;
						case 362: parserOnlyStr(command, data); break;
						case 380: parser_380(data); break;
						case 381: parser_381(data); break;
						case 382: parser_382(data); break;
						case 383: parser_383(data); break;
						case 384: parser_384(data); break;
						case 385: parser_385(data); break;
						case 386: parserOnlyStr(1000, data); break;
						case 387: parser_387(data); break;
						case 388: parserOnlyStr(1000, data); break;
						case 389: parser_389(data); break;
						case 391: parser_391(data); break;
						case 392: parser_392(data); break;
						case 500: parser_500(data); break;
						case 501: parser_501(data); break;
						case 502: parser_502(data); break;
						case 503: parser_503(data); break;
						case 505: parser_505(data); break;
						case 510: parser_510(data); break;
						case 511: parser_511(data); break;
						case 512: parser_512(data); break;
						case 515: parser_515(data); break;
						case 520: parser_520(data); break;
						case 521: parser_521(data); break;
						case 559: parser_559(data); break;
						case 565: parser_565(data); break;
						case 567: parser_567(data); break;
						case 601: parserOnlyStr(1000, data); break;
						case 611: parserOnlyStr(1000, data); break;
						case 615: parserOnlyStr(1000, data); break;
						case 616: parserOnlyStr(1000, data); break;
						case 621: parserOnlyStr(1000, data); break;
						case 630: parser_630(data); break;
						case 631: parserOnlyStr(1000, data); break;
						case 641: parserOnlyStr(command, data); break;
						case 642: parserOnlyStr(command, data); break;
						case 643: parser_643(data); break;
						case 644: parserOnlyStr(command, data); break;
						case 645: parserOnlyStr(command, data); break;
						case 646: parserOnlyStr(command, data); break;
						case 647: parserOnlyStr(command, data); break;
						case 650: parser_650(data); break;
						case 651: parserOnlyStr(1000, data); break;
						case 654: parser_654(data); break;
						case 665: parser_665(data); break;
						// Command 10028 is handled exactly like 666.
						case 10028:
						case 666: parser_666(data); break;   
						// Commands 667 and 668 share parser_667, which gets no command id.
						case 667:
						case 668: parser_667(data); break;
						case 669: parserOnlyStr(command, data); break;
						case 670: parser_670(data); break;
						case 671: parserOnlyStr(1000, data); break;
						case 673: parserOnlyStr(1000, data); break;
						case 674: parserOnlyStr(1000, data); break;
						case 675: parserOnlyStr(1000, data); break;
						case 682: parserOnlyStr(1000, data); break;
						case 683: parserOnlyStr(1000, data); break;
						case 685: parser_685(data); break;
						case 690: parser_690(data); break;
						case 691: parserOnlyStr(command, data); break;
						case 692: parser_692(data); break;
						case 693: parser_693(data); break;
						case 711: parser_711(data); break;
						case 712: parser_712(data); break;
						case 713: parser_713(data); break;
						case 714: parser_714(data); break;
						case 715: parser_715(data); break; 
						case 716: parser_716(data); break;
						case 750: parser_list(command, data); break;
						case 751: parser_list(command, data); break;
						case 754: parser_content(command, data); break;
						case 755: parser_content(command, data); break;
						case 762: parser_762(data); break;
						case 780: parser_780(data); break;
						case 781: parser_781(data); break;
						case 800: parserOnlyStr(command, data); break;
						case 801: 
						// 801 and 802 share one handler, and the command is passed so it can tell
						// them apart.
						case 802: parser_801(data, command); break;
						case 803: parserOnlyStr(command, data); break;
						case 805: parserOnlyStr(command, data); break;
						case 806: parserOnlyStr(command, data); break;
						case 807: parser_807(data); break;
						case 808: parser_808(data); break;
						case 809: parser_809(data); break;
						case 811: parser_811(data); break;
						case 860: parser_860(data); break;
						case 865: parser_865(data); break;
						case 870: parser_870(data); break;
						case 871: parser_871(data); break;
						case 873: parserOnlyStr(command, data); break;
						case 875: parser_875(data); break;
						case 880: parser_880(data); break;
						case 882: parser_882(data); break;
						case 883: parserStringList(883, data); break;
						case 884: parserStringList(884, data); break;
						case 885: parser_885(data); break;
						case 890: parser_890(data); break;
						case 891: parser_891(data);
						case 900: parser_900(data);break;
						case 901: parser_901(data);break;
						case 902: parser_902(data);break;
						// Commands 903 and 6073 are accepted and deliberately do nothing. Without
						// these cases they would fall to default, which also ignores them unless
						// they are in the arming range.
						case 903:
						case 6073: break;
						case 904: parserStringList(904, data);break;
						case 905: parserStringList(905, data);break;
						case 920: parser_920(data);break;
						case 923: parser_923(data);break;
						case 924: parser_924(data);break;
						case 950: parser_950(data);break;
						case 951: parser_951(data);break;
						case 999: canvasEvent.doEvent(999, data); break;
						case 1000: parserOnlyStr(command, data); break;
						case 1102: parser_1102(data); break;
						case 1103: parser_1103(data); break;
						case 1140: parser_1140(data); break;
						case 1141: parser_1141(data); break;
						case 1146: parser_1146(data); break;
						case 1147: parser_1147(data); break;
						case 1500: parser_1500(data);break;
						case 1501: parser_1501(data);break;
						case 1502: parser_1502(data);break;
						case 1677: parser_1677(data);break;
						case 2000: parser_2000(data);break;
						case 2006: {
							// The raw payload is stored as-is for GameLogic to read later, and
							// each new 2006 message overwrites it.
							GameLogic.dataVerifyWaring = data;
						}break;
						case 2008: parser_2008(data);break;
						case 2009: parser_2009(data);break;
						case 2010: parser_2010(data);break;
						case 2012: parser_2012(data);break;
						case 2013: parser_2013(data);break;
						case 2015: parser_2015(data);break;
						case 2016: parser_2016(data);break;
						case 2018: parser_2018(data);break;
						case 2019: parser_2019(data);break;
						case 2020: parser_2020(data);break;
						case 2021: parser_2021(data);break;
						case 2022: parser_2022(data);break;
						case 2023: parser_2023(data);break;
						case 2025: parser_2025(data);break;
						case 2026: parser_2026(data);break;
						case 2051: parser_2051(data);break;
						// Command 2052 reuses parser_2051 without its command id, so both ids
						// behave the same.
						case 2052: parser_2051(data);break;
						case 6000: parser_6000(data);break;
						case 6001: parser_6001(data);break;
						case 6002: parser_6002(data);break;
						case 6005: parser_6005(data);break;
						case 6006: parser_6006(data);break;
						case 6007: parser_6007(data);break;
						case 6008: parser_6008(data);break; 
						case 6010: parser_6010(data);break;
						case 6012: parser_6012(data);break;
						case 6013: parser_6013(data);break;
						case 6015: parser_6015(data);break;
						case 6050: parser_6050(data);break;
						case 6051: parser_6051(data);break;
						case 6052: parser_6052(data);break;
						case 6055: parser_6055(data);break;
						case 6056: parser_6056(data);break;
						case 6057: parser_6057(data);break;
						case 6060: parser_6060(data);break;
						case 6061: parserOnlyStr(1000, data);break;
						case 6065: parser_6065(data);break;
						case 6066: parser_6066(data);break;
						case 6067: parser_6067(data);break;
						case 6070: parser_6070(data);break;
						case 6072: parser_6072(data);break;
						case 6075: parser_6075(data);break;
						case 6076: parser_6076(data);break;
						case 6077: parser_6077(data);break;
						case 6078: parser_6078(data);break;
						case 6079: parser_6079(data);break;
						case 6080: parser_6080(data);break;
						case 6081: parser_6081(data);break;
						case 6090: 
						// This handler and the ones for 6092, 6120 and 6127 receive the command
						// because several ids share each of them.
						case 6125: parser_6090_6125(command,data);break;
						case 6092: parser_6092(command,data);break;
						case 6095:
						case 6097:
						case 6098: parser_6095(data);break;
						case 6100: parser_6100(data);break;
						case 6120:
						case 6128:
						case 6151: parser_6120(command, data); break;
						case 6127: parser_6127(command, data); break;
						case 6130: parser_6130(data); break;
						case 6160: parser_6160(data); break; 
						case 6161: parser_6161(data); break; 
						case 6162: parser_6162(data); break; 
						case 6163: parser_6163(data); break; 
						case 6170: parser_6170(data); break; 
						case 6171: parser_6171(data); break; 
						case 6175: parser_6175(data); break;
						case 6176: parser_6176(data); break;
						case 6177: parser_6177(data); break;
						case 6178: parser_6178(data); break;
						case 6179: parser_6179(data); break;
						case 6200: parser_6200(data); break;
						case 6201: parser_6201(data); break;
						case 6203: parser_6203(data); break;
						case 6205: parser_6205(data); break;
						case 6206: parser_6206(data); break;
						case 6400: parser_6400(data); break;
						case 6408: parser_6408(data); break;
						case 6501: parser_6501(data); break;
						case 6502: parser_6502(data); break;
						case 6506: parser_6506(data); break;
						case 6508: parser_6508(data); break;
						case 6511: parser_6511(data); break;
						case 6512: parser_6512(data); break;
						case 6601: parser_6601(data); break;
						case 6602: parser_6602(data); break;
						case 6603: parser_6603(data); break;
						case 8002: parser_8002(data); break;
						case 8003: parser_8003(data); break;
						case 8005: parser_8005(data); break;
						case 8007: parser_8007(data); break;
						case 8008: parser_8008(data); break;
						case 10029: parser_10029(data);break;
						case 10086:parser_sms(data);break;
						case 10090: parser_baiduYE(data); break;
						// The raw payload replaces the stored token with no parsing or checks.
						case 10092:GameLogic.baiduAccessToken = data;break;
						
						case 10100:
						case 10200:
						// Three info ids share parserInfo, which receives the command to tell them
						// apart.
						case 10300: parserInfo(command, data);break;
						case 11020: parser_11020(data);break;
						case 11021: parser_11021(data);break;
						case 30000: parser_30000(data);break;
						case 41005: parser_41005(data);break;
						case 41010: parser_41010(data);break;
						
						// These nine ids, together with the default-branch range, all go to
						// parser_arming.
						case 50117:
						case 50127:
						case 50137:
						case 50217:
						case 50227:
						case 50237:
						case 50317:
						case 50327:
						// parser_arming receives no command id, so every arming message is parsed
						// the same way.
						case 50337: parser_arming(data);break;
						
						case 50600: parser_50600(data); break;
						case 50611:
						case 50612:
						case 50615:
						  // 50611, 50612 and 50615 share parser_object with no command id.
						  parser_object(data); 
						  break;
						case 51000: parser_51000(data); break;
						case 51001: parserOnlyStr(51001, data); break;
						case 102016: parser_102016(data); break;
						case 102018: parser_102018(data); break;
						case 102019: parser_102019(data); break;
						case 102020: parser_102020(data); break;
						case 102021: parser_102021(data); break;
						case 102022: 
						// 102022 and 102025 share a handler that receives the command.
						case 102025: parser_102025(command,data); break;
						case 102026: parser_102026(data); break;
						case 106170: parser_106170(data); break; 
						case 106171: parser_106171(data); break; 
						case 106175: parser_106175(data); break;
						case 106176: parser_106176(data); break;
						case 106177: parser_106177(data); break;
						case 106178: parser_106178(data); break;
						case 106179: parser_106179(data); break;
						default:
							// Both bounds are exclusive, so only 56201 to 56299 are treated as
							// arming messages. Any other unlisted id is ignored silently.
							if(command>56200 && command<56300) {
								parser_arming(data);
								break;
							}
							break;
						}
					}
					// Segments of length 0 or 1 skip the earlier clearing, so this clears them
					// too. For dispatched segments it repeats the earlier clearing.
					datas[i] = null;
				}
				// Ends once the batch has been dispatched. When the input has no separator, the
				// method does nothing.
				return;
			}
		}catch (Exception e) {
		}
	}
}
