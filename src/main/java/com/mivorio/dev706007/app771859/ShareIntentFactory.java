/*
 * Builds a plain-text share with the app name as subject and share_app_text, formatted with the
 * app name and package name, as body, wrapped in a chooser titled share_using.
 */
package com.mivorio.dev706007.app771859;

import android.app.Activity;
import android.content.Intent;

public final class ShareIntentFactory {

    /**
     * A chooser offering the app's name and store page as text.
     */
    public static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // DashboardTest expects this text to end with details?id= followed by the package name.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, activity.getString(R.string.app_name), activity.getPackageName()));
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
