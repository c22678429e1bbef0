/*
 * A bottom dialog with three NumberPicker columns driven by nested lists. setPicker supplies the
 * first column's names and the lists for columns two and three, indexed by the positions of the
 * columns before them. Changing column one refills columns two and three, changing column two
 * refills column three, and the confirm button dismisses the dialog and reports the three
 * positions. setPicker must run before the user scrolls, because both change listeners read items2
 * and items3.
 */
package com.jalberia.allshareclient.view.pickview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalberia.allshareclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级联动选择 (省/市/区): 底部弹出三列, 第一列变化时刷新后两列, "确定" 回调三列的位置.
 * 列的线条和文字颜色用系统 NumberPicker 的默认样式.
 */
public class OptionsPickerView extends Dialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * Collects the context, the confirm listener and the title; build creates the dialog from
     * them.
     */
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

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    /**
     * Columns are province, city and area, and each value is an index into the matching list.
     */
    private final NumberPicker np1, np2, np3;
    /**
     * items2.get(i) holds the column-two labels for column-one index i.
     */
    private ArrayList<ArrayList<String>> items2;
    /**
     * items3.get(i).get(j) holds the column-three labels for column-one index i and column-two
     * index j.
     */
    private ArrayList<ArrayList<ArrayList<String>>> items3;

    private OptionsPickerView(final Builder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_options_picker);
        // Pins the dialog to the bottom at full width, with the height wrapping the layout.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_picker_title)).setText(builder.title);
        np1 = findViewById(R.id.np_option1);
        np2 = findViewById(R.id.np_option2);
        np3 = findViewById(R.id.np_option3);
        np1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // fill resets both dependent columns to index 0, so column three shows the areas
                // of the new province's first city.
                fill(np2, items2.get(newVal));
                fill(np3, items3.get(newVal).get(0));
            }
        });
        np2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Column three follows the current province and the newly chosen city.
                fill(np3, items3.get(np1.getValue()).get(newVal));
            }
        });
        findViewById(R.id.tv_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Positions are reported, not labels, so the caller maps them back to its own
                // lists. For example, (2, 0, 3) means the third province, its first city, and that
                // city's fourth area.
                builder.listener.onOptionsSelect(np1.getValue(), np2.getValue(), np3.getValue(), v);
            }
        });
    }

    public void setPicker(ArrayList<JsonBean> options1Items, ArrayList<ArrayList<String>> options2Items,
                          ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        items2 = options2Items;
        items3 = options3Items;
        List<String> names = new ArrayList<>();
        for (JsonBean bean : options1Items) {
            names.add(bean.getPickerViewText());
        }
        // The initial view shows the first province, its cities, and its first city's areas.
        fill(np1, names);
        fill(np2, items2.get(0));
        fill(np3, items3.get(0).get(0));
    }

    private static void fill(NumberPicker picker, List<String> values) {
        // The old labels are cleared first, so changing the range never meets the previous,
        // differently sized label array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // The value goes back to 0 before the maximum changes, so an old index past the end of the
        // new list is never kept.
        picker.setValue(0);
        // An empty list gives a maximum of -1, which NumberPicker rejects with an exception, so
        // every list passed in needs at least one entry.
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        // Wrapping is turned off after the values are set, so the wheel stops at the first and
        // last entries.
        picker.setWrapSelectorWheel(false);
    }
}
