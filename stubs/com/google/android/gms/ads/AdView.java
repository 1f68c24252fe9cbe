// Stand-in for the Google Mobile Ads banner view, which no registry here serves: it shows no ad
// and keeps the last request it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdRequest adRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		this.adRequest = adRequest;
	}

	public AdRequest getAdRequest() {
		return adRequest;
	}
}
