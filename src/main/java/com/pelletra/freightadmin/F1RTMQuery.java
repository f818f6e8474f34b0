package com.pelletra.freightadmin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * The query tab: finds a truck by the field chosen in the spinner and opens it on the map.
 */
public class F1RTMQuery extends Activity {

	/**
	 * The fields that can be queried, named as FreightOverlay labels them.
	 */
	static String[] hints = { "车牌号", "用户名", "联系电话", "单位" };

	EditText inputField;
	int selectedType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rtmquery);

		inputField = (EditText) findViewById(R.id.queryInput);
		Spinner spinner = (Spinner) findViewById(R.id.querySpinner);
		spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, hints));
		spinner.setOnItemSelectedListener(new QueryItemSelectedListener(this));
		findViewById(R.id.queryButton).setOnClickListener(new QueryClickListener(this));
	}
}
