/*
 * Opens the birthday edit screen for the birthday shown in BirthdayDetailActivity. The birthday
 * entity is put into a Bundle, and the listener waits for the editor's result.
 */
package cc.qualevex.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class BirthdayEditClickListener implements View.OnClickListener {
	final BirthdayDetailActivity activity;

	BirthdayEditClickListener(BirthdayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity.context, BirthdayEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("birthdayEntity", activity.birthdayEntity);
        intent.putExtras(bundle);
        // Request code 11 marks this launch when the edit screen sends back its result.
        activity.startActivityForResult(intent, 11);
	}
}
