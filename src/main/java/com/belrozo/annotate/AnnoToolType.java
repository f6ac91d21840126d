package com.belrozo.annotate;

/** The annotation tools the toolbar offers; the selected one is passed to the drawing view. */
public enum AnnoToolType {
   ANNO_TOOL_TYPE_NONE,
   ANNO_TOOL_TYPE_PEN,
   ANNO_TOOL_TYPE_HIGHLIGHTER,
   ANNO_TOOL_TYPE_MULTI_FLAT_PEN,
   ANNO_TOOL_TYPE_AUTO_LINE,
   ANNO_TOOL_TYPE_AUTO_RECTANGLE,
   ANNO_TOOL_TYPE_AUTO_ELLIPSE
}
