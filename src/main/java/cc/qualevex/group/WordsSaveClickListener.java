/*
 * Saves the text editor's content into editItem and returns it with result code 103. The plain
 * text, rich text, HTML text and CSS extraction, all taken with ExtractOption.DEFAULT, fill
 * separate fields. Empty input does nothing and the editor stays open.
 */
package cc.qualevex.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cc.qualevex.group.entity.RichContentEntity;
import cc.qualevex.group.richedit.RichEditItem;
import cc.qualevex.group.richedit.text.extract.ExtractOption;

class WordsSaveClickListener implements View.OnClickListener {
    final WordsEditActivity activity;

    WordsSaveClickListener(WordsEditActivity wordsEditActivity) {
        this.activity = wordsEditActivity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.activity.inputEditText.getText().toString())) {
            RichEditItem cssText = this.activity.inputEditText.getCssText(ExtractOption.DEFAULT);
            // A null editItem gets a fresh RichContentEntity; a non-null one is updated in place.
            if (this.activity.editItem == null) {
                this.activity.editItem = new RichContentEntity();
            }
            if (cssText == null) {
                // A null CSS extraction is replaced by an empty RichEditItem, so setRichText never
                // receives null.
                cssText = new RichEditItem();
            }
            this.activity.editItem.setAuthor(this.activity.inputEditText.getText().toString());
            this.activity.editItem.setUrl(this.activity.inputEditText.getRichText(ExtractOption.DEFAULT).getContent().toString());
            this.activity.editItem.setCreatedAt(this.activity.inputEditText.getHtmlText(ExtractOption.DEFAULT).getContent().toString());
            this.activity.editItem.setRichText(cssText);
            Intent intent = this.activity.getIntent();
            // The position goes back as a string under "result", alongside the entity under
            // "EditItemEntity".
            intent.putExtra("result", String.valueOf(this.activity.position));
            intent.putExtra("EditItemEntity", this.activity.editItem);
            this.activity.setResult(103, intent);
            this.activity.finish();
        }
    }
}
