package com.belrozo.annotate;

/**
 * The annotation tools of the share toolbar: none, pen, highlighter, straight line, rectangle,
 * ellipse, and the flat pen of the multi-tool.
 */
public enum AnnoToolType {
   ANNO_TOOL_TYPE_NONE,
   ANNO_TOOL_TYPE_PEN,
   ANNO_TOOL_TYPE_HIGHLIGHTER,
   ANNO_TOOL_TYPE_AUTO_LINE,
   ANNO_TOOL_TYPE_AUTO_RECTANGLE,
   ANNO_TOOL_TYPE_AUTO_ELLIPSE,
   ANNO_TOOL_TYPE_MULTI_FLAT_PEN
}
