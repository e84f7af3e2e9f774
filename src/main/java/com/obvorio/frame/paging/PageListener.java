/*
 * PageScroller.setPage calls this with the previous page and the clamped new page.
 */
package com.obvorio.frame.paging;

public interface PageListener {

	void onPageChanged(final int oldPage, final int newPage);
}
