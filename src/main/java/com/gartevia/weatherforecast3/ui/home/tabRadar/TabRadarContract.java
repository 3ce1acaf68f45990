/*
 * Declares the radar tab's two-way contract: the view side shows an address, toggles its content,
 * and reloads, resets or recenters the radar, while the presenter side answers whether an overlay
 * change needs a reload and receives address and initialization updates.
 */
package com.gartevia.weatherforecast3.ui.home.tabRadar;

import com.gartevia.weatherforecast3.ui.base.mvp.BaseMvpView;
import com.gartevia.weatherforecast3.ui.base.mvp.BaseView;
import com.obralix.weathersdk.models.Address;

public interface TabRadarContract {

    interface TabRadarViewContract extends BaseMvpView {

        void showAddress(Address addressLocation);

        void setContentVisibility(int visibility);

        void reloadRadar();

        void resetRadar();

        void moveRadarToPosition();
    }

    interface TabRadarPresenterContract extends BaseView {

        boolean isRadarTypeAllowed(String type);

        void onAddressChanged(Address address);

        void setInitialized(boolean initialized);
    }
}
