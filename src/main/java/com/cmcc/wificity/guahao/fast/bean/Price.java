/*
 * The constructor reads a price record from a JSONObject, and the values are exposed through
 * public fields.
 */
package com.cmcc.wificity.guahao.fast.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Price implements Serializable {

	public double priceAmount;
	public double priceId;
	public String priceTypeName;
	public String isSystem;
	public double infoPrice;
	public double guahaoPrice;

	/**
	 * optDouble gives NaN for missing or non-numeric keys, and optString gives "" for missing
	 * ones; a null obj throws NullPointerException.
	 */
	public Price(JSONObject obj) {
		priceAmount = obj.optDouble("priceAmount");
		priceId = obj.optDouble("priceId");
		priceTypeName = obj.optString("priceTypeName");
		isSystem = obj.optString("isSystem");
		infoPrice = obj.optDouble("infoPrice");
		guahaoPrice = obj.optDouble("guahaoPrice");
	}

}
