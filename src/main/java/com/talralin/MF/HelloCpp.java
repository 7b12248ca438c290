/*
 * Connects native game code to Android dialogs and an in-app SMS purchase SDK. The static entry
 * points reach the activity through the static instance field, which onCreate sets, so onCreate
 * must run before any of them is called. Dialogs are built on the UI thread, and results go back
 * to native code on the GL thread through the native callbacks. A purchase index selects entries
 * from three parallel arrays of names, descriptions and pay codes. That index is reported back
 * either when the dialog is cancelled or when onBillingFinish matches the returned pay code.
 */
package com.talralin.MF;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class HelloCpp extends Cocos2dxActivity implements OnPurchaseListener {
	public static final boolean IS_CHINA_MOBILE = false; // 标识是中国移动
	static HelloCpp instance;

	private static final String APPID="YOUR_APP_ID"; 
	private static final String APPKEY="YOUR_APP_KEY"; 
	
	private static final boolean IS_FREE_TEST = false;//标识是否执行免费测试
	
	/**
	 * Entry i of SMS_NAMES, SMS_DESCS and SMS_CODES describes one item, so the three arrays must
	 * keep the same order and length, because sendSms reads all three with a single index.
	 */
	private static final String[] SMS_NAMES = {
		"激活游戏", 
		"购买宠物", 
		"提升等级", 
		"开启新主角", 
		"死亡复活", 
		"钻石5颗",
		"钻石15颗",
		"获取金币",
		"开启升级槽",
		"购买装备",
		"开启仓库",
		"角色转职",
		"超级大礼包",
		"角色大礼包",
		"升级槽大礼包",
		"开启新主角",
	};
	
	private static final String[] SMS_DESCS = {
		"开启后续关卡，六大副本，全篇30个关卡等着你来挑战。激活就送药品大礼包和5000金币。",
		"捡取物品太麻烦？呼叫小伙伴，帮助您拣取掉落地上的所有战利品。",
		"等级不足？获得的高级装备无法穿上，新关卡无法开放，不怕，购买后当前角色即可连升5级。减少痛苦的练级时间，并赠送1颗钻石。",
		"开启新主角元素使，挑战全新游戏内容，角色成长，技能特色，绚丽的冰火元素能力供你施放，更多游戏玩法等你来挑战。",
		"立即满血复活，施放最高必杀技。并赠送药品大礼包和3颗钻石，帮你继续挑战关卡，战胜强敌！",
		"立即获取钻石5颗。",
		"立即获取钻石15颗。",
		"立即获取50000金币。",
		"立即开启升级槽。",
		"立即获得当前装备，并赠送1颗钻石。",
		"不是本职业的高级装备，不能用？立即激活仓库，即可和其他职业存档互通，交换装备物品。",
		"开启新职业，全新角色成长，全新的特色技能，更多角色玩法等你来挑战。",
		"首发版本专享，直接获取150颗钻石。",
		"开启新主角元素使，并赠送30颗钻石。",
		"一次性开启所有升级槽，并赠送10颗钻石。",
		"开启新主角元素使，挑战全新游戏内容，角色成长，技能特色，绚丽的冰火元素能力供你施放，更多游戏玩法等你来挑战。",
	};
	private static final String[] SMS_CODES = {
		"30000819358101",
		"30000819358102",
		"30000819358103",
		"30000819358104",
		"30000819358105",
		"30000819358106",
		"30000819358107",
		"30000819358108",
		"30000819358109",
		"30000819358110",
		"30000819358111",
		"30000819358112",
		"30000819358113",
		"30000819358114",
		"30000819358115",
		"30000819358116",
	};
	static {
		// Loading the library in the static initializer binds the native methods below before any
		// of them can be called.
		System.loadLibrary("hellocpp");
	}
	
	private static void alertDialogCallback(final boolean isConfirm) {
		// Dialog clicks arrive on the UI thread, so the native callback is posted to the GL thread
		// instead of being called directly.
		instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	nativeAlertDialogCallback(isConfirm);
            }
		});
	}
	
	public static void exitGame() {
		instance.runOnUiThread(new Runnable(){
			
			@Override
			public void run() {
				new AlertDialog.Builder(instance)
	        	.setTitle("信息")
	        	.setMessage("是否退出游戏？")
	        	.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// finish closes the activity, and System.exit(0) then ends the whole
						// process.
						instance.finish();
	    				System.exit(0);
					}
				}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {}
						}).setCancelable(false).create().show();
			}
	    	
		});
    }
	
	public static void moreGame() {
		if(!hasMoreGameBtn()) {
    		return;
    	}
    }
	
	public static boolean hasMoreGameBtn() {
		return false;
	}

	public static void setEGameSnsVisible(boolean visible) {
	}
	
	public static void showAlertDialog(final String title, final String msg) {
		instance.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Both buttons report through alertDialogCallback, true for confirm and false for
				// cancel. Since the dialog is not cancelable, Back cannot dismiss it without a
				// result.
				new AlertDialog.Builder(instance)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								alertDialogCallback(true);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								alertDialogCallback(false);
							}
						}).setCancelable(false).create().show();
			}
		});
	}
	
	public static void sendSms(final int index, final int count, final boolean showDialog) {
		// With showDialog false the order starts at once. Otherwise the user must first confirm a
		// dialog that uses the item's name and description.
		if(!showDialog) {
			instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Purchase.getInstance().order(instance, SMS_CODES[index], count, instance);
				}
			});
			return;
		}
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(instance).setTitle(SMS_NAMES[index])
				.setMessage(SMS_DESCS[index])
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Purchase.getInstance().order(instance, SMS_CODES[index], count, instance);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Cancelling reports result 0 with the index as a one-based
								// string. For example, index 2 is sent as "3".
								instance.PaymentResult(0, "00000000000000000000", new String[]{String.valueOf(index + 1)});
						}
				}).setCancelable(false).create().show();
			}
		});
	}
	static native void nativeAlertDialogCallback(boolean isConfirm);
	static native void nativeInitMusic(boolean needResumePlay);
	static native void nativePayCallback(int result, String orderId, int idx);
	
	// 支付回调
	public void PaymentResult(final int result, final String orderID, final String[] cbParam) {
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// cbParam[0] is one-based, so subtracting 1 restores the array index. For example,
				// "3" becomes 2.
				nativePayCallback(result, orderID, Integer.parseInt(cbParam[0]) - 1);
			}
		});
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		nativeInitMusic(true);
		// The app info is set before init, and this activity is passed as the listener, so billing
		// results arrive in onBillingFinish.
		Purchase.getInstance().setAppInfo(APPID, APPKEY);
		Purchase.getInstance().init(this, this);
	}

	@Override
	public void onAfterApply() {}

	@Override
	public void onAfterDownload() {}

	@Override
	public void onBeforeApply() {}

	@Override
	public void onBeforeDownload() {}

	@Override
	public void onBillingFinish(int code, HashMap result) {
		// Only codes 102 and 104 are treated as success. The returned pay code is searched in
		// SMS_CODES to recover the index: a match at i = 2 is sent as "3" and reaches native code
		// as 2. If no code matches, nothing is reported.
		if(code == 102 || code == 104) {
			String paycode = (String) result.get("Paycode");
			String orderId = (String) result.get("OrderId");
			
			for(int i = 0; i < SMS_CODES.length; i++) {
				if(paycode.equals(SMS_CODES[i])) {
					instance.PaymentResult(1, orderId, new String[]{String.valueOf(i + 1)});
					break;
				}
			}
		} else {
			// Any other code is reported as failure against the first item, because "1" maps to
			// index 0.
			instance.PaymentResult(0, "00000000000000000000", new String[]{String.valueOf(1)});
		}
	}

	@Override
	public void onInitFinish(int code) {}

	@Override
	public void onQueryFinish(int code, HashMap result) {}

	@Override
	public void onUnsubscribeFinish(int code) {}
}
