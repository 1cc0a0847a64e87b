/*
 * Keeps at most one full-screen loading dialog and one spinner progress dialog. Each is built on
 * its first show and reused by later calls. dismissDialogs hides whichever one is showing and
 * drops it, so the next show builds a fresh dialog from the new arguments.
 */
package com.brivira.car3d3view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivira.egame.car3d3.R;

public final class DialogManager {
 
	public ProgressDialog progressDialog = null;
	public Dialog loadingDialog = null;

	/**
	 * A dialog that exists but is not showing is kept, so a later show call reuses it with its old
	 * settings.
	 */
	public final void dismissDialogs() {
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		if ((loadingDialog != null) && (loadingDialog.isShowing())) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Width and height only size the content view when the dialog is first built; later calls just
	 * show it again.
	 */
	public final void showLoading(Context context, int width, int height) {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(context, R.style.FullScreenDialog);
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View loadingView = inflater.inflate(R.layout.loading, null);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
			loadingDialog.addContentView(loadingView, layoutParams);
			loadingDialog.setCancelable(false);
			loadingDialog.setOnKeyListener(new LoadingSearchKeyBlocker(this));
			loadingDialog.show();
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * The message is set only when the dialog is built, so another text passed while it still
	 * exists is ignored.
	 */
	public final void showProgress(Context context, String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(message);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
 
}
