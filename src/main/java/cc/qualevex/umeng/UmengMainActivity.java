/*
 * Drives a test screen for the push SDK's PushAgent: onCreate looks up the views, gives every
 * button one MainClickListener, fills the alias-type spinner and shows the current state. The
 * action methods and several view fields are package-private, reachable from the listener classes
 * in this package. Each action reads and trims its fields when called and writes its outcome to
 * infoText; only updateStatus writes statusText and the enable button.
 */
package cc.qualevex.umeng;

import cc.qualevex.falv.R;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.umeng.message.PushAgent;

/**
 * The push sample's main screen, which TestActivity opens: turns push on and off, shows the
 * device token, adds and lists the device's tags, adds and removes an alias of a chosen type.
 */
public class UmengMainActivity extends Activity {

	Handler handler = new Handler();
	Button enableButton;
	Button addTagButton;
	Button listTagsButton;
	Button addAliasButton;
	Button removeAliasButton;
	Button statusButton;
	Button exclusiveAliasButton;
	Spinner typeSpinner;
	EditText inputText;
	boolean inputFocused;
	private PushAgent pushAgent;
	private TextView statusText;
	private TextView infoText;
	private EditText tagText;
	private EditText aliasText;
	private EditText exclusiveAliasText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeng_activity_main);
		// Obtained before anything else, since updateStatus at the end of onCreate and every
		// action use it.
		pushAgent = PushAgent.getInstance(this);
		statusText = (TextView) findViewById(R.id.tvStatus);
		infoText = (TextView) findViewById(R.id.info);
		tagText = (EditText) findViewById(R.id.edTag);
		aliasText = (EditText) findViewById(R.id.edAlias);
		exclusiveAliasText = (EditText) findViewById(R.id.edExclusiveAlias);
		inputText = (EditText) findViewById(R.id.edAliasType);
		typeSpinner = (Spinner) findViewById(R.id.spAliasType);
		enableButton = (Button) findViewById(R.id.btnEnable);
		addTagButton = (Button) findViewById(R.id.btnAddTags);
		listTagsButton = (Button) findViewById(R.id.btnListTags);
		addAliasButton = (Button) findViewById(R.id.btnAddAlias);
		removeAliasButton = (Button) findViewById(R.id.btnRemoveAlias);
		exclusiveAliasButton = (Button) findViewById(R.id.btnAddExclusiveAlias);
		statusButton = (Button) findViewById(R.id.btnStatus);
		// One listener instance receives the clicks of all seven buttons.
		MainClickListener clickListener = new MainClickListener(this);
		for (Button button : new Button[] { enableButton, addTagButton, listTagsButton, addAliasButton,
				removeAliasButton, exclusiveAliasButton, statusButton }) {
			button.setOnClickListener(clickListener);
		}
		typeSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.umeng_alias_types)));
		typeSpinner.setOnItemSelectedListener(new ItemSelectedTextListener(this));
		inputText.setOnFocusChangeListener(new FocusFlagListener(this));
		// Called last because it writes statusText and enableButton, both looked up above.
		updateStatus();
	}

	/**
	 * Reads isEnabled at click time and requests the opposite state, handing this activity to the
	 * matching callback; nothing on screen changes in this method.
	 */
	void switchPush() {
		if (pushAgent.isEnabled()) {
			pushAgent.disable(new UnregisterCallback(this));
		} else {
			pushAgent.enable(new RegisterCallback(this));
		}
	}

	void updateStatus() {
		boolean enabled = pushAgent.isEnabled();
		statusText.setText(getString(R.string.umeng_status, getString(enabled ? R.string.umeng_on : R.string.umeng_off),
				pushAgent.getRegistrationId()));
		// The button names the opposite action: while push is on it offers turning it off.
		enableButton.setText(enabled ? R.string.umeng_push_off : R.string.umeng_push_on);
	}

	void addTag() {
		String tags = tagText.getText().toString().trim();
		if (tags.isEmpty()) {
			infoText.setText(R.string.umeng_fill_in);
			return;
		}
		// Splits on runs of ASCII commas, full-width commas and whitespace: "a, b，c" gives a, b
		// and c.
		pushAgent.addTags(tags.split("[,，\\s]+"));
		listTags();
	}

	void listTags() {
		// Tags are joined with the full-width comma, one of the separators addTag accepts.
		infoText.setText(getString(R.string.umeng_tags, TextUtils.join("，", pushAgent.listTags())));
	}

	void addAlias() {
		String alias = aliasText.getText().toString().trim();
		String type = inputText.getText().toString().trim();
		// Both alias and type are required; either one empty shows the fill-in hint and sends
		// nothing.
		if (alias.isEmpty() || type.isEmpty()) {
			infoText.setText(R.string.umeng_fill_in);
			return;
		}
		pushAgent.addAlias(alias, type);
		infoText.setText(getString(R.string.umeng_alias_added, alias, type));
	}

	void addExclusiveAlias() {
		// Same rules as addAlias, but the alias has its own field while the type field is shared.
		String alias = exclusiveAliasText.getText().toString().trim();
		String type = inputText.getText().toString().trim();
		if (alias.isEmpty() || type.isEmpty()) {
			infoText.setText(R.string.umeng_fill_in);
			return;
		}
		pushAgent.addExclusiveAlias(alias, type);
		infoText.setText(getString(R.string.umeng_alias_added, alias, type));
	}

	void removeAlias() {
		String alias = aliasText.getText().toString().trim();
		String type = inputText.getText().toString().trim();
		// No empty check here: blank fields go to removeAlias as they are, and its result picks
		// the removed or missing message, both naming alias and type.
		boolean removed = pushAgent.removeAlias(alias, type);
		infoText.setText(getString(removed ? R.string.umeng_alias_removed : R.string.umeng_alias_missing, alias, type));
	}
}
