/*
 * Closes the profile dialog after clearing profileShown, first forcing the dialog's showing flag
 * through reflection.
 */
package com.brivira.egame.car3d3;

import android.view.View;

import java.lang.reflect.Field;

final class ForceShowDialogListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		GameMenuScreen.profileShown = false;
		try {
			// mark the dialog as showing so that dismiss() really closes it
			Field fieldMShowing = GameMenuScreen.profileDialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			fieldMShowing.setAccessible(true);
			fieldMShowing.set(GameMenuScreen.profileDialog, Boolean.valueOf(true));
			GameMenuScreen.profileDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Dismiss runs again outside the try, so the dialog is still asked to close when the
		// reflective lookup or set throws.
		GameMenuScreen.profileDialog.dismiss();
	}
}
