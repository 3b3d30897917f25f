/*
 * Rich-text editor for one text item of a thread. An RTEditText is bound to a RichEditManager
 * along with four toolbars, each inflated into its own popup view. Tapping a tab highlights its
 * icon, selects all the text and opens that popup centred above the tab. A layout-change listener
 * on the root view infers the soft keyboard's state from large jumps in the root's bottom edge and
 * closes the open popup when the keyboard hides. The title-bar listeners and WordsTextWatcher are
 * each given this activity.
 */
package cc.qualevex.group;

import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.group.entity.RichContentEntity;
import cc.qualevex.group.richedit.RTEditText;
import cc.qualevex.group.richedit.RichEditManager;
import cc.qualevex.group.richedit.RichTextPanel;
import cc.qualevex.group.richedit.RichToolbar;
import cc.qualevex.group.richedit.api.RichTextContext;
import cc.qualevex.group.richedit.api.RichTextEditHelper;
import cc.qualevex.group.richedit.api.RichTextFontHelper;
import cc.qualevex.group.view.RTToolbarImageButton;

public class WordsEditActivity extends BaseActivity implements
        View.OnClickListener, View.OnLayoutChangeListener {

    RTEditText inputEditText;
    ImageView frontChooseButton, styleButton, colorButton, composingButton;
    private ImageView closeButton;
    private LinearLayout frontChooseLayout, styleLayout, composingLayout, colorLayout, closeLayout;
    /**
     * Holds only the most recent popup, because each createPopup call overwrites it;
     * hideKeyboardAndPopup and onLayoutChange dismiss this one.
     */
    private PopupWindow popupWindow;
    /**
     * Inflated once in initRichEditor and reused for every popup, so toolbar state stays bound
     * between openings.
     */
    private View fontSizePopView, editPopView, colorPopView,
            composingPopView;
    private RTToolbarImageButton undoButton, redoButton, boldButton;
    private TextView selectAllView;
    Button rightButton;

    private RichEditManager richEditManager;
    private RichTextPanel richTextPanel;

    RichContentEntity editItem;
    /**
     * Kept as the raw String from the "position" extra.
     */
    String position;
    TextView textLengthView;
    TextWatcher textWatcher = new WordsTextWatcher(WordsEditActivity.this);

    // 监听软键盘弹出与隐藏
    private View rootLayout;
    private int screenHeight = 0;// 屏幕高度
    /**
     * Both are set in onCreate, with the threshold at a third of the screen: a 1920 px display
     * gives 640.
     */
    private int keyboardThreshold = 0;// 软件盘的阈值，大于这个阈值说明软键盘弹出 or 隐藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_edit);

        // 富文本
        initRichEditor(savedInstanceState);

        initTitleBar();

        initViews();

        //监听软键盘弹出与隐藏
        rootLayout = this.findViewById(R.id.root_layout);

        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        //阀值设置为屏幕高度的1/3
        keyboardThreshold = screenHeight / 3;

    }

    /**
     * Each popup layout is expected to have a toolbar_container and an rte_toolbar. A layout
     * without the toolbar is skipped without binding.
     */
    private void initRichEditor(Bundle savedInstanceState) {
        position = getIntent().getStringExtra("position");
        editItem = (RichContentEntity) getIntent().getSerializableExtra("EditItemEntity");

        RichTextFontHelper fontHelper = new RichTextFontHelper(WordsEditActivity.this);
        RichTextEditHelper editHelper = new RichTextEditHelper(WordsEditActivity.this, true);
        RichTextContext context = new RichTextContext(WordsEditActivity.this, fontHelper, editHelper);
        richEditManager = new RichEditManager(context, savedInstanceState);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        fontSizePopView = layoutInflater.inflate(R.layout.edit_text_size_layout, null);
        editPopView = layoutInflater.inflate(R.layout.edit_pop_layout, null);
        composingPopView = layoutInflater
                .inflate(R.layout.composing_pop_layout, null);
        colorPopView = layoutInflater.inflate(R.layout.color_pop_layout, null);

        //绑定编辑器工具栏
        ViewGroup fontToolbarContainer = (ViewGroup) fontSizePopView.findViewById(R.id.toolbar_container);
        RichToolbar fontToolbar = (RichToolbar) fontSizePopView.findViewById(R.id.rte_toolbar);
        if (fontToolbar != null) {
            richEditManager.bindToolbar(fontToolbarContainer, fontToolbar);
        }

        ViewGroup undoRedoContainer = (ViewGroup) editPopView.findViewById(R.id.toolbar_container);
        RichToolbar undoRedoToolbar = (RichToolbar) editPopView.findViewById(R.id.rte_toolbar);
        if (undoRedoToolbar != null) {
            richEditManager.bindToolbar(undoRedoContainer, undoRedoToolbar);
        }

        ViewGroup composingContainer = (ViewGroup) composingPopView.findViewById(R.id.toolbar_container);
        RichToolbar composingToolbar = (RichToolbar) composingPopView.findViewById(R.id.rte_toolbar);
        if (composingToolbar != null) {
            richEditManager.bindToolbar(composingContainer, composingToolbar);
        }

        ViewGroup colorContainer = (ViewGroup) colorPopView.findViewById(R.id.toolbar_container);
        RichToolbar colorToolbar = (RichToolbar) colorPopView.findViewById(R.id.rte_toolbar);
        if (colorToolbar != null) {
            richEditManager.bindToolbar(colorContainer, colorToolbar);
        }

    }

    private void initTitleBar() {
        Button backButton = (Button) findViewById(R.id.back_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setText(R.string.back);
        backButton.setOnClickListener(new WordsEditCloseClickListener(this));
        TextView title = (TextView) findViewById(R.id.title_tv);
        rightButton = (Button) findViewById(R.id.right_btn);
        title.setText(R.string.edit_words);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.complete);
        rightButton.setOnClickListener(new WordsSaveClickListener(WordsEditActivity.this));
    }

    private void initViews() {
        inputEditText = (RTEditText) findViewById(R.id.input);

        frontChooseButton = (ImageView) findViewById(R.id.front_choose_btn);
        styleButton = (ImageView) findViewById(R.id.style_btn);
        composingButton = (ImageView) findViewById(R.id.composing_btn);
        colorButton = (ImageView) findViewById(R.id.color_btn);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        selectAllView = (TextView) findViewById(R.id.select_all);
        textLengthView = (TextView) findViewById(R.id.text_length);

        frontChooseLayout = (LinearLayout) findViewById(R.id.front_choose_lay);
        styleLayout = (LinearLayout) findViewById(R.id.style_lay);
        composingLayout = (LinearLayout) findViewById(R.id.composing_lay);
        colorLayout = (LinearLayout) findViewById(R.id.color_lay);
        closeLayout = (LinearLayout) findViewById(R.id.close_lay);

        // The watcher is attached before bindEditor and setRichTextEditing, so loading existing
        // content fires it too.
        this.inputEditText.addTextChangedListener(textWatcher);

        styleLayout.setOnClickListener(this);
        frontChooseLayout.setOnClickListener(this);
        composingLayout.setOnClickListener(this);
        colorLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        selectAllView.setOnClickListener(this);

        //绑定编辑器，从此，editText成为一个富文本编辑器
        richEditManager.bindEditor(inputEditText, true);

        if (editItem != null) {
            // Loads the existing item's content from editItem.getUrl(), places the cursor after
            // the last character and brightens the complete button.
            inputEditText.setRichTextEditing(true, editItem.getUrl());

            // 编辑已有的文字，光标默认放在最后
            String orinContent = inputEditText.getText().toString();
            inputEditText.setSelection(orinContent.length());
            rightButton.setTextColor(getResources().getColor(R.color.white));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //监听根布局变化，用于判断软键盘弹出与隐藏
        rootLayout.addOnLayoutChangeListener(this);

    }

    /**
     * Touch-mode focusability is enabled first so requestFocus succeeds when focus is
     * touch-driven, and the whole text is then selected before a tool popup opens.
     */
    public void focusAndSelectAll() {
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        inputEditText.selectAll();
    }

    private void hideKeyboardAndPopup() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * measure(0, 0) uses UNSPECIFIED specs, which gives the popup's natural size. x centres the
     * popup over the anchor, and y puts its bottom the R.dimen.ten distance above the anchor's
     * top. For example, an anchor at (100, 1500) that is 80 wide, a 200x120 popup and ten = 10 px
     * give x = 100 + 40 - 100 = 40 and y = 1500 - 120 - 10 = 1370.
     */
    public PopupWindow createPopup(View anchor, View view) {
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-focusable popup leaves input focus with the editor while the toolbar is open.
        popupWindow.setFocusable(false);// PopupWindow不获取焦点
        // A background drawable is needed for outside touches to dismiss the popup on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        view.measure(0, 0);
        int contentViewHeight = view.getMeasuredHeight();
        int contentViewWidth = view.getMeasuredWidth();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // 设置popWindow的显示位置
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - contentViewWidth / 2, location[1] - contentViewHeight - (int) getResources().getDimension(R.dimen.ten));

        return popupWindow;

    }

    @Override
    public void onClick(View v) {
        // Each tab shows its own icon in the _click variant and resets the other three. The style
        // tab opens fontSizePopView, the font-size tab editPopView, the align tab composingPopView
        // and the colour tab colorPopView.
        if (v.getId() == styleLayout.getId()) {
            focusAndSelectAll();
            styleButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.typeface_click));
            frontChooseButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.fontsize));
            composingButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.fontalign));
            colorButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.color));

            showPopupFor(styleButton, fontSizePopView);

        } else if (v.getId() == frontChooseLayout.getId()) {
            focusAndSelectAll();
            styleButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.typeface));
            frontChooseButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.fontsize_click));
            composingButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.fontalign));
            colorButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.color));

            showPopupFor(frontChooseButton, editPopView);


        } else if (v.getId() == composingLayout.getId()) {
            focusAndSelectAll();
            styleButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.typeface));
            frontChooseButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.fontsize));
            composingButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.fontalign_click));
            colorButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.color));

            showPopupFor(composingButton, composingPopView);


        } else if (v.getId() == colorLayout.getId()) {
            focusAndSelectAll();
            styleButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.typeface));
            frontChooseButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.fontsize));
            composingButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.fontalign));
            colorButton.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.color_click));

            showPopupFor(colorButton, colorPopView);

        } else if (v.getId() == closeLayout.getId()) {
            hideKeyboardAndPopup();

        } else if (v.getId() == selectAllView.getId()) {
            focusAndSelectAll();
        }

    }

    /**
     * Each call builds a new PopupWindow and attaches PopupDismissListener2 to it.
     */
    public void showPopupFor(ImageView anchor, View view) {
        popupWindow = this.createPopup(anchor, view);
        popupWindow.setOnDismissListener(new PopupDismissListener2(WordsEditActivity.this));
    }



    /**
     * Bottoms of 0 mean a first layout and are ignored. With a 640 threshold, a bottom dropping
     * from 1920 to 1000 (a 920 px change) counts as the keyboard opening and does nothing. Rising
     * back from 1000 to 1920 counts as the keyboard closing and dismisses any showing popup.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            // 软键盘弹起
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            // 软键盘关闭
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

}
