package com.belrozo.videobox.a;

/** Marks one emoji sequence that the emoji parser recognised in a text. */
public class EmojiMarkSpan {
}
