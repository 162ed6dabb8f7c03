/* Stand-in for the PDF view widget's error callback (the widget is not served here). */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
