package com.SE.Droid.BTSJungkook.HDWallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * The base of every screen: sets the layout, shows the title in the action bar and, where a parent
 * screen can be reached, Up to it.
 */
public abstract class AndromoActivity extends Activity {

    /**
     * onCreate calls this before touching the action bar, so subclasses set their layout here.
     */
    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isToolbarEnabled();

    /**
     * Fully qualified class names; only the first is used as the Up target.
     */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first, so subclass code after super.onCreate can already find its
        // views.
        setContentView();
        if (isParentReachable()) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // CLEAR_TOP brings back the parent in this task and closes the screens above it;
            // finish also ends this one.
            startActivity(new Intent(this, parentClass(this)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        // Any other item, and Up when no parent is reachable, go to the platform.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first class named by getParentClassNamesArray(), or null when there is none or it does
     * not load.
     */
    private static Class<?> parentClass(AndromoActivity activity) {
        String[] parents = activity.getParentClassNamesArray();
        try {
            return parents.length > 0 ? Class.forName(parents[0]) : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Works out once whether the screen's parent can be reached, and keeps the answer.
     */
    public static class AndromoHelper {
        /**
         * Null until first asked; after that the kept answer is returned for the helper's
         * lifetime.
         */
        private Boolean parentReachable;

        public boolean isParentReachable(AndromoActivity activity, String layoutMode) {
            if (parentReachable == null) {
                parentReachable = parentClass(activity) != null;
            }
            return parentReachable;
        }
    }
}
