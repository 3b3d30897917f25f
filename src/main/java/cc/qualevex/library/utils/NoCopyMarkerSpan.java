package cc.qualevex.library.utils;

import android.text.NoCopySpan;

/**
 * 不随文本一起复制的标记span
 */
public class NoCopyMarkerSpan implements NoCopySpan {
}
