/*
 * A dialog click listener for MenuActivity: it keeps the menu it was built with, and on a click it
 * ends that menu's whole task.
 */
package com.elritor.business_directory;

import android.content.DialogInterface;

 class ExitConfirmListener implements DialogInterface.OnClickListener {

    final MenuActivity activity;

     ExitConfirmListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Yes leaves the app: the menu and every screen below it in the task close.
        activity.finishAffinity();
    }

}
