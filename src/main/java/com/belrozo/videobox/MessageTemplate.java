package com.belrozo.videobox;

/** Template model: a choice of a template card (a button or a menu entry): the text it gives back when tapped. */
public class MessageTemplate {
   public String text;
}
