/*
 * Fills the info screen's ten rule TextViews, rule1_text to rule10_text. Each one gets the string
 * resource of the same name, parsed as HTML, so markup in those strings shows as formatting
 * instead of as tags. One local variable is reused for every view.
 */
package com.quavitia.scarsdale;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class InfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_info);

		// Each view id is paired with the string id of the same number. A new rule needs a
		// TextView in activity_info, a string resource and another pair of lines here.
		TextView rule_text = (TextView)findViewById(R.id.rule1_text);
		rule_text.setText(Html.fromHtml(this.getResources().getString(R.string.rule1_text)));
		rule_text = (TextView)findViewById(R.id.rule2_text);
		rule_text.setText(Html.fromHtml(this.getResources().getString(R.string.rule2_text)));
		rule_text = (TextView)findViewById(R.id.rule3_text);
		rule_text.setText(Html.fromHtml(this.getResources().getString(R.string.rule3_text)));
		rule_text = (TextView)findViewById(R.id.rule4_text);
		rule_text.setText(Html.fromHtml(this.getResources().getString(R.string.rule4_text)));
		rule_text = (TextView)findViewById(R.id.rule5_text);
		rule_text.setText(Html.fromHtml(this.getResources().getString(R.string.rule5_text)));
		rule_text = (TextView)findViewById(R.id.rule6_text);
		rule_text.setText(Html.fromHtml(this.getResources().getString(R.string.rule6_text)));
		rule_text = (TextView)findViewById(R.id.rule7_text);
		rule_text.setText(Html.fromHtml(this.getResources().getString(R.string.rule7_text)));
		rule_text = (TextView)findViewById(R.id.rule8_text);
		rule_text.setText(Html.fromHtml(this.getResources().getString(R.string.rule8_text)));
		rule_text = (TextView)findViewById(R.id.rule9_text);
		rule_text.setText(Html.fromHtml(this.getResources().getString(R.string.rule9_text)));
		rule_text = (TextView)findViewById(R.id.rule10_text);
		rule_text.setText(Html.fromHtml(this.getResources().getString(R.string.rule10_text)));
	}

}
