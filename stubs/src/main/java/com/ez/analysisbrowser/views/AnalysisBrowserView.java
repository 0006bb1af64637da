// Stand-in for the host client's AnalysisBrowserView: the analysis browser view.
package com.ez.analysisbrowser.views;

/** The general analysis browser view; it launches analyses as its parent does. */
public class AnalysisBrowserView extends AbstractScrollableItemsView {
}
