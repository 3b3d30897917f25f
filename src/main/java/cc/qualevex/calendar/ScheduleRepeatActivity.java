/*
 * Shows the repeat options from a string array resource as a list, highlighting the mode passed in
 * the launch intent. The adapter is given this activity, and finishWithRepeat returns a picked
 * mode as text with result code 1, while refresh redraws the list. The back button gets its own
 * listener.
 */
package cc.qualevex.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.calendar.adapter.RepeatOptionAdapter;

import java.util.Arrays;
import java.util.List;

public class ScheduleRepeatActivity extends Activity {
    private static String TAG = "ScheduleRepeatActivity.class";
    private Context context;
    private RepeatOptionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_schedule_select_repeat);
        initList();
        initViews();
    }

    private void initList() {
        context = this;

        Intent intent = getIntent();
        // The caller must pass repeatMode: a missing extra is null and equals would throw.
        String repeatMode = intent.getStringExtra("repeatMode");
        int selectedId = 0;
        // An empty string selects option 0; any other value must be a number.
        if (!repeatMode.equals("")) selectedId = Integer.parseInt(repeatMode);

        List<String> repeatModes = Arrays.asList(getResources().getStringArray(R.array.selectrepeat));
        // The adapter gets both this activity and a context, so it can call back into this screen.
        adapter = new RepeatOptionAdapter(this, context, repeatModes, selectedId);

        ListView list = (ListView) findViewById(R.id.schedule_select_repeat);
        list.setAdapter(adapter);
    }

    private void initViews() {
        Button btn = (Button) findViewById(R.id.back);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new ScheduleRepeatNoneListener(this));
        TextView title = (TextView) findViewById(R.id.title);//日程标题
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.calendar_schedule_select_repeat);
    }

    /**
     * Returns the picked mode on the launching intent with result code 1, e.g. 2 is sent as "2".
     */
    public void finishWithRepeat(int repeatMode) {
        Intent intent = getIntent();
        intent.putExtra("repeatMode", Integer.toString(repeatMode));
        setResult(1, intent);
        finish();
    }

    /**
     * Redraws the rows after the adapter's data or selection changes.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

}
