// Stand-in for the Google Mobile Ads AdRequest, which no registry here serves: it only carries
// the targeting that the app sets.
package com.google.android.gms.ads;

public class AdRequest {
	public static final int GENDER_FEMALE = 2;

	private final int gender;

	private AdRequest(int gender) {
		this.gender = gender;
	}

	public int getGender() {
		return gender;
	}

	public static class Builder {
		private int gender;

		public Builder setGender(int gender) {
			this.gender = gender;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(gender);
		}
	}
}
