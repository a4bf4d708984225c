/*
 * Asks the server for a raffle draw chance for the current user; a result code of "1" means it was
 * granted. With a callback, the caller gets onComplete(true, form) on success and
 * onComplete(false, 0) on any other code, an error or a cancel. Without a callback, a success
 * opens the obtain-raffle dialog instead. Its confirm button opens the lottery content built from
 * the raffle id and form.
 */
package com.torvevo.huairou.ui.handler;

import android.content.Context;
import android.text.TextUtils;

import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.CallbackInterface1;
import com.torvevo.huairou.ui.dialog.ObtainRaffleDialog;

import org.xutils.common.Callback;

public class ShakeChanceHandler {

	public static void getDrawRaffleChance(final Context context, final int drawRaffleId, final int chanceType, int chanceCount,final CallbackInterface1 callback){

		// The catch covers only exceptions thrown by the call to Api.getDrawRaffleChance itself.
		try {
			Api.getDrawRaffleChance(drawRaffleId, chanceType,chanceCount, User.getInstance().getUserId(), new Callback.CommonCallback<String>(){
				
				@Override
				public void onSuccess(String result) {
					System.out.println("====code"+result);
					String code = JsonParser.getResultCode(result);
					final String daffleForm = JsonParser.getResultDaffleForm(result);
					// An empty code, or any code other than "1", counts as failure.
					if(TextUtils.isEmpty(code) || !code.equals("1")){
						if(callback != null ){
							callback.onComplete(false, 0);
						}
						return;
					}else{
						if(callback != null ){
							// The raffle form must be a decimal integer string, or
							// Integer.parseInt throws NumberFormatException here.
							callback.onComplete(true, Integer.parseInt(daffleForm));
						}else{
							OpenHandler.openObtainRaffleDialog(context, new ObtainRaffleDialog.OnClickPositiveListener() {
								@Override
								public void onClickPositive() {
									Content content = new Content();
									// The form string is parsed again when the confirm button is
									// tapped.
									content.setRaffleForm(Integer.parseInt(daffleForm));
									content.setType(Content.Type.LOTTERY);
									// Lottery type 2 is the value sent for chances granted through
									// this path.
									content.setLottery_type(2);
									content.setId(drawRaffleId);
									OpenHandler.openContent(context,content);
								}
							});
						}
					}
				}
				
				// Does nothing, so every outcome is reported only by the callbacks above it.
				@Override
				public void onFinished() {
				}
				
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					if(callback != null ){
						callback.onComplete(false, 0);
					}
				}
				
				@Override
				public void onCancelled(Callback.CancelledException cex) {
					if(callback != null ){
						callback.onComplete(false, 0);
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
