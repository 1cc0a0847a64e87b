package com.jallatro.sdk;

import java.util.List;

public abstract interface DataCallback {
	public abstract void onList(String paramString, int paramInt,
			List<String[]> paramList);

	public abstract void onEmpty();
}
