/*
 * Holds one page of T items and whether more pages follow.
 */
package com.valsaro.pets.model.response.Login;

import java.util.List;

public class PagedResponse<T> {

	private boolean hasMore;
	private List<T> items;
}
