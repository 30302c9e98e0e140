/*
 * The constructor builds the whole dialog once, and each setPicker call throws away and rebuilds
 * the wheels, one per level given, so setSelectOptions works only after setPicker. An empty or
 * null list shows one blank row, which is read back as index 0.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for PickerView's OptionsPickerView (3.x API): a bottom Dialog with one NumberPicker
 * per level (the second and third follow the level above, also on setValue), a title, "取消" and "确定". "确定"
 * reports the wheels' current indexes (0 for a missing level) and closes the dialog. The text,
 * divider and size settings of the Builder are accepted and not applied.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Dialog dialog;
    private final LinearLayout wheels;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    private OptionsPickerView(final Builder builder) {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        final Button submit = new Button(context);
        submit.setText("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bar.addView(submit);
        wheels = new LinearLayout(context);
        root.addView(bar);
        root.addView(wheels);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(value(0), value(1), value(2), submit);
                }
                dialog.dismiss();
            }
        });
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheels.removeAllViews();
        int levels = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
        }
        for (int i = 0; i < levels; i++) {
            final int level = i;
            // NumberPicker calls its value-change listener only when the user scrolls, not on
            // setValue, so this override is what makes fill and setSelectOptions refill the levels
            // below.
            pickers[i] = new NumberPicker(dialog.getContext()) {
                @Override
                public void setValue(int value) {
                    super.setValue(value);
                    follow(level + 1);
                }
            };
            pickers[i].setWrapSelectorWheel(false);
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    follow(level + 1);
                }
            });
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(pickers[0], options1);
    }

    public void setSelectOptions(int option1) {
        pickers[0].setValue(option1);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private int value(int level) {
        return pickers[level] != null ? pickers[level].getValue() : 0;
    }

    /**
     * Refills the wheel of the given level from the wheels above; fill's setValue(0) goes on down.
     */
    private void follow(int level) {
        if (level == 1 && pickers[1] != null) {
            fill(pickers[1], options2.get(value(0)));
        } else if (level == 2 && pickers[2] != null) {
            fill(pickers[2], options3.get(value(0)).get(value(1)));
        }
    }

    private static void fill(NumberPicker picker, List<?> items) {
        boolean empty = items == null || items.isEmpty();
        int count = empty ? 1 : items.size();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = empty ? "" : String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }
}
