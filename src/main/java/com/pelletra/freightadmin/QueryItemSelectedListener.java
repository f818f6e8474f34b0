/*
 * Listener for the search type spinner: it stores the chosen position as selectedType and sets the
 * input hint from F1RTMQuery.hints at that index.
 */
package com.pelletra.freightadmin;

import android.view.View;
import android.widget.AdapterView;

class QueryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	QueryItemSelectedListener(F1RTMQuery activity) {
		this.query = activity;
	}

	final F1RTMQuery query;

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Input is cleared only when the type actually changes, so reselecting the same type keeps
		// the typed text.
		if (query.selectedType != position) {
			query.inputField.setText("");
		}
		query.selectedType = position;
		String hint = "请输入" + F1RTMQuery.hints[position];
		query.inputField.setHint(hint);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
