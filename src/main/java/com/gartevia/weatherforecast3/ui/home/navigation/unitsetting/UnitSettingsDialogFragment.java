/*
 * Shows a dialog of six radio groups and keeps SettingsManager in step with them. onCreateView
 * reads each stored setting, checks the RadioButton whose tag equals it, and then listens for
 * changes. onChoiceChanged writes the new tag value through the matching setter and posts one
 * MessageEventSettings on the default EventBus, so that other screens learn of the change.
 */
package com.gartevia.weatherforecast3.ui.home.navigation.unitsetting;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gartevia.weatherforecast3.models.eventbus.EventSettings;
import com.gartevia.weatherforecast3.models.eventbus.MessageEventSettings;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.weather.forecast.app.protest.freeradar.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Units and formats: temperature, wind speed, pressure, time format, date format and
 * precipitation. Each choice is a RadioButton whose tag is the stored value; a change is stored in
 * SettingsManager and posted as its EventSettings.
 */
public class UnitSettingsDialogFragment extends DialogFragment {

    /**
     * Takes no arguments; the dialog reads everything it shows from SettingsManager.
     */
    public static UnitSettingsDialogFragment newInstance() {
        return new UnitSettingsDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_unit_settings, container, false);
        SettingsManager settings = SettingsManager.getInstance();
        // The temperature and time-format settings are booleans, so their buttons' tags must be
        // "true" and "false" to match what String.valueOf produces.
        bindChoices(view, R.id.rg_temperature, String.valueOf(settings.isFahrenheit()));
        bindChoices(view, R.id.rg_wind_speed, settings.getWindSpeedUnit());
        bindChoices(view, R.id.rg_pressure, settings.getPressureUnit());
        bindChoices(view, R.id.rg_time_format, String.valueOf(settings.is12HourFormat()));
        bindChoices(view, R.id.rg_date_format, settings.getDateFormat());
        bindChoices(view, R.id.rg_precipitation, settings.getPrecipitationUnit());
        return view;
    }

    /**
     * Checks the stored choice before listening, so opening the dialog stores and posts nothing.
     */
    private void bindChoices(View root, int groupId, String storedValue) {
        RadioGroup group = root.findViewById(groupId);
        // A stored value that no tag equals leaves the group with nothing checked.
        RadioButton stored = group.findViewWithTag(storedValue);
        if (stored != null) {
            stored.setChecked(true);
        }
        // Each button's tag must be a String, because the listener casts it.
        group.setOnCheckedChangeListener((radioGroup, checkedId) ->
                onChoiceChanged(groupId, (String) radioGroup.findViewById(checkedId).getTag()));
    }

    /**
     * Picks the setter and the event by group id. The default branch handles precipitation, so
     * only the six bound groups may reach this method.
     */
    private void onChoiceChanged(int groupId, String value) {
        SettingsManager settings = SettingsManager.getInstance();
        EventSettings event;
        switch (groupId) {
            case R.id.rg_temperature:
                // parseBoolean gives true only for "true", ignoring case; any other tag stores
                // false.
                settings.setFahrenheit(Boolean.parseBoolean(value));
                event = EventSettings.TEMPERATURE_UNIT_CHANGED;
                break;
            case R.id.rg_wind_speed:
                settings.setWindSpeedUnit(value);
                event = EventSettings.WIND_SPEED_UNIT_CHANGED;
                break;
            case R.id.rg_pressure:
                settings.setPressureUnit(value);
                event = EventSettings.PRESSURE_FORMAT_CHANGED;
                break;
            case R.id.rg_time_format:
                settings.set12HourFormat(Boolean.parseBoolean(value));
                event = EventSettings.TIME_FORMAT_CHANGED;
                break;
            case R.id.rg_date_format:
                settings.setDateFormat(value);
                event = EventSettings.DATE_FORMAT_CHANGED;
                break;
            default:
                settings.setPrecipitationUnit(value);
                event = EventSettings.PRECIPITATION_FORMAT_CHANGED;
                break;
        }
        // Posted after the setting is stored, so subscribers that read SettingsManager already see
        // the new value.
        EventBus.getDefault().post(new MessageEventSettings(event));
    }
}
