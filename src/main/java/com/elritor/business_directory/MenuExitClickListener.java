/*
 * Dialog button handler that finishes MenuActivity. It ignores the button index, so it acts the
 * same on any button it is attached to.
 */
package com.elritor.business_directory;

import android.content.DialogInterface;

 class MenuExitClickListener implements DialogInterface.OnClickListener {

    final MenuActivity activity;

     MenuExitClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
