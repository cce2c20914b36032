// Stand-in for the andbase library (com.ab.view): what AbPullListView calls on a pull refresh and on
// a load-more.
package com.ab.view.listener;

public interface AbOnListViewListener {

	void onRefresh();

	void onLoadMore();
}
