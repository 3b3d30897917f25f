/*
 * Screen for entering or editing a video link. onCreate reads the "position" and optional
 * "EditItemEntity" extras and pre-fills the text box from the entity's lastReply field, which
 * holds the video URL here. The title bar gets a back button and a complete button. saveVideoLink
 * validates the URL with ThreadHtml and accepts only five listed domains. An accepted link goes
 * back as result code 104 with "videoPath" and the updated entity. Other input gets a long toast
 * and the screen stays open.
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

public class AddVideoActivity extends Activity{

    EditText videoTextEdit;
    private String position;
    private RichContentEntity editItemEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_video);
        videoTextEdit = (EditText)findViewById(R.id.video_text);
        // A missing extra leaves position null, and the result path then starts with "null@".
        position = getIntent().getStringExtra("position");
        editItemEntity = (RichContentEntity) getIntent().getSerializableExtra("EditItemEntity");
        if (null != editItemEntity) {
            videoTextEdit.setText(editItemEntity.getLastReply());
        }
        initTitleBar();
    }

    private void initTitleBar(){
        Button leftBtnView = (Button) findViewById(R.id.back_btn);
        leftBtnView.setVisibility(View.VISIBLE);
        leftBtnView.setText(R.string.back);
        leftBtnView.setOnClickListener(new AddVideoCloseClickListener(this));

        TextView midTextView = (TextView) findViewById(R.id.title_tv);
        Button rightBtnView = (Button)findViewById(R.id.right_btn);
        midTextView.setText(R.string.add_video);
        rightBtnView.setVisibility(View.VISIBLE);
        rightBtnView.setText(R.string.complete);
        rightBtnView.setOnClickListener(new ParseUrlClickListener(this));
    }

    final void saveVideoLink(String url){
        // isUrl must pass first; a null from extractDomain is reported with the same bad-format
        // toast.
        if(ThreadHtml.isUrl(url)){
           String domain = ThreadHtml.extractDomain(url);
            if(domain == null){
                Toast.makeText(this, "链接的格式不正确，请修正", Toast.LENGTH_LONG).show();
            }else if(domain.equals("youku.com") || domain.equals("qq.com") ||
                    domain.equals("iqiyi.com") || domain.equals("sohu.com")|| domain.equals("56.com")){
                // Reuses the launching intent as the result, so its original extras are returned
                // along with the new ones.
                Intent backIntent = getIntent();
                if(editItemEntity == null){
                    editItemEntity = new RichContentEntity();
                }
                // The video URL is stored in lastReply, the same field onCreate reads back when
                // editing.
                editItemEntity.setLastReply(url);
                // Joins position and URL with "@", for example position "2" gives "2@" followed by
                // the URL.
                backIntent.putExtra("videoPath",String.valueOf(position + "@" +url));
                backIntent.putExtra("EditItemEntity",editItemEntity);
                // Result code 104 marks a video link; the audio screen uses 105.
                setResult(104,backIntent);
                finish();
            }else {
                Toast.makeText(this,"不支持该链接指向的站点，请参考提示所列支持站点",Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(this, "链接的格式不正确，请修正", Toast.LENGTH_LONG).show();
        }
    }
}
