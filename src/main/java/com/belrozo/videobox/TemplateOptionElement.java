package com.belrozo.videobox;

/**
 * Template model: the element an option chip (app.chat.ui.OptionItem) keeps. Nothing
 * reads a member of it, so it has none.
 */
public class TemplateOptionElement {
}
