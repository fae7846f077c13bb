/*
 * Holds two double prices, guahaoPrice and infoPrice, each 0.0 until set.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;

public class FeeBean implements Serializable {
	/**
	 * double arithmetic is binary, so 0.1 + 0.2 gives 0.30000000000000004; round sums before
	 * showing them.
	 */
	private double guahaoPrice;

	private double infoPrice;

	public double getGuahaoPrice() {
		return guahaoPrice;
	}

	public double getInfoPrice() {
		return infoPrice;
	}

	public void setGuahaoPrice(double guahaoPrice) {
		this.guahaoPrice = guahaoPrice;
	}

	public void setInfoPrice(double infoPrice) {
		this.infoPrice = infoPrice;
	}

}
