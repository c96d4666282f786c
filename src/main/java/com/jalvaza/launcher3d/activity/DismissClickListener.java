/*
 * Click handler for the guide's close button: it delegates to FirstRunGuide.dismiss, which records
 * that the first run is over and removes the guide.
 */
package com.jalvaza.launcher3d.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

        final FirstRunGuide guide;

        DismissClickListener(FirstRunGuide fr) {
            super();
            this.guide = fr;
        }

        @Override
        public void onClick(View v) {
            guide.dismiss();
        }
    }
