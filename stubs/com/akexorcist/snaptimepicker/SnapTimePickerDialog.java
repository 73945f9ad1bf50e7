// Stand-in for snap-time-picker's SnapTimePickerDialog (com.akexorcist:snap-time-picker, not served): a DialogFragment showing the platform TimePickerDialog; a time outside the range is not reported.
package com.akexorcist.snaptimepicker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class SnapTimePickerDialog extends DialogFragment {
    public interface Listener {
        void onTimePicked(int hour, int minute);
    }

    private Builder options = new Builder();
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TimeValue preselected = options.preselectedTime != null ? options.preselectedTime : new TimeValue(0, 0);
        TimePickerDialog dialog = new TimePickerDialog(requireContext(), (view, hour, minute) -> {
            if (listener != null && (options.timeRange == null || options.timeRange.contains(hour, minute))) {
                listener.onTimePicked(hour, minute);
            }
        }, preselected.getHour(), preselected.getMinute(), true);
        if (options.titleRes != 0) {
            dialog.setTitle(options.titleRes);
        }
        if (options.positiveButtonTextRes != 0) {
            dialog.setButton(Dialog.BUTTON_POSITIVE, getString(options.positiveButtonTextRes), dialog);
        }
        if (options.negativeButtonTextRes != 0) {
            dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(options.negativeButtonTextRes), dialog);
        }
        return dialog;
    }

    /**
     * Only the title, button texts, preselected time and range are used. The theme, title and
     * button colours and useViewModel are kept but never read, so the platform dialog keeps its
     * default look, unlike the library's own dialog, which applies those colours.
     */
    public static class Builder {
        private int themeColorRes;
        private int titleColorRes;
        private int titleRes;
        private boolean useViewModel;
        private int positiveButtonColorRes;
        private int negativeButtonColorRes;
        private int positiveButtonTextRes;
        private int negativeButtonTextRes;
        private TimeValue preselectedTime;
        private TimeRange timeRange;

        public Builder setThemeColor(int colorRes) {
            themeColorRes = colorRes;
            return this;
        }

        public Builder setTitleColor(int colorRes) {
            titleColorRes = colorRes;
            return this;
        }

        public Builder setTitle(int stringRes) {
            titleRes = stringRes;
            return this;
        }

        public Builder useViewModel(boolean useViewModel) {
            this.useViewModel = useViewModel;
            return this;
        }

        public Builder setPositiveButtonColor(int colorRes) {
            positiveButtonColorRes = colorRes;
            return this;
        }

        public Builder setNegativeButtonColor(int colorRes) {
            negativeButtonColorRes = colorRes;
            return this;
        }

        public Builder setPositiveButtonText(int stringRes) {
            positiveButtonTextRes = stringRes;
            return this;
        }

        public Builder setNegativeButtonText(int stringRes) {
            negativeButtonTextRes = stringRes;
            return this;
        }

        public Builder setPreselectedTime(TimeValue time) {
            preselectedTime = time;
            return this;
        }

        public Builder setSelectableTimeRange(TimeRange range) {
            timeRange = range;
            return this;
        }

        public SnapTimePickerDialog build() {
            SnapTimePickerDialog dialog = new SnapTimePickerDialog();
            dialog.options = this;
            return dialog;
        }
    }
}
