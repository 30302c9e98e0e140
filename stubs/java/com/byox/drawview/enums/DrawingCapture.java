// Stand-in for DrawView (com.byox.drawview): the capture kinds the callers ask for.
package com.byox.drawview.enums;

public enum DrawingCapture {
    BITMAP
}
