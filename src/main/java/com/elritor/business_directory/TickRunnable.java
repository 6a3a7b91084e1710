/*
 * Runs one tick of the main screen's ad timer on the UI thread, reaching the screen through the
 * timer task's main field. It acts only on every tenth tick, rotating the image or showing a
 * banner when online.
 */
package com.elritor.business_directory;

import android.view.View;

 class TickRunnable implements Runnable {
    final MainTimerTask host;

     TickRunnable(MainTimerTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.main.tickCount % 10 == 0) {
            // A refreshFlag of 1 rotates once and is cleared, so with tickCount starting at 0,
            // tick 10 may show a banner after a rotation at tick 0.
            if (host.main.refreshFlag == 1) {
                host.main.rotateAdImage();
                host.main.refreshFlag = 0;
            } else {
                if (host.main.internetAvailable) {
                    host.main.adPanel.setVisibility(View.GONE);
                    host.main.showAdBanner();
                } else {
                    host.main.rotateAdImage();
                }
            }
        }
        // The count rises after the check, so the first run sees the starting value.
        host.main.tickCount += 1;
    }
}
