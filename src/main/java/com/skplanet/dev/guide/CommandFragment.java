/*
 * Wraps an IapPlugin to send an item-auth command for one product id and turns the asynchronous
 * reply into a polled integer state. IapPlugin(...) must be called before requestCommand or
 * IapPluginExit, since both use mPlugin. requestCommand stores the id, builds the request with
 * CommandBuilder and reports only whether the plugin accepted it. The callback later sets
 * mIResultState from the first product's validity, and GetState reads it once and resets it.
 */
package com.skplanet.dev.guide;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.jM;
import com.skplanet.dev.guide.helper.CommandBuilder;
import com.skplanet.dev.guide.helper.ConverterFactory;
import com.skplanet.dev.guide.pdu.Response;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

public class CommandFragment  {

	
	private static final String TAG = "CommandFragment";
	
	private IapPlugin mPlugin;
	private CommandBuilder mBuilder;
	
	/**
	 * -1 means no answer is waiting; the response callback sets 1 when the first product's
	 * validity is positive and 0 otherwise.
	 */
	public int mIResultState = -1;
	private String m_APPID;
	private String m_PID;
	
	public CommandFragment() {
		super();
		m_APPID = "YOUR_APP_ID"; /* App Id */
		mBuilder = new CommandBuilder();
	}
	
	/*Item Auth request in sendCommand */
	private String makeRequest() {
		return mBuilder.authItem(m_APPID, m_PID);
	}
	
	/**
	 * Read-once: a 1 or 0 is returned and reset to -1, so a second call before the next response
	 * returns -1.
	 */
	public int GetState() {
		int ret;
		
		if (mIResultState != -1) {
			ret = mIResultState;
			mIResultState = -1;
		}
		else
		{
			ret = mIResultState;
		}
		return ret;
	}
	
	public void IapPlugin(Activity activity, String development)
	{
		jM.jLOG("CommandFragment", "IapPlugin.getPlugin(activity,development); = "+development);
		mPlugin = IapPlugin.getPlugin(activity, development);
	}
	
	public void IapPluginExit()
	{
		jM.jLOG("CommandFragment", "PaymentFragment IapPluginExit()");
		mPlugin.exit();
	}

	/**
	 * Returns true only when the returned bundle carries a non-empty "req.id"; the item's status
	 * is not known yet and arrives later through GetState.
	 */
	public boolean requestCommand(String ItemID) {
		boolean result = false;

		m_PID = ItemID;		// 상품 아이디 추가
		String parameter = makeRequest();
		jM.jLOG("CommandFragment", "requestCommand =====" + ItemID);
  		Bundle bundle = mPlugin.sendCommandRequest(parameter,new IapPlugin.RequestCallback() {
			
			@Override
			public void onError(String code, String type, String message) {

			}
			
			@Override
			public void onResponse(IapResponse response) {
				if (response != null && response.getContentLength() != 0) {
					Response respons = ConverterFactory.getConverter().fromJson(response.getContentToString()); /*Response parser*/
					final StringBuffer buffer = new StringBuffer();
					{
						buffer.append("onResponse() \n");
						buffer.append("From:" + response.getContentToString()).append("\n");
						buffer.append("To:" + respons.toString());
					}
					
					// Only the first product in the parsed response decides the state; a validity
					// of 0 or below yields 0.
					if (respons.result.product.get(0).validity > 0)
					{
						mIResultState = 1;
					}
					else
					{
						mIResultState = 0;	
					}
					jM.jLOG("CommandFragment", "response.result.product.get(0).name =="+respons.result.product.get(0).name);
	
					jM.jLOG("CommandFragment", "sendCommandRequest =="+mIResultState);
				}
			}
		});
 		
 		if (bundle != null) {
			String requestId = bundle.getString("req.id");
			if (requestId != null && requestId.length() != 0 ) {
				result = true;
			}
		}
		
		return result;
	}

}
