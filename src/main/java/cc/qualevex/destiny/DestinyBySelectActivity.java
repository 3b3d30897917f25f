/*
 * Shows a setup screen where the user picks a tool (dice or bead) and, when allowed, a goal, then
 * starts DestinyIntroduceActivity with those choices as string extras. onCreate builds the title
 * bar and binds the views and listeners before it reads the "zhanId" extra, because that extra may
 * hide the goal row found during view setup. The chosen goal index is kept in selectedCase, and
 * openIntroduce sends it on together with zhanId and the tool number.
 */
package cc.qualevex.destiny;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.destiny.util.GuaPickerPopup;

public class DestinyBySelectActivity extends BaseActivity {
    // global
    public static DestinyBySelectActivity instance;

    // types and cases
    GuaPickerPopup selector;
    /**
     * Zero-based index into goalOptions; it is sent on as a one-based "case" extra.
     */
    int selectedCase = 0;

    // views
    private RelativeLayout goalLayout;
    TextView suqiuText;
    String[] goalOptions;

    private int zhanId;

    /*****************************************************************************
     * OnCreate
     *****************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.destiny_select);

        initTitleBar();
        initViews();
        readIntentExtras();
    }

    private void readIntentExtras() {
        // The "zhanId" extra arrives as a string, so parseInt throws NumberFormatException when
        // the extra is absent or not numeric.
        instance = this;

        // recognized selected action from intent
        zhanId = Integer.parseInt(getIntent().getStringExtra("zhanId"));

        // A zhanId of 2 hides the goal row, so the user cannot pick a goal and the default case is
        // sent.
        if (zhanId == 2) {
            goalLayout.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        Button backButton = (Button) findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();// exit current activity
            }
        });

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.zhangua_setting);
    }

    private void initViews() {
        Button diceButton = (Button) findViewById(R.id.destiny_dice);
        Button beadButton = (Button) findViewById(R.id.destiny_bead);
        suqiuText = (TextView) findViewById(R.id.select_suqiu);
        goalLayout = (RelativeLayout) findViewById(R.id.select_goal);

        goalOptions = getResources().getStringArray(R.array.goalsOne);
        // Shows the default goal at index 0, so the goalsOne array must hold at least one entry.
        suqiuText.setText(goalOptions[selectedCase]);

        // listen to button
        diceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIntroduce(1);
            }
        });
        beadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIntroduce(2);
            }
        });
        goalLayout.setOnClickListener(new GoalClickListener(this));
    }

    /**
     * Every extra is sent as a string. For example, selectedCase 0 with the bead button and zhanId
     * 2 gives case "1", tool "2" and zhanId "2".
     */
    final void openIntroduce(int tool) {
        Intent intent = new Intent();
        intent.setClass(DestinyBySelectActivity.this, DestinyIntroduceActivity.class);
        intent.putExtra("zhanId", Integer.toString(zhanId));
        intent.putExtra("tool", Integer.toString(tool));
        intent.putExtra("case", Integer.toString(selectedCase + 1));
        startActivity(intent);
    }
}
