/*
 * Screen for entering or editing an audio link. onCreate reads the "position" and optional
 * "EditItemEntity" extras and pre-fills the text box from the entity's summary. The title bar gets
 * a back button and a complete button. saveAudioLink checks the URL with ThreadHtml. An accepted
 * link goes back as result code 105 with "audioPath" and the updated entity; otherwise a long
 * toast explains the problem and the screen stays open.
 */
package cc.qualevex.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.qualevex.group.entity.RichContentEntity;
import cc.qualevex.group.tag.ThreadHtml;

public class AddAudioActivity extends Activity{

    EditText audioTextEdit;
    private String position;
    private RichContentEntity editItemEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_audio);
        audioTextEdit = (EditText)findViewById(R.id.audio_text);
        // Kept as a string; if the extra is missing it is null, and the result path then starts
        // with "null@".
        position = getIntent().getStringExtra("position");
        editItemEntity = (RichContentEntity) getIntent().getSerializableExtra("EditItemEntity");
        if (null != editItemEntity) {
            audioTextEdit.setText(editItemEntity.getSummary());
        }
        initTitleBar();
    }

    private void initTitleBar(){
        Button leftBtnView = (Button) findViewById(R.id.back_btn);
        leftBtnView.setVisibility(View.VISIBLE);
        leftBtnView.setText(R.string.back);
        leftBtnView.setOnClickListener(new FinishClickListener(this));

        TextView midTextView = (TextView) findViewById(R.id.title_tv);
        Button rightBtnView = (Button)findViewById(R.id.right_btn);
        midTextView.setText(R.string.add_audio);
        rightBtnView.setVisibility(View.VISIBLE);
        rightBtnView.setText(R.string.complete);
        rightBtnView.setOnClickListener(new AudioLinkClickListener(this));
    }

    final void saveAudioLink(String url){
        // Two checks: isUrl first, then extractDomain; a null domain gets the same bad-format
        // toast as a failed isUrl.
        if(ThreadHtml.isUrl(url)){
           String domain = ThreadHtml.extractDomain(url);
            if(domain == null){
                Toast.makeText(this, "链接的格式不正确，请修正", Toast.LENGTH_LONG).show();
            }else if(domain.contains("ximalaya.com")){
                // The launching intent is reused as the result, so its original extras come back
                // too, with EditItemEntity overwritten below.
                Intent backIntent = getIntent();
                if(editItemEntity == null){
                    // No entity means a new link is being added rather than an existing one
                    // edited.
                    editItemEntity = new RichContentEntity();
                }
                editItemEntity.setSummary(url);
                // Joins position and URL with "@", for example position "3" gives "3@" followed by
                // the URL.
                backIntent.putExtra("audioPath",String.valueOf(position + "@" +url));
                backIntent.putExtra("EditItemEntity",editItemEntity);
                // Result code 105 marks an audio link; the video screen uses 104.
                setResult(105,backIntent);
                finish();
            }else {
                Toast.makeText(this,"不支持该链接指向的站点，请参考提示所列支持站点",Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(this, "链接的格式不正确，请修正", Toast.LENGTH_LONG).show();
        }
    }
}
