/*
 * Sends a payment request for one product through an IapPlugin and keeps the outcome in public
 * fields that callers poll with GetReceipt, GetTxid and GetResponsPID. IapPlugin(...) must run
 * first, as requestPayment and IapPluginExit use mPlugin. Each request clears the result fields in
 * makeRequest, then the callback fills them: on result code "0000" the receipt, txid and first
 * product id; on any other code m_ResponsePID becomes "Cancel"; on onError it becomes "Error".
 * Empty or unparseable responses leave all of them null.
 */
package com.skplanet.dev.guide;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.jM;
import com.skplanet.dev.guide.helper.ConverterFactory;
import com.skplanet.dev.guide.helper.ParamsBuilder;
import com.skplanet.dev.guide.pdu.Response;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

public class PaymentFragment  {
	private static final String TAG = "PaymentFragment";
	
	private IapPlugin mPlugin;
	private String mRequestId;
	private String m_APPID;
	private String m_PID;
	public String m_Receipt;
	public String m_ResponsePID;
	public String m_Txid;

	public PaymentFragment() {
		super();
		m_APPID = "YOUR_APP_ID"; /* app id */
	}
	

	/**
	 * Clearing receipt, txid and response id here keeps values from an earlier purchase from being
	 * read as the result of this one.
	 */
	private String makeRequest(){

		ParamsBuilder builder = new ParamsBuilder();
		builder.put("appid",m_APPID);
		builder.put("product_id",m_PID);
		m_Receipt = null;
		m_Txid = null;
		m_ResponsePID = null;
		jM.jLOG("PaymentFragment", "makeRequest");		
		return builder.build();
	}
	
	public String GetReceipt()
	{
		return m_Receipt;
	}
	
	/**
	 * Returns null while pending, "Error" after onError, "Cancel" after a non-"0000" result code,
	 * or the purchased product's id on success.
	 */
	public String GetResponsPID()
	{
		jM.jLOG("PaymentFragment", "GetResponsPID == " + m_ResponsePID);
		return m_ResponsePID;
	}
	
	public String GetTxid()
	{
		return m_Txid;
	}
	
	public void IapPlugin(Activity activity, String development)
	{
		jM.jLOG("PaymentFragment", "IapPlugin.getPlugin(activity,development); = "+development);
		mPlugin = IapPlugin.getPlugin(activity, development);
	}
	
	public void IapPluginExit()
	{
		jM.jLOG("PaymentFragment", "PaymentFragment IapPluginExit()");
		mPlugin.exit();
	}

	public boolean requestPayment(String ItemID) {
		boolean result = false;
		m_PID = ItemID;		// 상품 아이디 추가
		
		jM.jLOG("PaymentFragment", "requestPayment =="+ItemID);
		
		String parameter = makeRequest();

		Bundle bundle = mPlugin.sendPaymentRequest(parameter,new IapPlugin.RequestCallback() {
			
			@Override
			public void onError(String code, String type, String message) {
				m_ResponsePID = "Error";
				
				jM.jLOG("PaymentFragment", "onError =====" + message);
			}
			
			@Override
			public void onResponse(IapResponse response) {
				// Missing or empty content, and a body the converter turns into null, leave every
				// result field null.
				if (response != null && response.getContentLength() > 0) {
					Response respons = ConverterFactory.getConverter().fromJson(response.getContentToString());
					if (respons == null) {
						jM.jLOG("PaymentFragment", "response == null");
						return;
					}

					final StringBuffer buffer = new StringBuffer();
					{
						buffer.append("onResponse() \n");
						buffer.append("From:" + response.getContentToString()).append("\n");
						buffer.append("To:" + respons.toString());
					}
					
					// "0000" is the only code treated as success; any other code marks the request
					// cancelled without setting receipt or txid.
					if(!respons.result.code.equals("0000")){ 
						jM.jLOG("PaymentFragment", "response.result.code.equals");
						m_ResponsePID = "Cancel";
						
					}else{ 
						m_Receipt = respons.result.receipt;
						m_Txid = respons.result.txid;
						// The response id comes from the first product in the result list.
						m_ResponsePID = respons.result.product.get(0).id;
						
						jM.jLOG("PaymentFragment", "receipt =====" + m_Receipt);
						jM.jLOG("PaymentFragment", "receipt =====" + m_Txid);
					}
					
				} else {
					jM.jLOG("PaymentFragment", "data == null || data.getContentLength()");
				}
			}
		});
		
		// mRequestId keeps the plugin's request id; true means the request was dispatched, while
		// the purchase outcome arrives later through the callback.
		if (bundle != null) {
			mRequestId = bundle.getString("req.id");
			if (mRequestId != null && mRequestId.length() != 0) {
				result = true;
			}
		}
		return result;
	}
}
