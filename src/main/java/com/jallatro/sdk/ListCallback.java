package com.jallatro.sdk;

import java.util.List;

public abstract interface ListCallback {
	public abstract void onListLoaded(boolean paramBoolean, List<String[]> paramList);
}
