/*
 * Wraps a fragment add with an optional back stack entry.
 */
package com.gartevia.weatherforecast3.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

    /**
     * Adds the fragment to the container and runs the transaction at once, so the fragment can be
     * looked up in the container right after this returns.
     */
    public static void addFragment(Fragment fragment, boolean addToBackStack, FragmentManager fragmentManager, int containerId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().add(containerId, fragment);
        if (addToBackStack) {
            // With the entry, back removes the fragment again; a null name means it cannot be
            // popped by name.
            transaction.addToBackStack(null);
        }
        transaction.commit();
        // Must run on the main thread, and commit() throws once the activity has saved its state.
        fragmentManager.executePendingTransactions();
    }
}
